/*
 * Action dialog for timeline posting, with create-thread and comment options. onCreate binds the
 * layout and wires the two text options and an outer frame. Tapping an option sends its code to
 * CallBackListener and then dismisses; tapping the frame dismisses without a callback.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class DialogEditPostTimeline extends Dialog implements View.OnClickListener {
    /**
     * Location codes for gotoFunctionCallBack.
     */
    public final static int GOTO_SERACH_EVENT = 0;
    public final static int GOTO_CREATE_THREAD = 1;
    public final static int GOTO_POST_COMMENT = 2;
    public FragmentActivity mActivity;
    @BindView(R.id.tv_create_thread)
    TextView tv_create_thread;
    @BindView(R.id.tv_comment_event)
    TextView tv_comment_event;
    @BindView(R.id.frameOutSide)
    FrameLayout mFrameOutSide;
    private CallBackListener mDelegate;

    public DialogEditPostTimeline(FragmentActivity activity, CallBackListener listener) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        mDelegate = listener;
    }

    /**
     * Uses views bound in onCreate, so it must run only after ButterKnife.bind.
     */
    public void InitScreen() {
        tv_create_thread.setOnClickListener(this);
        tv_comment_event.setOnClickListener(this);
        mFrameOutSide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The outer frame works as a tap-outside area: it falls through to dismiss without
            // notifying the listener.
            case R.id.frameOutSide:
                break;
            case R.id.tv_comment_event:
                mDelegate.gotoFunctionCallBack(GOTO_POST_COMMENT);
                break;
            case R.id.tv_create_thread:
                mDelegate.gotoFunctionCallBack(GOTO_CREATE_THREAD);
                break;
            default:
                // Unknown ids return early, so the dialog stays open.
                return;
        }
        // Reached for all three handled ids, after any callback has run.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_create_edit_timeline);
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    public interface CallBackListener {
        /**
         * From this dialog's clicks, gotoLocation is GOTO_CREATE_THREAD or GOTO_POST_COMMENT.
         */
        void gotoFunctionCallBack(int gotoLocation);
    }
}
