/*
 * Sets the five tab-row LinearLayout fields and the notice count TextView of a
 * NavigationDrawerFragment from its inflated view, and nulls all six on unbind. Each lookup throws
 * with the quoted field name if its id is missing or the view has another type.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

/**
 * Binds the five tab rows and the notice count of the drawer.
 */
public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  @UiThread
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    target.layoutNavEvent = Utils.findRequiredViewAsType(source, R.id.layoutNavEvent, "field 'layoutNavEvent'", LinearLayout.class);
    target.layoutNavTimeline = Utils.findRequiredViewAsType(source, R.id.layoutNavTimeline, "field 'layoutNavTimeline'", LinearLayout.class);
    target.layoutNavFriend = Utils.findRequiredViewAsType(source, R.id.layoutNavFriend, "field 'layoutNavFriend'", LinearLayout.class);
    target.layoutNavChat = Utils.findRequiredViewAsType(source, R.id.layoutNavChat, "field 'layoutNavChat'", LinearLayout.class);
    target.layoutNavMyPage = Utils.findRequiredViewAsType(source, R.id.layoutNavMyPage, "field 'layoutNavMyPage'", LinearLayout.class);
    target.txtNavNoticeCount = Utils.findRequiredViewAsType(source, R.id.txtNavNoticeCount, "field 'txtNavNoticeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // The fragment relies on these fields turning null. showSelection returns early while
    // layoutNavEvent is null, and the notice reply returns while txtNavNoticeCount is null. So
    // clearing them here is what keeps a late server reply or selection call from touching views
    // that are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNavEvent = null;
    target.layoutNavTimeline = null;
    target.layoutNavFriend = null;
    target.layoutNavChat = null;
    target.layoutNavMyPage = null;
    target.txtNavNoticeCount = null;
  }
}
