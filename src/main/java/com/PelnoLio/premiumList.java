package com.PelnoLio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class premiumList extends Activity implements View.OnClickListener 
{
	private String[] fileNames;
	private String kitname;
	ListView fileList;
	Button select;
	private SoundPool soundPool;
	int stream;
	private CustomListAdapter adapter;
	String rootPath = "/mnt/sdcard/.BeatMaker/";
	/**
	 * -1 until a row is tapped; with the "Select" label the button only appears once a row has
	 * been drawn as selected, so onClick never sees -1 in that case.
	 */
	int nSel = -1;
	private String buttonName;
	/**
	 * Set to the chosen file's full path when Select is pressed, with KitPadEdit.ChangePadTone
	 * raised so that screen can pick it up.
	 */
	public static String padSongPath = "";
	private TextView title ;
	private View lastView = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		 super.onCreate(savedInstanceState);
		 // turn off title
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		 // make it full screen
		 int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		 getWindow().setFlags(flag, flag);
		
		 // landscape
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
		 setContentView(R.layout.premiyum_list);
		 
		 Bundle b = getIntent().getExtras();
		 fileNames = b.getStringArray("fileNames");
		 kitname = b.getString("kitname");
		 buttonName = b.getString("buttonName");
		 
		 init();
		
		 fileList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positon,long arg3) 
			{	
				 rootPath="/mnt/sdcard/.BeatMaker/";
				 // Builds the path from the kit name and the tapped file, e.g. kit "Drums" and
				 // file "kick.wav" give /mnt/sdcard/.BeatMaker/Drums/kick.wav.
				 String tonepath=rootPath+kitname+"/"+fileNames[positon];
				 Log.i("path", tonepath);
				 nSel = positon;
				 // Redraws the list so the tapped row is highlighted, and with it the Select
				 // button shown.
				 adapter.notifyDataSetChanged();
				
				 loadSound(tonepath); 
			}
		 });
	}
	
	// plays the sound as soon as it has been loaded
	public void loadSound(String strSound)
	{
		// Reads the music stream's volume once and hands it to play for both channels.
		final float volume = ((AudioManager)getSystemService(AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
		// Replaces the load listener on each call; whatever sample finishes loading is played once
		// at priority 1, without looping, at normal rate.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() 
		{
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
			{
				soundPool.play(sampleId, volume, volume, 1, 0, 1.0f);
			}
		});
		// Frees the previously loaded sample before loading the next, so only one sample stays in
		// the pool; stream holds the sample ID from load.
		soundPool.unload(stream);
		stream = soundPool.load(strSound, 1);
	}
	
	void init()
	{
		select = (Button)findViewById(R.id.btnSelect);
		select.setOnClickListener(this);
		
		select.setText(buttonName);
		// With the "Select" label the button stays hidden until a row is selected; any other label
		// shows it from the start, and it only closes the screen.
		if(buttonName.equalsIgnoreCase("Select"))  select.setVisibility(View.INVISIBLE);
		
		title = (TextView)findViewById(R.id.kitTitle);
		title.setText(kitname);
		
		fileList=(ListView)findViewById(R.id.fileList);
		adapter = new CustomListAdapter(this);
        fileList.setAdapter(adapter);
		
		// Pool of up to 20 simultaneous streams on the music stream, used by loadSound.
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		
	}
	
	@Override
	protected void onDestroy()
	{
		soundPool.release();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
	{
		
		int nId = v.getId();
		if(nId == R.id.btnSelect)
		{
			// Only the "Select" label passes a file back; any other label just closes the screen.
			if(buttonName.equalsIgnoreCase("Select"))
			{
			 padSongPath = rootPath+kitname+"/"+fileNames[nSel];
			 Log.i("songName", "padSong: "+padSongPath);
			 KitPadEdit.ChangePadTone = true;
			}
			
		  onBackPressed();
		}
		
	}
	
	class CustomListAdapter extends BaseAdapter
	{
		Context _context = null;
		private LayoutInflater mInflater;
		public CustomListAdapter(Context context) 
		{
			_context = context;
			mInflater = LayoutInflater.from(context);
		}	
			
		@Override
		public int getCount() 
		{
			return (fileNames.length);
		}

		@Override
		public Object getItem(int position) 
		{
			return (null);
		}

		@Override
		public long getItemId(int position) 
		{
			return (0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View v;
			ViewHolder holder;
			
			// Reuses recycled rows, getting their TextView from the ViewHolder stored as the row's
			// tag.
			if (convertView == null)
			{
				v = mInflater.inflate(R.layout.kit_lists_cell, parent, false);
				holder = new ViewHolder();
				holder.kitName = (TextView)v.findViewById(R.id.fileName);
				v.setTag(holder);
			}
			else 
			{
				v = convertView;
			    holder = (ViewHolder)v.getTag();
			}
			
			// Drawing the selected row is what makes the Select button visible; every other row is
			// redrawn without highlight, so a recycled view does not keep an old highlight.
			if(nSel == position)
			{
				select.setVisibility(View.VISIBLE);
				lastView = holder.kitName;
				holder.kitName.setBackgroundColor(Color.rgb(102, 102, 255));
			}
			else
			{
				holder.kitName.setBackgroundColor(Color.TRANSPARENT);	// clear the highlight of unselected rows
			}
			
			
			holder.kitName.setTag(position);
			holder.kitName.setText(fileNames[position]);
			return (v);
		}
		
		class ViewHolder
		{
			public TextView kitName;
		}
		
	}
}
