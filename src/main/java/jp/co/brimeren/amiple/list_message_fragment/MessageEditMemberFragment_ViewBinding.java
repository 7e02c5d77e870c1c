/*
 * Binds the friend list, the search box and the invite strip of the edit-member layout into
 * MessageEditMemberFragment's fields. ButterKnife.bind in onCreateView creates this binding, and
 * unbind nulls the fields again. A second unbind throws.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MessageEditMemberFragment_ViewBinding implements Unbinder {
    private MessageEditMemberFragment target;

    @UiThread
    public MessageEditMemberFragment_ViewBinding(final MessageEditMemberFragment target, View source) {
        this.target = target;

        // Each view must exist with the given type, or construction throws before the fragment can
        // use it.
        target.mRVFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'mRVFriend'", RecyclerView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", EditText.class);
        target.mLayoutStatusInvite = Utils.findRequiredViewAsType(source, R.id.layoutImageInvite, "field 'mLayoutStatusInvite'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageEditMemberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind throw instead of silently nulling
        // the fields again.
        this.target = null;

        target.mRVFriend = null;
        target.mEdtSearch = null;
        target.mLayoutStatusInvite = null;
    }
}
