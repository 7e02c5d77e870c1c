/*
 * Connects DialogShareEvent's view fields to the views of its dialog_share layout, and later
 * clears them. Binding looks each id up in the given view, or by default in the dialog's decor
 * view, and fails with an exception naming the field if an id is missing or has the wrong class.
 * unbind nulls the same fields and may run once; a second call throws IllegalStateException.
 */
package jp.co.brimeren.amiple.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class DialogShareEvent_ViewBinding implements Unbinder {
    private DialogShareEvent target;

    @UiThread
    public DialogShareEvent_ViewBinding(DialogShareEvent target) {
        // Uses the decor view, so binding has to happen after setContentView, as
        // DialogShareEvent.onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogShareEvent_ViewBinding(DialogShareEvent target, View source) {
        this.target = target;

        // All eight @BindView fields are looked up here. A missing id or a view of another class
        // stops binding with an exception naming the field.
        target.mBtnCLose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'mBtnCLose'", Button.class);
        target.mFMMain = Utils.findRequiredViewAsType(source, R.id.frmPopupBGSNS, "field 'mFMMain'", FrameLayout.class);
        target.layoutShareOther = Utils.findRequiredViewAsType(source, R.id.layoutShareOther, "field 'layoutShareOther'", LinearLayout.class);
        target.layoutShareTwister = Utils.findRequiredViewAsType(source, R.id.layoutShareTwister, "field 'layoutShareTwister'", LinearLayout.class);
        target.layoutShareFacebook = Utils.findRequiredViewAsType(source, R.id.layoutShareFacebook, "field 'layoutShareFacebook'", LinearLayout.class);
        target.layoutShareLine = Utils.findRequiredViewAsType(source, R.id.layoutShareLine, "field 'layoutShareLine'", LinearLayout.class);
        target.layoutReport = Utils.findRequiredViewAsType(source, R.id.layoutReport, "field 'layoutReport'", LinearLayout.class);
        target.layoutRootReport = Utils.findRequiredViewAsType(source, R.id.layoutRootReport, "field 'layoutRootReport'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogShareEvent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind fail at the check above
        // instead of running twice.
        this.target = null;

        target.mBtnCLose = null;
        target.mFMMain = null;
        target.layoutShareOther = null;
        target.layoutShareTwister = null;
        target.layoutShareFacebook = null;
        target.layoutShareLine = null;
        target.layoutReport = null;
        target.layoutRootReport = null;
    }
}
