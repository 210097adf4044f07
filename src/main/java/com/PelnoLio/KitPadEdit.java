/*
 * Lets the user pick which sound file each pad of a kit plays, and saves the choice in the kit
 * database. onCreate finds the kit named by the "kitname" extra in the application's kit list.
 * Touching a pad stores its index and offers the sound folders, and a chosen folder's sorted files
 * go to premiumList. When the screen resumes with ChangePadTone raised, premiumList.padSongPath
 * becomes that pad's sound, the kit row is rewritten and the list is redrawn.
 */
package com.PelnoLio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.music.rpdata.RPDatabase;
import com.music.rpdata.RPKitData;

import java.io.File;
import java.util.Arrays;

public class KitPadEdit extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * This file only reads and lowers the flag; onResume clears it first, so one choice is applied
	 * only once.
	 */
	public static boolean ChangePadTone = false;
	
	String rootPath = "/mnt/sdcard/.BeatMaker/";
	private RPKitData kit;
	private int nPad;
	private ListView listPads;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// turn off title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// make it full screen
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, flag);
		
		// landscape
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.kit_pad_edit);
		
		String kitname = getIntent().getStringExtra("kitname");
		for(RPKitData data : RhythmPadApplication.gInstance.arrKitData)
		{
			// Header entries are skipped; if no kit has the name, kit stays null.
			if(!data.seprated && data.kitName.equals(kitname))
			{
				kit = data;
				break;
			}
		}
		
		((TextView)findViewById(R.id.tvKitName)).setText(kitname);
		listPads = (ListView)findViewById(R.id.listPads);
		listPads.setOnItemClickListener(this);
		showPads();
	}
	
	// one row a pad: its number and its sound's file name
	void showPads()
	{
		String[] rows = new String[kit.arrPadSounds.length];
		for(int i = 0; i < rows.length; i++)
		{
			// For a path like /mnt/sdcard/.BeatMaker/Drums/kick.wav only kick.wav shows, so index
			// 0 reads "Pad 1   kick.wav"; an empty pad shows just its number.
			String sound = kit.arrPadSounds[i] == null ? "" : new File(kit.arrPadSounds[i]).getName();
			rows[i] = "Pad " + (i + 1) + "   " + sound;
		}
		listPads.setAdapter(new ArrayAdapter<String>(this, R.layout.kit_lists_cell, R.id.fileName, rows));
	}
	
	// a pad is touched: offer the sound folders
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Kept because the chosen sound only comes back later, in onResume.
		nPad = position;
		
		String[] names = new File(rootPath).list((dir, name) -> new File(dir, name).isDirectory());
		// Only sub-folders are offered; a missing or unreadable rootPath makes list give null,
		// which shows as an empty dialog.
		final String[] folderNames = names == null ? new String[0] : names;
		Arrays.sort(folderNames);
		
		new AlertDialog.Builder(this).setItems(folderNames, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				String[] fileNames = new File(rootPath + folderNames[which]).list();
				Arrays.sort(fileNames);
				
				Intent intent = new Intent(KitPadEdit.this, premiumList.class);
				intent.putExtra("fileNames", fileNames);
				intent.putExtra("kitname", folderNames[which]);
				intent.putExtra("buttonName", "Select");
				startActivity(intent);
			}
		}).show();
	}
	
	// the sound chosen in premiumList becomes the pad's sound
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if(ChangePadTone)
		{
			ChangePadTone = false;
			kit.arrPadSounds[nPad] = premiumList.padSongPath;
			
			RPDatabase database = new RPDatabase();
			database.open("/data/data/" + getPackageName() + "/databases/" + "rhythmpad3db.sqlite");
			database.update(kit);
			database.close();
			
			showPads();
		}
	}
}
