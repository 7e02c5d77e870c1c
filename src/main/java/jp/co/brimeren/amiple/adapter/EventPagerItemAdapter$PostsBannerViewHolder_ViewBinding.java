/*
 * Fills PostsBannerViewHolder's read-post text and image strip from the row view, and nulls both
 * in unbind, which may run only once.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the read-more text and the horizontal image strip of the posts banner row.
 */
public class EventPagerItemAdapter$PostsBannerViewHolder_ViewBinding implements Unbinder {
  private EventPagerItemAdapter.PostsBannerViewHolder target;

  @UiThread
  public EventPagerItemAdapter$PostsBannerViewHolder_ViewBinding(EventPagerItemAdapter.PostsBannerViewHolder target, View source) {
    this.target = target;

    target.txtReadPost = Utils.findRequiredViewAsType(source, R.id.txtReadPost, "field 'txtReadPost'", TextView.class);
    // The field imageScroll is found by the id horizontal_scrollview. The names differ, so search
    // the layout for the id, not the field name; the view must be a HorizontalScrollView.
    target.imageScroll = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'imageScroll'", HorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPagerItemAdapter.PostsBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtReadPost = null;
    target.imageScroll = null;
  }
}
