/*
 * A ScrollView that keeps its normal touch handling except while ScrollViewChild.isChildCancel is
 * set. During that time it neither intercepts nor consumes events.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewParent extends ScrollView
{
	public ScrollViewParent(Context context)
	{
		super(context);
	}

	public ScrollViewParent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollViewParent(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// The superclass runs first, so its drag tracking still sees events that this method then
		// refuses.
		boolean toReturn = super.onInterceptTouchEvent(event); // get the defined behavior of the SuperClass for when touches are intercepted
		return ScrollViewChild.isChildCancel ? false : toReturn;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if(ScrollViewChild.isChildCancel)
			return false;
		return super.onTouchEvent(ev);
	}

}
