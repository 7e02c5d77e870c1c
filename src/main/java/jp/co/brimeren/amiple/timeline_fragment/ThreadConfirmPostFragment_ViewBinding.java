/*
 * Assigns the nine view fields of ThreadConfirmPostFragment from the given root view and clears
 * them again in unbind. Every lookup is required, so a layout missing any of these ids fails as
 * soon as the binding is built. No click listeners are attached here; btnCreate gets its listener
 * from the fragment's initListener. Only the constructor taking a source view exists, so the
 * caller must pass the inflated root, as onCreateView does.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ThreadConfirmPostFragment_ViewBinding implements Unbinder {
  private ThreadConfirmPostFragment target;

  @UiThread
  public ThreadConfirmPostFragment_ViewBinding(ThreadConfirmPostFragment target, View source) {
    // The target is held only so that unbind can clear its fields.
    this.target = target;

    target.imgThread = Utils.findRequiredViewAsType(source, R.id.imgThread, "field 'imgThread'", ImageView.class);
    target.txtThreadTittle = Utils.findRequiredViewAsType(source, R.id.txtThreadTittle, "field 'txtThreadTittle'", TextView.class);
    target.txtThreadInfo = Utils.findRequiredViewAsType(source, R.id.txtThreadInfo, "field 'txtThreadInfo'", TextView.class);
    target.txtThreadGenre = Utils.findRequiredViewAsType(source, R.id.txtThreadGenre, "field 'txtThreadGenre'", TextView.class);
    target.txtThreadArtist = Utils.findRequiredViewAsType(source, R.id.txtThreadArtist, "field 'txtThreadArtist'", TextView.class);
    target.txtThreadTag = Utils.findRequiredViewAsType(source, R.id.txtThreadTag, "field 'txtThreadTag'", TextView.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.layoutEvent, "field 'layoutEvent'", LinearLayout.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
    target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btnCreate, "field 'btnCreate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadConfirmPostFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views when the fragment's view is gone but the fragment
    // instance remains.
    target.imgThread = null;
    target.txtThreadTittle = null;
    target.txtThreadInfo = null;
    target.txtThreadGenre = null;
    target.txtThreadArtist = null;
    target.txtThreadTag = null;
    target.layoutEvent = null;
    target.txtEventName = null;
    target.btnCreate = null;
  }
}
