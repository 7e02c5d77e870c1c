/*
 * Generated ButterKnife binder for EventSettingFragment. The constructor looks up every bound view
 * in the inflated layout, failing if one is missing or has another type, and writes each into the
 * fragment's fields. The list and map mode rows get debounced click listeners that both call
 * onModListClick. unbind reverses all of this and may run only once per binder.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class EventSettingFragment_ViewBinding implements Unbinder {
  private EventSettingFragment target;

  /**
   * Kept only so unbind can detach the click listener from the list mode row; view2131296832 does
   * the same for the map mode row.
   */
  private View view2131296831;

  private View view2131296832;

  @UiThread
  public EventSettingFragment_ViewBinding(final EventSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtEvtSettingGenre = Utils.findRequiredViewAsType(source, R.id.btEvtSettingGenre, "field 'mEdtEvtSettingGenre'", LinearLayout.class);
    target.mEdtEvtSettingFavorite = Utils.findRequiredViewAsType(source, R.id.btEvtSettingFavorite, "field 'mEdtEvtSettingFavorite'", LinearLayout.class);
    target.mEdtEvtSettingArea = Utils.findRequiredViewAsType(source, R.id.edtEvtSettingArea, "field 'mEdtEvtSettingArea'", LinearLayout.class);
    target.mRGSettingFilter = Utils.findRequiredViewAsType(source, R.id.rgSettingFilter, "field 'mRGSettingFilter'", RadioGroup.class);
    target.mButtonFavorite = Utils.findRequiredViewAsType(source, R.id.rdFavorite, "field 'mButtonFavorite'", RadioButton.class);
    target.mButtonDate = Utils.findRequiredViewAsType(source, R.id.rdDate, "field 'mButtonDate'", RadioButton.class);
    target.mButtonUpdate = Utils.findRequiredViewAsType(source, R.id.rdUpdate, "field 'mButtonUpdate'", RadioButton.class);
    target.mTv_settingArea = Utils.findRequiredViewAsType(source, R.id.tv_settingArea, "field 'mTv_settingArea'", TextView.class);
    target.ivListMod = Utils.findRequiredViewAsType(source, R.id.iv_list_mod, "field 'ivListMod'", ImageView.class);
    target.ivMapMod = Utils.findRequiredViewAsType(source, R.id.iv_map_mod, "field 'ivMapMod'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_list_mod, "method 'onModListClick'");
    view2131296831 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // fully handled on the main thread, so rapid taps call onModListClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_mod, "method 'onModListClick'");
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModListClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EventSettingFragment target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEvtSettingGenre = null;
    target.mEdtEvtSettingFavorite = null;
    target.mEdtEvtSettingArea = null;
    target.mRGSettingFilter = null;
    target.mButtonFavorite = null;
    target.mButtonDate = null;
    target.mButtonUpdate = null;
    target.mTv_settingArea = null;
    target.ivListMod = null;
    target.ivMapMod = null;

    // Detaching the listeners stops these views from calling back into a fragment whose fields are
    // now null.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
  }
}
