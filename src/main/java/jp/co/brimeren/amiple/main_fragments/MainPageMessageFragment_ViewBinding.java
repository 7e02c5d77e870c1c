package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MainPageMessageFragment_ViewBinding implements Unbinder {
  private MainPageMessageFragment target;

  @UiThread
  public MainPageMessageFragment_ViewBinding(MainPageMessageFragment target, View source) {
    this.target = target;

    target.frmGroupMessage = Utils.findRequiredViewAsType(source, R.id.frGroupMessage, "field 'frmGroupMessage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frmGroupMessage = null;
  }
}
