/*
 * Lets the user pick a drum kit from a list that mixes free kits, premium kits and section header
 * rows, all read from RhythmPadApplication.gInstance.arrKitData. On start, and again after a kit
 * is added, checkStatus marks each premium kit as owned or not by whether its folder exists under
 * /mnt/sdcard/.BeatMaker/, and init rebuilds the list adapter. Touching a row stores its position
 * in nSel and redraws the list; drawing the selected row then decides whether the Done and Edit
 * buttons show. Done rereads the database, sets the current kit and closes, Add saves the kit
 * passed in as JSON under a new name, Edit opens KitPadEdit, and a row's buy button opens the
 * market page for that product.
 */
package com.PelnoLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.music.rpdata.RPDatabase;
import com.music.rpdata.RPKitData;
import com.sharedPreferences.AppPreferences;

import java.io.File;

public class SelectKitActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{
	Button btnDone, btnAdd,btnEdit;
	int nSel;

	Boolean flag = false;
	String KitStatus;
	protected AppPreferences appPrefs;
	private RPKitData kit;
	 
	CustomListAdapter adapter;
	String selectedKit;
	/**
	 * Market product IDs, in the same order as the premium kits; a buy button's tag indexes this
	 * array.
	 */
	String[] inAppProduct  = {
			"com.OneShotVinylScratchSoundPack",
			"com.OchrestraSoundPack", "com.HipHopPack",
			"com.ExtremeSoundFXPack", "com.EthnicInstrumentsMegapack",
			"com.EastCoastVsWestCoast", "com.breakzNBeatzPack",
			"com.BassWavesSampleCollection", "com.AmbientSweeps",
			"com.270DrumLoops" };
	/**
	 * Folder names in the same order as inAppProduct; only the array's length is used, as the
	 * number of premium kits checkStatus visits.
	 */
	String[] inAppProductFolder  = { "One Shot Vinyl Scratch Sound Pack",
			"Ochrestra Sound Pack", "Hip Hop Pack", "Extreme Sound FX Pack",
			"Ethnic Instruments Megapack", "East Coast Vs West Coast",
			"Breakz N Beatz Pack", "Bass Waves Sample Collection",
			"Ambient Sweeps", "270 Drum Loops" };
	private View lastView = null;
	
	
	@SuppressLint("HandlerLeak")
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
				
		setContentView(R.layout.select_kit);
		
	    appPrefs= new AppPreferences(getApplicationContext());
		
		// The kit to save, as JSON in the "newkit" extra, and the preselected row in "sel",
		// defaulting to the first row.
		KitStatus=appPrefs.getAddKit();
		
		Gson gson = new Gson();
		String newkit = getIntent().getStringExtra("newkit");
		kit = gson.fromJson(newkit, RPKitData.class);
		
	
		nSel = getIntent().getIntExtra("sel", 0);
		
		// Ownership flags have to be set before init builds the adapter, because getView reads
		// kitStatus to show or hide the buy buttons.
		checkStatus();
		
