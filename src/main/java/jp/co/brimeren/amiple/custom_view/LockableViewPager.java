/*
 * Keeps user touches from moving the pager while swipeable is false, by reporting touch events as
 * neither intercepted nor handled; otherwise touches go to ViewPager's own handling.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * View pager that never scrolls horizontally and changes pages without animation.
 */
public class LockableViewPager extends ViewPager {

    /**
     * False after both constructors (set explicitly in the two-argument one, the Java default in
     * the other) until setSwipeable(true).
     */
    private boolean swipeable;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeable = false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returned whatever swipeable is, so views asking whether the pager can scroll sideways
        // are always told no.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument overload is redirected; setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, false);
    }


    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeable && super.onTouchEvent(ev);
    }
}
