package jp.co.brimeren.amiple.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Fills an ItemHeader holder with the five views of the header row by id, and clears them on
 * unbind. A missing id or a wrong widget type makes the constructor throw, and the message names
 * the field.
 */
public class HomePagerItemAdapter$ItemHeader_ViewBinding implements Unbinder {
  private HomePagerItemAdapter.ItemHeader target;

  @UiThread
  public HomePagerItemAdapter$ItemHeader_ViewBinding(HomePagerItemAdapter.ItemHeader target,
      View source) {
    this.target = target;

    target.imgFriendAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'imgFriendAvatar'", ImageView.class);
    target.btnMind = Utils.findRequiredViewAsType(source, R.id.btnMind, "field 'btnMind'", TextView.class);
    // imageScroll comes from the horizontal_scrollview id and is typed as a HorizontalScrollView.
    // The adapter empties it and refills it with banner images.
    target.imageScroll = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'imageScroll'", HorizontalScrollView.class);
    target.txtReadPost = Utils.findRequiredViewAsType(source, R.id.txtReadPost, "field 'txtReadPost'", TextView.class);
    target.gRecentPostLike = Utils.findRequiredViewAsType(source, R.id.gRecentPostLike, "field 'gRecentPostLike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerItemAdapter.ItemHeader target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFriendAvatar = null;
    target.btnMind = null;
    target.imageScroll = null;
    target.txtReadPost = null;
    target.gRecentPostLike = null;
  }
}
