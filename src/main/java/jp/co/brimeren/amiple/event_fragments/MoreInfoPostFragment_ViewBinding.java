/*
 * Looks up the fragment's five labels by id in the inflated root and assigns them to its fields,
 * failing if a view is missing or of the wrong type. unbind sets those fields back to null and
 * drops its hold on the fragment.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MoreInfoPostFragment_ViewBinding implements Unbinder {
    private MoreInfoPostFragment target;

    @UiThread
    public MoreInfoPostFragment_ViewBinding(MoreInfoPostFragment target, View source) {
        this.target = target;

        target.mPerformerName = Utils.findRequiredViewAsType(source, R.id.txtArtist, "field 'mPerformerName'", TextView.class);
        target.mTxtLocation = Utils.findRequiredViewAsType(source, R.id.txtLocation, "field 'mTxtLocation'", TextView.class);
        target.mTxtDateTimeStart = Utils.findRequiredViewAsType(source, R.id.txtDateTimeStart, "field 'mTxtDateTimeStart'", TextView.class);
        target.mTxtDateTimeEnd = Utils.findRequiredViewAsType(source, R.id.txtDateTimeEnd, "field 'mTxtDateTimeEnd'", TextView.class);
        target.mTxtGenre = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'mTxtGenre'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreInfoPostFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPerformerName = null;
        target.mTxtLocation = null;
        target.mTxtDateTimeStart = null;
        target.mTxtDateTimeEnd = null;
        target.mTxtGenre = null;
    }
}
