/*
 * Assigns SettingFavoriteFragment's list, no-like text and hint overlay views from the inflated
 * layout by id and type, and nulls them on unbind.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class SettingFavoriteFragment_ViewBinding implements Unbinder {
  private SettingFavoriteFragment target;

  @UiThread
  public SettingFavoriteFragment_ViewBinding(SettingFavoriteFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all three.
    target.mRVLikeLst = Utils.findRequiredViewAsType(source, R.id.rvSettingFavorite, "field 'mRVLikeLst'", RecyclerView.class);
    target.mTvNoLike = Utils.findRequiredViewAsType(source, R.id.tvNoLike, "field 'mTvNoLike'", TextView.class);
    target.layoutInfoFirstTime = Utils.findRequiredViewAsType(source, R.id.layoutInfoFirstTime, "field 'layoutInfoFirstTime'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw
    // IllegalStateException.
    this.target = null;

    target.mRVLikeLst = null;
    target.mTvNoLike = null;
    target.layoutInfoFirstTime = null;
  }
}
