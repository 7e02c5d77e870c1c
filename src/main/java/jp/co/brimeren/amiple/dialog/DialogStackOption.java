/*
 * Shows a popup with two option buttons, whose labels come from the constructor, and reports the
 * choice to a listener along with the caller's tag. In onCreate the layout is set, ButterKnife
 * binds the view fields, and InitScreen then attaches the click listener and the labels.
 * InitScreen needs the fields bound first. Tapping either option calls onSelect and then dismisses
 * the dialog. Cancel dismisses without calling the listener, and taps on the popup layout leave
 * the dialog open.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class DialogStackOption extends Dialog implements View.OnClickListener {
    @BindView(R.id.btnCancel)
    Button mBntCancel;
    @BindView(R.id.btnOptionFirst)
    Button mBtnOptionFirst;
    @BindView(R.id.btnOptionSecond)
    Button mBtnOptionSecond;
    @BindView(R.id.rl_layout_popup)
    RelativeLayout mRl_layout_popup;

    public FragmentActivity mActivity;

    /**
     * onClick calls this without a null check whenever either option is tapped, so it must be
     * non-null.
     */
    private onSelectListenerDialogStackOption mDelegate;
    String firstText;
    String secondText;
    /**
     * Passed back unchanged in each onSelect call, so a listener shared by several dialogs can
     * tell which one answered.
     */
    private String mTag;
    private String mTextCopy;

    public interface onSelectListenerDialogStackOption
    {
        public void onSelect(String mTag,BUTTON_STATUS status);
    }


    public DialogStackOption(FragmentActivity activity, onSelectListenerDialogStackOption delegate, String firstText, String secondText, String strTag) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        mDelegate = delegate;
        this.firstText = firstText;
        this.secondText = secondText;
        this.mTag = strTag;
    }


    /**
     * Must run after ButterKnife.bind, because the bound fields are null until then; onCreate
     * keeps that order.
     */
    public void InitScreen() {
        mBntCancel.setOnClickListener(this);
        mBtnOptionFirst.setOnClickListener(this);
        mBtnOptionSecond.setOnClickListener(this);
        // Taps on the layout reach onClick's default branch, which returns before dismiss, so the
        // dialog stays open.
        mRl_layout_popup.setOnClickListener(this);
        mBtnOptionFirst.setText(firstText);
        mBtnOptionSecond.setText(secondText);
    }

    @Override
    public void onClick(View view) {
        // Both option cases notify and then fall to dismiss; cancel skips the notification but
        // still dismisses; any other id returns early.
        switch (view.getId()) {
            case R.id.btnOptionFirst:
                mDelegate.onSelect(mTag,BUTTON_STATUS.FIRST);
                break;
            case R.id.btnOptionSecond:
                mDelegate.onSelect(mTag,BUTTON_STATUS.SECOND);
                break;
            case R.id.btnCancel:
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_stack_option);
        ButterKnife.bind(this);
        // The back key can also close the dialog, and in that case onSelect is not called.
        setCancelable(true);
        InitScreen();
    }


    /**
     * onClick only ever sends FIRST or SECOND.
     */
    public enum BUTTON_STATUS {
        FIRST,SECOND,CANCEL;
    }



}
