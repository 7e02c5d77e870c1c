/*
 * A HorizontalScrollView that only passes its constructor arguments to the superclass and declares
 * a nested listener for scroll position and scroll end.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontally scrolling row. Only its scroll callback interface is used by the screens.
 */
public class HorizontalListView extends HorizontalScrollView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Nothing in this class calls these methods; each receives the two offsets l and t as plain
     * ints.
     */
    public interface OnScrollFinishListener {

        void onScroll(int l, int t);

        void onScrollFinish(int l, int t);
    }
}
