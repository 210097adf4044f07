/*
 * Lets the user pick a tempo and a time signature on two scrolling wheels and hands the choice
 * back to MainActivity. The wheels start from MainActivity's static indices, and a default of 60
 * for tempo and 2 for the time signature is written back when an index is still -1. Change and
 * scroll listeners copy both wheels' positions into local fields, and only the Set button copies
 * those fields into MainActivity and flags the tempo as chosen; leaving with Back drops them.
 */
package com.PelnoLio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class TempoActivity extends Activity implements View.OnClickListener
{
	/**
	 * Time signature labels; the wheel index stored in MainActivity.nTimesIndex points into this
	 * array, and index 2 ("4/4") is the default.
	 */
	public static final String[] strTimes =
	{
		"2/4", "3/4", "4/4", "6/8"
	};
	
	/**
	 * Guards the change listener against running again while it is already copying the wheel
	 * positions.
	 */
	private boolean bWheelChanged = false;
	private boolean bWheelScrolled = false;
	private int nBPMIndex = -1;
	private int nTimesIndex = -1;
	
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
		setContentView(R.layout.tempo);
		
		// init runs first because it writes the defaults into MainActivity when the indices are
		// -1, so the copies below pick up those defaults instead of -1.
		init();
		
		nBPMIndex = MainActivity.nBPMIndex;
		nTimesIndex = MainActivity.nTimesIndex;
	}
	
	public void init()
	{	
		Button btnSet = (Button)findViewById(R.id.btnSet);
		btnSet.setOnClickListener(this);
		
		final WheelView wheelBPM = (WheelView)findViewById(R.id.wheelTempo);
		// The tempo wheel's values start at 60; the stored index is a wheel position, not the BPM
		// itself.
		NumericWheelAdapter tempoAdapter = new NumericWheelAdapter(this, 60, 240, 1);
		tempoAdapter.setItemResource(R.layout.wheel_left_text_item);
		tempoAdapter.setItemTextResource(R.id.text);
		wheelBPM.setViewAdapter(tempoAdapter);
		// With no saved tempo, position 60 is selected and saved as the default.
		if(MainActivity.nBPMIndex == -1)
		{
			wheelBPM.setCurrentItem(60);
			MainActivity.nBPMIndex = 60;
		}
		else
		{
			wheelBPM.setCurrentItem(MainActivity.nBPMIndex);
		}
		
		final WheelView wheelTime = (WheelView)findViewById(R.id.wheelTime);
		wheelTime.setViewAdapter(new TimeArrayAdapter(this));
		if(MainActivity.nTimesIndex == -1)
		{
			wheelTime.setCurrentItem(2);
			MainActivity.nTimesIndex = 2;
		}
		else
		{
			wheelTime.setCurrentItem(MainActivity.nTimesIndex);
		}
		
		// index change event
	    OnWheelChangedListener wheelListener = new OnWheelChangedListener()
		{
			// Whichever wheel fired, both positions are read, so the local fields always hold the
			// pair now showing.
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				if(!bWheelChanged)
				{
					bWheelChanged = true;
					
					nBPMIndex = wheelBPM.getCurrentItem();
					nTimesIndex = wheelTime.getCurrentItem();
					
					bWheelChanged = false;
				}
			}
		};
		wheelBPM.addChangingListener(wheelListener);
		wheelTime.addChangingListener(wheelListener);
		
		// touch event
		OnWheelClickedListener click = new OnWheelClickedListener()
		{
			public void onItemClicked(WheelView wheel, int itemIndex)
			{
				// Tapping an item scrolls the wheel to it with animation, which in turn fires the
				// change listener.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		wheelBPM.addClickingListener(click);
		wheelTime.addClickingListener(click);
		
		// scroll end
		OnWheelScrollListener scrollListener = new OnWheelScrollListener()
		{
			public void onScrollingStarted(WheelView wheel)
			{
				bWheelScrolled = true;
			}
			// Records the positions once scrolling settles, so a flung wheel's final item is kept.
			public void onScrollingFinished(WheelView wheel)
			{
				bWheelScrolled = false;
				bWheelChanged = true;
				
				nBPMIndex = wheelBPM.getCurrentItem();
				nTimesIndex = wheelTime.getCurrentItem();
				
				bWheelChanged = false;
			}
		};
		wheelBPM.addScrollingListener(scrollListener);
		wheelTime.addScrollingListener(scrollListener);
	}
	
	@Override
	public void onClick(View v)
	{
		int nId = v.getId();
		if(nId == R.id.btnSet)
		{
			// Only here do the picked positions reach MainActivity; until Set is pressed the
			// chosen values are not passed back.
			MainActivity.nBPMIndex = nBPMIndex;
			MainActivity.nTimesIndex = nTimesIndex;
			
			MainActivity.bSelectedTempo = true;
			back();
		}
	}

	public void onBackPressed()
	{
		back();
	}

	public void back()
	{
		finish();
	}
	
	/**
	 * time adapter
	 */
	private class TimeArrayAdapter extends AbstractWheelTextAdapter
	{
	    // Constructor
	    protected TimeArrayAdapter(Context context)
	    {
	        // Passes 0 as the text view ID and sets R.id.text right after, so the text is placed
	        // in that view of each item layout.
	        super(context, R.layout.wheel_left_text_item, 0);    
	       setItemTextResource(R.id.text);
	    }

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent)
		{
		    // The base class inflates or reuses the item view, then the label for this index is
		    // written into it.
		    View view = super.getItem(index, cachedView, parent);
		    TextView textTimes = (TextView)view.findViewById(R.id.text);
		    textTimes.setText(strTimes[index]);
		    return view;
		}
		
	    // item count
	    public int getItemsCount()
	    {
	        return strTimes.length;
	    }
	    
	    @Override
	    protected CharSequence getItemText(int index)
	    {
	        return strTimes[index];
	    }
	}
}