		init();
		
	}
	
	
	// marks each premium kit as owned when its folder exists on the sd card
	void checkStatus() {
		
		// Premium kits start one entry past the end of the free kits, so with 5 free kits i = 0..9
		// visits entries 6 to 15; arrKitData must hold at least that many entries.
		for (int i = 0; i < inAppProductFolder.length; i++) {

			File file = new File("/mnt/sdcard/.BeatMaker/"
					+ RhythmPadApplication.gInstance.arrKitData.get(
							RPDatabase.arrKitDataFree.size() + 1 + i).kitName);
		
			// kitStatus is "1" when the kit's folder exists on the card, otherwise "0"; getView
			// hides the buy button for "1" and hides Done and Edit for a selected "0" kit.
			if (file.exists()) {
				RhythmPadApplication.gInstance.arrKitData.get(
						RPDatabase.arrKitDataFree.size() + 1 + i).kitStatus = "1";
			} else {
				RhythmPadApplication.gInstance.arrKitData.get(
						RPDatabase.arrKitDataFree.size() + 1 + i).kitStatus = "0";
			}
		}
	}
	
	/**
	 * Shows a dialog asking for a name for the kit from the "newkit" extra and, on OK with a
	 * non-empty name, stores it in the database and refreshes the list.
	 */
	private void approveAdd()
	   {
	      final Dialog dialog = new Dialog(this);
	      dialog.setContentView(R.layout.name_dialog);
	      dialog.setTitle("Enter New Kit Name");
	      
	      final EditText newKitName = (EditText)dialog.findViewById(R.id.recordingFileName);
	      newKitName.setHint("Enter kit name"); 
	      
	      Button cancel = (Button)dialog.findViewById(R.id.buttonCancel);
	      cancel.setOnClickListener(new View.OnClickListener()
	         {
	            public void onClick(View v)
	            {
	               dialog.dismiss();
	            }
	         }
	      );
	      Button ok = (Button) dialog.findViewById(R.id.buttonOk);
	      ok.setOnClickListener(new View.OnClickListener() 
	      {
	    	  @Override
	    	  public void onClick(View v)
	    	  { 
		              
	    		 // An empty name keeps the dialog open and only shows a toast.
	    		 if(newKitName.getText().toString().length() > 0)
	    		 {
	    			kit.kitName=newKitName.getText().toString();
	    			
	    			RPDatabase database = new RPDatabase();
			 		String strDB = "/data/data/" + getPackageName() + "/databases/" + "rhythmpad3db.sqlite";
			 		
			 		// Inserts the renamed kit, then rereads the data before closing the database.
			 		database.open(strDB);
			 		database.insert(kit);
			 		database.readRPData();
			 		database.close();
	      	        
			 		dialog.dismiss();
			 		// Recomputes ownership and builds a new adapter so the list shows the data
			 		// just reread.
			 		checkStatus();
	      	        init();
	    		 }
	    		 else 
	    			 Toast.makeText(getBaseContext(), "Please Enter kit Name", Toast.LENGTH_SHORT).show();
	    	  }
	      }
	      );
	      dialog.show();
	   }
		
		
	/**
	 * Wires the three buttons to onClick and attaches a new adapter; it is called again after each
	 * added kit.
	 */
	public void init()
	{
		btnDone = (Button)findViewById(R.id.btnDone);
		btnDone.setOnClickListener(this);
		
		btnEdit = (Button)findViewById(R.id.btnEdit);
		btnEdit.setOnClickListener(this);
		
		btnAdd = (Button)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		
		ListView listKits=(ListView)findViewById(R.id.listKits);
		adapter = new CustomListAdapter(this);
		listKits.setAdapter(adapter);
		
	}
	
	
	@Override
	public void onClick(View v)
	{
		int nId = v.getId();
		
		// The id checks are separate ifs, not else-ifs; a click runs only the branch whose id
		// matches.
		if(nId == R.id.btnDone)
		{
			readKitData();
			MainActivity.bSelectedKit = true;
			// Reloads kit data from the database before making the row at nSel the current kit and
			// telling MainActivity a kit was chosen.
			RhythmPadApplication.gInstance.setCurrentKit(nSel);
			
			back();
		}
		
		if(nId == R.id.btnAdd)
		{
			approveAdd();
		}
		
		if(nId == R.id.btnEdit)
		{
			Intent intent = new Intent(SelectKitActivity.this,KitPadEdit.class);
			intent.putExtra("from", "edit");	
			// Passes the name of the kit at the selected row; the Edit button is only visible when
			// that row is an owned kit of type "1".
			intent.putExtra("kitname", RhythmPadApplication.gInstance.arrKitData.get(nSel).kitName);
			startActivity(intent);
			
		}
		
		if(nId == R.id.btnBuy)				// buy button of a premium kit
		{
			// The tag is the premium index that getView set, e.g. 0 for the first premium kit,
			// which selects the matching product ID.
			Uri uri = Uri.parse("market://details?id=" + inAppProduct[(Integer) v.getTag()]);			// opens the Android Market app
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
			    startActivity(goToMarket);	// open the market page
			} catch (ActivityNotFoundException e) {
				// A device with no app able to open market links lands here, and the activity
				// stays open.
				Toast.makeText(getBaseContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
			}
			
			
		}
		
	}
	
	// Read from database
	public void readKitData() {
		
		
 		// Opens the app's SQLite file in its private databases folder and rereads all kit data
 		// from it.
 		String strDB = "/data/data/" + getPackageName() + "/databases/" + "rhythmpad3db.sqlite";
		RPDatabase database = new RPDatabase();
   		
		database.open(strDB);	
		database.readRPData();
		database.close();
		
	 }
	
	public void onBackPressed()
	{
		back();
	}
	
	public void back()
	{
		finish();
	}
	
	// Touch
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// A touched row's TextView carries its list position as its tag.
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:	
			// Changes the selection on touch down alone; the redraw moves the highlight and
			// updates the Done and Edit buttons.
			nSel = (Integer)v.getTag();
			
			adapter.notifyDataSetChanged();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:			
			break;
		}
		// Returning true consumes every touch, so the ListView gets no item clicks from these
		// rows.
		return (true);
	}	
	
	private class CustomListAdapter extends BaseAdapter  
	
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
			return (RhythmPadApplication.gInstance.arrKitData.size());		
				
		}

		@Override
		public Object getItem(int arg0) 
		{
			return (null);
		}

		@Override
		public long getItemId(int arg0) 
		{
			return (0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			View v;
         
			// Each call inflates a fresh view and never reuses convertView, so no row keeps state
			// left from another position.
			if(RhythmPadApplication.gInstance.arrKitData.get(position).seprated == false)
			{
				v = mInflater.inflate(R.layout.kit_lists_cell, parent, false);
				holder = new ViewHolder();
				holder.kitName = (TextView)v.findViewById(R.id.fileName);
				
				holder.btnBuy = (Button)v.findViewById(R.id.btnBuy);
				holder.btnBuy.setOnClickListener(SelectKitActivity.this);
				
			}	
			
			else 
			{
				// Header rows only show the entry's name on a grey strip; they get no tag and no
				// touch listener, so they cannot be selected.
				Log.i("seprated", "value : "+RhythmPadApplication.gInstance.arrKitData.get(position).seprated);
	            v = mInflater.inflate(R.layout.section_header, parent, false);
	            holder = new ViewHolder();
	            holder.kitName = (TextView)v.findViewById(R.id.tvHeader);
	            holder.kitName.setBackgroundColor(Color.rgb(105, 105, 105));
	            holder.kitName.setText(RhythmPadApplication.gInstance.arrKitData.get(position).kitName);
	       }
	        
			if(RhythmPadApplication.gInstance.arrKitData.get(position).seprated == false)
			{	
				// set the tag for the purchase id
				if(position > RPDatabase.arrKitDataFree.size())
				{	
					// Maps the row to a 0-based premium index by taking away the number of rows
					// before the premium block: with 17 rows and 10 premium kits, position 7 gets
					// 0 and position 16 gets 9.
					holder.btnBuy.setTag(position - (RhythmPadApplication.gInstance.arrKitData.size()-RPDatabase.arrKitDataPre.size()));	
				}
				
				holder.kitName.setTag(position);
				
				// Only the selected row's redraw changes the Done and Edit buttons, so their state
				// follows whichever row nSel names.
				if(nSel == position)
				{
					lastView = holder.kitName;
					holder.kitName.setBackgroundColor(Color.rgb(102, 102, 255));
					
				   // An unowned kit cannot be chosen or edited, so both buttons are hidden while
				   // it is selected.
				   if(RhythmPadApplication.gInstance.arrKitData.get(position).kitStatus.equalsIgnoreCase("0"))  //Hide Done and edit on selected row item
					{
						btnDone.setVisibility(View.INVISIBLE);
						btnEdit.setVisibility(View.INVISIBLE);
					}
					else
					{
						 if(RhythmPadApplication.gInstance.arrKitData.get(position).kitType.equalsIgnoreCase("1"))	// show edit only for kits of type 1
						 {
							 btnEdit.setVisibility(View.VISIBLE);		 
						 }
						 else
						 {
							 btnEdit.setVisibility(View.INVISIBLE);
						 }
						 
						 btnDone.setVisibility(View.VISIBLE);     
						 
					}
				}
				else		
				{
					holder.kitName.setBackgroundColor(Color.TRANSPARENT);	// clear the highlight of unselected rows
				}
				
				//Show or hide Button
				if(RhythmPadApplication.gInstance.arrKitData.get(position).kitStatus.equalsIgnoreCase("1"))
				{	
					
					holder.btnBuy.setVisibility(View.INVISIBLE);
					
				}
				else
				{
					holder.btnBuy.setVisibility(View.VISIBLE);
					
				}
				
				holder.kitName.setOnTouchListener(SelectKitActivity.this);
				holder.kitName.setText(RhythmPadApplication.gInstance.arrKitData.get(position).kitName);
				
			}
			
			return (v);
		}
		
		class ViewHolder	
		{
			public TextView kitName;
			public Button btnBuy;
		}
		
	}
}
