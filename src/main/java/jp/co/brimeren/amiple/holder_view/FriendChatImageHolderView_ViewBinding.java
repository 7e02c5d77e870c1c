/*
 * Binds and clears the nine views of a friend's image message row. The constructor finds each view
 * by id in the row and assigns it to the holder's matching public field. unbind releases them,
 * after which all of the holder's view fields are null.
 */
package jp.co.brimeren.amiple.holder_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;

public class FriendChatImageHolderView_ViewBinding implements Unbinder {
    private FriendChatImageHolderView target;

    @UiThread
    public FriendChatImageHolderView_ViewBinding(FriendChatImageHolderView target, View source) {
        this.target = target;

        // Required lookups: any missing id or view of another type makes binding fail, so the
        // layout must hold all nine views, including the image content and its border.
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgFriendAvatar, "field 'mImgAvatar'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtFriendName, "field 'mTxtName'", TextView.class);
        target.mImgContent = Utils.findRequiredViewAsType(source, R.id.imgChatContent, "field 'mImgContent'", ImageView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtChatTime, "field 'mTxtTime'", TextView.class);
        target.imgBorder = Utils.findRequiredViewAsType(source, R.id.imgBorder, "field 'imgBorder'", ImageView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
        target.layoutLikeComment = Utils.findRequiredViewAsType(source, R.id.layoutLikeComment, "field 'layoutLikeComment'", LinearLayout.class);
        target.btnLikeComment = Utils.findRequiredViewAsType(source, R.id.btnLikeComment, "field 'btnLikeComment'", ImageButton.class);
        target.txtLikeCommentCount = Utils.findRequiredViewAsType(source, R.id.txtLikeCommentCount, "field 'txtLikeCommentCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Held in a local so target can be cleared first; a repeated unbind then hits the throw
        // below, while this call still clears the fields.
        FriendChatImageHolderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAvatar = null;
        target.mTxtName = null;
        target.mImgContent = null;
        target.mTxtTime = null;
        // The border image is released with the rest; unbind clears every field the constructor
        // set.
        target.imgBorder = null;
        target.layoutRoot = null;
        target.layoutLikeComment = null;
        target.btnLikeComment = null;
        target.txtLikeCommentCount = null;
    }
}
