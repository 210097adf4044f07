// Stand-in replacement, written for this app, of the kankan wheel widget library, which no registry serves.
package kankan.wheel.widget;

public interface OnWheelClickedListener
{
	void onItemClicked(WheelView wheel, int itemIndex);
}
