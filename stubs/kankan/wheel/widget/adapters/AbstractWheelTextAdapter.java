// Stand-in replacement, written for this app, of the kankan wheel widget library, which no registry serves.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// makes a wheel's item views from an item layout and the item's text
public abstract class AbstractWheelTextAdapter
{
	private final Context context;
	private int itemResource, itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource)
	{
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemResource(int itemResource)
	{
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource)
	{
		this.itemTextResource = itemTextResource;
	}

	public View getItem(int index, View convertView, ViewGroup parent)
	{
		View view = LayoutInflater.from(context).inflate(itemResource, parent, false);
		((TextView)view.findViewById(itemTextResource)).setText(getItemText(index));
		return view;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);
}
