package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Outside the normal case the deltas still go up the nested scroll chain, so an outer
        // scrolling parent keeps moving; the null argument means no window offset is wanted back.
        if (isEnabled() && !isRefreshing()) {
            // This is the normal case.
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
        else {
            // Disabled or refreshing: hand the scroll on to the nested scrolling parent.
            dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Nested scrolling does not start while refreshing
        return !isRefreshing() && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
