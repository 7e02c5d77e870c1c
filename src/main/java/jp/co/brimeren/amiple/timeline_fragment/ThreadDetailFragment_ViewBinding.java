/*
 * Connects a ThreadDetailFragment to the views of its inflated layout. The constructor looks up
 * each view under the given source by its resource id, checks its type and stores it in the
 * matching fragment field. The fragment can use those fields only after this object is built.
 * unbind later sets the same fields back to null and drops the link to the fragment, and it may
 * run only once per instance. The fragment fields and the layout ids are the shared state, so a
 * layout change must be mirrored in both methods.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.FlowLayout;

public class ThreadDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private ThreadDetailFragment target;

    /**
     * Must run on the main thread because it touches views. source is the root of the inflated
     * layout, and every lookup below searches beneath it.
     */
    @UiThread
    public ThreadDetailFragment_ViewBinding(ThreadDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is not found
        // under source or the view is not of the given class. A broken layout therefore fails here
        // at bind time rather than later as a null or a cast error.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
        target.layoutDetailInfo = Utils.findRequiredViewAsType(source, R.id.layoutDetailInfo, "field 'layoutDetailInfo'", LinearLayout.class);
        target.layoutRootDetailThread = Utils.findRequiredViewAsType(source, R.id.layoutRootDetailThread, "field 'layoutRootDetailThread'", LinearLayout.class);
        target.imgThread = Utils.findRequiredViewAsType(source, R.id.imgThread, "field 'imgThread'", ImageView.class);
        target.layoutThreadUserCreate = Utils.findRequiredViewAsType(source, R.id.layoutThreadUserCreate, "field 'layoutThreadUserCreate'", LinearLayout.class);
        target.imgThreadUserCreate = Utils.findRequiredViewAsType(source, R.id.imgThreadUserCreate, "field 'imgThreadUserCreate'", ImageView.class);
        target.txtThreadUserCreate = Utils.findRequiredViewAsType(source, R.id.txtThreadUserCreate, "field 'txtThreadUserCreate'", TextView.class);
        target.txtCommentCount = Utils.findRequiredViewAsType(source, R.id.txtCommentCount, "field 'txtCommentCount'", TextView.class);
        target.btnGood = Utils.findRequiredViewAsType(source, R.id.btnGood, "field 'btnGood'", ImageButton.class);
        // txtGoodCount is looked up as a Button, so the layout's view with this id must be a
        // Button or a subclass of it, not a plain TextView.
        target.txtGoodCount = Utils.findRequiredViewAsType(source, R.id.txtGoodCount, "field 'txtGoodCount'", Button.class);
        target.imgSeparatorEvent = Utils.findRequiredViewAsType(source, R.id.imgSeparatorEvent, "field 'imgSeparatorEvent'", ImageView.class);
        target.txtEventTittle = Utils.findRequiredViewAsType(source, R.id.txtEventTittle, "field 'txtEventTittle'", TextView.class);
        target.txtThreadTime = Utils.findRequiredViewAsType(source, R.id.txtThreadTime, "field 'txtThreadTime'", TextView.class);
        // The layout must use the project's custom FlowLayout for this id, or the type check
        // fails.
        target.layoutThreadLocation = Utils.findRequiredViewAsType(source, R.id.layoutThreadLocation, "field 'layoutThreadLocation'", FlowLayout.class);
        target.txtMouthTittle = Utils.findRequiredViewAsType(source, R.id.txtMouthTittle, "field 'txtMouthTittle'", TextView.class);
        target.rateComment = Utils.findRequiredViewAsType(source, R.id.rateComment, "field 'rateComment'", RatingBar.class);
        target.txtThreadInfo = Utils.findRequiredViewAsType(source, R.id.txtThreadInfo, "field 'txtThreadInfo'", TextView.class);
        target.layoutThreadInfo = Utils.findRequiredViewAsType(source, R.id.layoutThreadInfo, "field 'layoutThreadInfo'", LinearLayout.class);
        target.layoutPerformer = Utils.findRequiredViewAsType(source, R.id.layoutPerformer, "field 'layoutPerformer'", LinearLayout.class);
        target.flowLayoutPerformer = Utils.findRequiredViewAsType(source, R.id.flowLayoutPerformer, "field 'flowLayoutPerformer'", FlowLayout.class);
        // The field and id names differ here: layoutTag is filled from R.id.layoutThreadTag, so
        // renaming either side means updating this line.
        target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layoutThreadTag, "field 'layoutTag'", FlowLayout.class);
        target.btnActionThread = Utils.findRequiredViewAsType(source, R.id.btnActionThread, "field 'btnActionThread'", ImageButton.class);
        target.edtInputComment = Utils.findRequiredViewAsType(source, R.id.edtInputComment, "field 'edtInputComment'", EditText.class);
        target.txtReplyTo = Utils.findRequiredViewAsType(source, R.id.txtReplyTo, "field 'txtReplyTo'", TextView.class);
        target.btnSendComment = Utils.findRequiredViewAsType(source, R.id.btnSendComment, "field 'btnSendComment'", Button.class);
        target.btnSendImage = Utils.findRequiredViewAsType(source, R.id.btnSendImage, "field 'btnSendImage'", Button.class);
    }

    /**
     * Subclasses that override this must call super, or these fields stay bound to the old views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ThreadDetailFragment target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the fragment even while the
        // fields below are being reset.
        this.target = null;

        // Nulling each field lets the old view tree be garbage collected while the fragment itself
        // lives on. This list must match the constructor's, or a left-out field keeps a stale
        // view.
        target.layoutRoot = null;
        target.rvComment = null;
        target.layoutDetailInfo = null;
        target.layoutRootDetailThread = null;
        target.imgThread = null;
        target.layoutThreadUserCreate = null;
        target.imgThreadUserCreate = null;
        target.txtThreadUserCreate = null;
        target.txtCommentCount = null;
        target.btnGood = null;
        target.txtGoodCount = null;
        target.imgSeparatorEvent = null;
        target.txtEventTittle = null;
        target.txtThreadTime = null;
        target.layoutThreadLocation = null;
        target.txtMouthTittle = null;
        target.rateComment = null;
        target.txtThreadInfo = null;
        target.layoutThreadInfo = null;
        target.layoutPerformer = null;
        target.flowLayoutPerformer = null;
        target.layoutTag = null;
        target.btnActionThread = null;
        target.edtInputComment = null;
        target.txtReplyTo = null;
        target.btnSendComment = null;
        target.btnSendImage = null;
    }
}
