/*
 * A popup dialog offers copy-text, report and cancel actions for a timeline post. onCreate sets
 * the window animation, inflates the layout and binds the views with ButterKnife, and only then
 * calls InitScreen, which makes this dialog the click listener of the three buttons and the
 * background layout. onClick decides which taps close the dialog, and only the report button
 * passes anything back, sending GOTO_REPORT to the CallBackListener given to the constructor.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class DialogFunctionPostTimeline extends Dialog implements View.OnClickListener{

    @BindView(R.id.btnCopyText)
    Button mBtnCopyText;
    @BindView(R.id.btnReport)
    Button mBntReport;
    @BindView(R.id.btnCancle)
    Button mBntCancel;
    @BindView(R.id.rl_layout_popup)
    RelativeLayout mRl_layout_popup;

    /**
     * Type codes handed to CallBackListener.callBackFunction as its first argument.
     */
    public static final int GOTO_COPY_TEXT = 0;
    public static final int GOTO_REPORT = 1;

    private CallBackListener mDelegate;
    public FragmentActivity mActivity;
    private Object mModel;

    public DialogFunctionPostTimeline(FragmentActivity activity, CallBackListener delegate,
            Object model) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        mDelegate = delegate;
        mModel = model;
    }

    /**
     * Runs after ButterKnife.bind in onCreate; called any earlier, the view fields would still be
     * null.
     */
    public void InitScreen() {
        mBntCancel.setOnClickListener(this);
        mBtnCopyText.setOnClickListener(this);
        mRl_layout_popup.setOnClickListener(this);
        mBntReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Copy and cancel fall through to the shared dismiss() with no callback, while report
        // notifies the delegate first and then dismisses.
        switch (view.getId()) {
        case R.id.btnCopyText:
        case R.id.btnCancle:
            break;
        case R.id.btnReport:
            // mDelegate is used without a null check, so the constructor must receive a non-null
            // delegate for the report button to work.
            mDelegate.callBackFunction(GOTO_REPORT, "");
            break;
        default:
            // other views leave the dialog open
            return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_function_post_timeline);
        // Binding must follow setContentView, because the binder searches the window's decor view
        // for the ids.
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    /**
     * From this dialog the second argument is always the empty string.
     */
    public interface CallBackListener {
        void callBackFunction(int type, String email);
    }

}
