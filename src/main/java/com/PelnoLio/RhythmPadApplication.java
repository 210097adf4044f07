/*
 * Holds the app-wide kit list and the current kit index, reached from every screen through
 * gInstance, which onCreate sets. At start it builds the SQLite file from the bundled SQL script
 * when the file is missing, then loads all kits with RPDatabase.readRPData, which fills
 * arrKitData.
 */
package com.PelnoLio;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.music.rpdata.RPDatabase;
import com.music.rpdata.RPKitData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

public class RhythmPadApplication extends Application
{
	public static RhythmPadApplication gInstance;
	
	public ArrayList<RPKitData> arrKitData = new ArrayList<RPKitData>();
	public int nCurrentKit = 0;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		gInstance = this;
		
		String strDB = "/data/data/" + getPackageName() + "/databases/" + "rhythmpad3db.sqlite";
		if(!new File(strDB).exists())
			createDatabase(strDB);
		
		RPDatabase database = new RPDatabase();
		database.open(strDB);
		database.readRPData();
		database.close();
	}
	
	// makes the database from the schema and seed shipped in the assets
	private void createDatabase(String strDB)
	{
		new File(strDB).getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(strDB, null);
		// The script is split at each ";" and blank pieces are skipped, so no statement may
		// contain a ";" of its own.
		try(Scanner scanner = new Scanner(getAssets().open("rhythmpad3db.sql"), "UTF-8").useDelimiter(";"))
		{
			while(scanner.hasNext())
			{
				String strSQL = scanner.next().trim();
				if(strSQL.length() > 0)
					db.execSQL(strSQL);
			}
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
		db.close();
	}
	
	public void setCurrentKit(int nKit)
	{
		nCurrentKit = nKit;
	}
	
	public RPKitData getCurrentKit()
	{
		// Throws if nCurrentKit is outside the list.
		return arrKitData.get(nCurrentKit);
	}
}
