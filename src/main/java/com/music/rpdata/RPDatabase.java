/*
 * Reads and writes rows of the "kits" table through one SQLite handle, so open must come before
 * any other call and close after. readRPData also rebuilds the static free and premium lists and
 * the application's combined kit list.
 */
package com.music.rpdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.PelnoLio.RhythmPadApplication;

import java.util.ArrayList;

public class RPDatabase
{
	public static ArrayList<RPKitData> arrKitDataFree = new ArrayList<RPKitData>();
	public static ArrayList<RPKitData> arrKitDataPre = new ArrayList<RPKitData>();
	
	private SQLiteDatabase db;
	
	public void open(String strPath)
	{
		db = SQLiteDatabase.openDatabase(strPath, null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	public void close()
	{
		db.close();
	}
	
	public void insert(RPKitData kit)
	{
		db.insert("kits", null, values(kit));
	}
	
	// saves the kit's pad sounds
	public void update(RPKitData kit)
	{
		db.update("kits", values(kit), "kitId = ?", new String[] { String.valueOf(kit.kitId) });
	}
	
	/**
	 * kitId is not put, so update keeps a row's id; pad indexes 0 to 11 fill columns pad1 to
	 * pad12.
	 */
	private ContentValues values(RPKitData kit)
	{
		ContentValues values = new ContentValues();
		values.put("kitName", kit.kitName);
		values.put("kitStatus", kit.kitStatus);
		values.put("kitType", kit.kitType);
		for(int i = 0; i < kit.arrPadSounds.length; i++)
			values.put("pad" + (i + 1), kit.arrPadSounds[i]);
		return values;
	}
	
	// reads all kits: the free and own kits, a header row, then the premium packs
	public void readRPData()
	{
		arrKitDataFree.clear();
		arrKitDataPre.clear();
		
		Cursor cursor = db.rawQuery("SELECT * FROM kits ORDER BY kitId", null);
		while(cursor.moveToNext())
		{
			RPKitData kit = new RPKitData();
			// Columns are read by position, so the table must keep kitId, kitName, kitStatus and
			// kitType, then the twelve pads, in that order.
			kit.kitId = cursor.getInt(0);
			kit.kitName = cursor.getString(1);
			kit.kitStatus = cursor.getString(2);
			kit.kitType = cursor.getString(3);
			for(int i = 0; i < kit.arrPadSounds.length; i++)
				kit.arrPadSounds[i] = cursor.getString(4 + i);
			
			if(kit.kitType.equals("2"))
				arrKitDataPre.add(kit);
			else
				arrKitDataFree.add(kit);
		}
		cursor.close();
		
		RPKitData header = new RPKitData();
		header.seprated = true;
		header.kitName = "Premium Kits";
		
		ArrayList<RPKitData> arrKitData = RhythmPadApplication.gInstance.arrKitData;
		arrKitData.clear();
		arrKitData.addAll(arrKitDataFree);
		// With two free kits, those kits sit at 0 and 1, the header at 2, and every pack follows.
		arrKitData.add(header);
		arrKitData.addAll(arrKitDataPre);
	}
}
