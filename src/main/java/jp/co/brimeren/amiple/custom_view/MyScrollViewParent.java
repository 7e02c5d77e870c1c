/*
 * Passes each scroll position change of this ScrollViewParent subclass to one optional listener
 * after the superclass has handled it.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;

public class MyScrollViewParent extends ScrollViewParent {

    public MyScrollViewParent(Context context) {
        super(context);
    }

    public MyScrollViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollViewParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds one listener at a time; setting a new one replaces the old, and null stops the
     * reports.
     */
    OnMySrcollChange scrollChangeListener;

    public interface OnMySrcollChange {
        public void OnSrcollChange(int l, int t, int oldl, int oldt);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the scroll after ScrollViewParent has
        // processed it; l and t are the new offsets, oldl and oldt the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollChangeListener!=null){
            scrollChangeListener.OnSrcollChange(l,t,oldl,oldt);
        }
    }

    public void setOnMySrcollChange(OnMySrcollChange scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }
}
