// Stand-in replacement, written for this app, of the kankan wheel widget library, which no registry serves.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

// shows the current item with its neighbours; a tap clicks an item, a vertical drag turns the wheel
public class WheelView extends LinearLayout
{
	private static final int VISIBLE_AROUND = 2;	// items shown above and below the current one

	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
	private float downY;
	private int downItem;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter)
	{
		this.adapter = adapter;
		showItems();
	}

	public void setCurrentItem(int index)
	{
		setCurrentItem(index, false);
	}

	/**
	 * This stub ignores animated and always jumps to the item; the library's wheel scrolls to it
	 * when animated is true.
	 */
	public void setCurrentItem(int index, boolean animated)
	{
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if(index == currentItem) return;

		int oldItem = currentItem;
		currentItem = index;
		showItems();
		for(OnWheelChangedListener listener : changingListeners) listener.onChanged(this, oldItem, index);
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener)
	{
		clickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener)
	{
		scrollingListeners.add(listener);
	}

	// rows past either end stay blank, so the current item keeps the middle row
	private void showItems()
	{
		removeAllViews();
		for(int i = currentItem - VISIBLE_AROUND; i <= currentItem + VISIBLE_AROUND; i++)
		{
			boolean inRange = i >= 0 && i < adapter.getItemsCount();
			View item = adapter.getItem(inRange ? i : currentItem, null, this);
			item.setVisibility(inRange ? VISIBLE : INVISIBLE);
			item.setBackgroundColor(i == currentItem ? Color.rgb(102, 102, 255) : Color.TRANSPARENT);
			addView(item);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int itemHeight = Math.max(1, getHeight() / (2 * VISIBLE_AROUND + 1));
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
			int steps = (int)((downY - event.getY()) / itemHeight);
			if(!scrolling && steps != 0)
			{
				scrolling = true;
				for(OnWheelScrollListener listener : scrollingListeners) listener.onScrollingStarted(this);
			}
			if(scrolling) setCurrentItem(downItem + steps);
			return true;
		// Release here only ends a drag or clicks an item; the library's wheel also flings on a
		// fast release and settles on the nearest item.
		case MotionEvent.ACTION_UP:
			if(scrolling)
			{
				scrolling = false;
				for(OnWheelScrollListener listener : scrollingListeners) listener.onScrollingFinished(this);
			}
			else
			{
				int index = currentItem - VISIBLE_AROUND + (int)(event.getY() / itemHeight);
				if(index >= 0 && index < adapter.getItemsCount())
					for(OnWheelClickedListener listener : clickingListeners) listener.onItemClicked(this, index);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
