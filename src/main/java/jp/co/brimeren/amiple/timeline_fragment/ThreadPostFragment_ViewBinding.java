/*
 * Binds thirteen views from an inflated layout into fields of ThreadPostFragment, and clears them
 * again on unbind. The constructor looks up each id in the source view and casts it to the stated
 * class, throwing if any view is missing or has another type. After that, unbind must be called
 * exactly once, which leaves every bound field null.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class ThreadPostFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; unbind sets it to null so a second call can be
   * detected.
   */
  private ThreadPostFragment target;

  @UiThread
  public ThreadPostFragment_ViewBinding(ThreadPostFragment target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id and casts the match; the quoted field
    // text only labels the exception thrown when the view is absent or of the wrong type.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.lnRootLayout, "field 'layoutRoot'", LinearLayout.class);
    target.edtThreadTittle = Utils.findRequiredViewAsType(source, R.id.edtThreadTittle, "field 'edtThreadTittle'", EditText.class);
    target.txtThreadGenre = Utils.findRequiredViewAsType(source, R.id.txtThreadGenre, "field 'txtThreadGenre'", TextView.class);
    target.txtThreadArtist = Utils.findRequiredViewAsType(source, R.id.txtThreadArtist, "field 'txtThreadArtist'", TextView.class);
    target.layoutEvent = Utils.findRequiredViewAsType(source, R.id.layoutEvent, "field 'layoutEvent'", LinearLayout.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
    target.btnRemoveEvent = Utils.findRequiredViewAsType(source, R.id.btnRemoveEvent, "field 'btnRemoveEvent'", ImageButton.class);
    target.layoutPlusEvent = Utils.findRequiredViewAsType(source, R.id.layoutPlusEvent, "field 'layoutPlusEvent'", LinearLayout.class);
    target.edtThreadInfo = Utils.findRequiredViewAsType(source, R.id.edtThreadInfo, "field 'edtThreadInfo'", EditText.class);
    target.layoutSelectImage = Utils.findRequiredViewAsType(source, R.id.layoutSelectImage, "field 'layoutSelectImage'", RelativeLayout.class);
    target.imgIconCapture = Utils.findRequiredViewAsType(source, R.id.imgIconCapture, "field 'imgIconCapture'", ImageView.class);
    target.imgThreadImage = Utils.findRequiredViewAsType(source, R.id.imgThreadImage, "field 'imgThreadImage'", ImageView.class);
    target.edtThreadTag = Utils.findRequiredViewAsType(source, R.id.edtThreadTag, "field 'edtThreadTag'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadPostFragment target = this.target;
    // A second call finds target already null and throws, so the owner must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so those views can
    // be collected once nothing else holds them.
    target.layoutRoot = null;
    target.edtThreadTittle = null;
    target.txtThreadGenre = null;
    target.txtThreadArtist = null;
    target.layoutEvent = null;
    target.txtEventName = null;
    target.btnRemoveEvent = null;
    target.layoutPlusEvent = null;
    target.edtThreadInfo = null;
    target.layoutSelectImage = null;
    target.imgIconCapture = null;
    target.imgThreadImage = null;
    target.edtThreadTag = null;
  }
}
