/*
 * Main screen that shows the current kit's name and the chosen tempo, and opens the kit and tempo
 * screens. Those screens answer through the public static flags and indexes here, not through
 * activity results: onResume checks each flag, refreshes its label and lowers the flag. The kit
 * button also passes the current kit's index and a JSON copy of its pads as the start of a new
 * kit.
 */
package com.PelnoLio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.music.rpdata.RPKitData;

public class MainActivity extends Activity implements View.OnClickListener
{
	public static boolean bSelectedKit = false;
	public static boolean bSelectedTempo = false;
	/**
	 * Offset from 60: index 60 is shown as "120 BPM".
	 */
	public static int nBPMIndex = -1;
	public static int nTimesIndex = -1;
	
	private TextView tvKit, tvTempo;
	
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
		setContentView(R.layout.main);
		
		tvKit = (TextView)findViewById(R.id.tvKit);
		tvTempo = (TextView)findViewById(R.id.tvTempo);
		findViewById(R.id.btnKits).setOnClickListener(this);
		findViewById(R.id.btnTempo).setOnClickListener(this);
		
		tvKit.setText(RhythmPadApplication.gInstance.getCurrentKit().kitName);
	}
	
	// shows what the kit and tempo screens handed back
	@Override
	protected void onResume()
	{
		super.onResume();
		
		if(bSelectedKit)
		{
			tvKit.setText(RhythmPadApplication.gInstance.getCurrentKit().kitName);
			bSelectedKit = false;
		}
		if(bSelectedTempo)
		{
			tvTempo.setText((60 + nBPMIndex) + " BPM " + TempoActivity.strTimes[nTimesIndex]);
			bSelectedTempo = false;
		}
	}
	
	@Override
	public void onClick(View v)
	{
		int nId = v.getId();
		
		if(nId == R.id.btnKits)
		{
			// the current kit's pads, saved as a kit of your own when Add is chosen
			RPKitData newKit = new RPKitData();
			// clone gives the new kit its own array, so editing its pads leaves the current kit's
			// array as it was.
			newKit.arrPadSounds = RhythmPadApplication.gInstance.getCurrentKit().arrPadSounds.clone();
			// Type "1" and status "1" mark an own, usable kit; because its type is not "2", it is
			// read back among the free kits.
			newKit.kitType = "1";
			newKit.kitStatus = "1";
			
			Intent intent = new Intent(MainActivity.this, SelectKitActivity.class);
			intent.putExtra("sel", RhythmPadApplication.gInstance.nCurrentKit);
			intent.putExtra("newkit", new Gson().toJson(newKit));
			startActivity(intent);
		}
		
		if(nId == R.id.btnTempo)
		{
			startActivity(new Intent(MainActivity.this, TempoActivity.class));
		}
	}
}
