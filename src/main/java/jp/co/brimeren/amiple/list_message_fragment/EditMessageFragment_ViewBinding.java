/*
 * Binds the list, search field and refresh layout of an EditMessageFragment and nulls them on
 * unbind(), which works only once.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EditMessageFragment_ViewBinding implements Unbinder {
  private EditMessageFragment target;

  @UiThread
  public EditMessageFragment_ViewBinding(EditMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another class.
    target.mRVGroupMessage = Utils.findRequiredViewAsType(source, R.id.rv_groupMessage, "field 'mRVGroupMessage'", RecyclerView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMessageFragment target = this.target;
    // A repeated unbind() throws here, since the first call cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRVGroupMessage = null;
    target.mEdtSearch = null;
    target.mRefreshLayout = null;
  }
}
