/*
 * Binds the chat list, the image and chat send buttons, the input box and the progress overlay of
 * the message detail layout into fields of a MessageDetailFragment, and nulls them on unbind.
 * Binding happens once, in the constructor. A second unbind throws because the target reference is
 * already null.
 */
package jp.co.brimeren.amiple.list_message_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class MessageDetailFragment_ViewBinding implements Unbinder {
    private MessageDetailFragment target;

    @UiThread
    public MessageDetailFragment_ViewBinding(final MessageDetailFragment target, View source) {
        this.target = target;

        // A missing id or a view of another class throws here, and the exception message names the
        // field.
        target.mRVMessage = Utils.findRequiredViewAsType(source, R.id.rvChatDetail, "field 'mRVMessage'", RecyclerView.class);
        target.mBtnSendImage = Utils.findRequiredViewAsType(source, R.id.btnSendImage, "field 'mBtnSendImage'", Button.class);
        target.mBtnSendChat = Utils.findRequiredViewAsType(source, R.id.btnSendChat, "field 'mBtnSendChat'", Button.class);
        target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edtInputChat, "field 'mEdtInput'", EditText.class);
        target.dialogProgress = Utils.findRequiredViewAsType(source, R.id.dialogProgress, "field 'dialogProgress'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields lets the guard above catch a repeated unbind.
        this.target = null;

        target.mRVMessage = null;
        target.mBtnSendImage = null;
        target.mBtnSendChat = null;
        target.mEdtInput = null;
        target.dialogProgress = null;
    }
}
