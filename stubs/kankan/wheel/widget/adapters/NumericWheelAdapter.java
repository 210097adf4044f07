// Stand-in replacement, written for this app, of the kankan wheel widget library, which no registry serves.
package kankan.wheel.widget.adapters;

import android.content.Context;

// the items min, min + step, ... max
public class NumericWheelAdapter extends AbstractWheelTextAdapter
{
	private final int min, max, step;

	public NumericWheelAdapter(Context context, int min, int max, int step)
	{
		super(context, 0, 0);
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public int getItemsCount()
	{
		return (max - min) / step + 1;
	}

	protected CharSequence getItemText(int index)
	{
		return String.valueOf(min + index * step);
	}
}
