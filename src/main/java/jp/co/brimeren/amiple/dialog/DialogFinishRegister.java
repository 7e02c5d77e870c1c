/*
 * Dialog shown when registration finishes. It displays counts of recommended events and friends
 * and offers to look at either. The constructor takes the two counts, and onCreate binds the
 * layout and fills the labels. Every exit path reports GOTO_EVENT or GOTO_SEARCH_FRIEND to
 * CallBackListener and then dismisses.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class DialogFinishRegister extends Dialog implements View.OnClickListener {
    public final static int GOTO_EVENT = 0;
    public final static int GOTO_SEARCH_FRIEND = 1;
    public FragmentActivity mActivity;
    @BindView(R.id.txtRecommendFriend)
    TextView mTxtRecommendFriend;
    @BindView(R.id.txtRecommendEvent)
    TextView mTxtRecommendEvent;
    @BindView(R.id.btnLookFriend)
    Button mBtnLookFriend;
    @BindView(R.id.btnLookEvent)
    Button mBtnLookEvent;
    @BindView(R.id.btnClose)
    Button mBtnClose;
    private CallBackListener mDelegate;
    private int mEvent;
    private int mFriend;

    /**
     * The arguments come friend count first, then event count, in the reverse order of the fields
     * below.
     */
    public DialogFinishRegister(FragmentActivity activity, CallBackListener listener, int friend, int event) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        mDelegate = listener;
        mEvent = event;
        mFriend = friend;
    }

    public void InitScreen() {
        mBtnLookEvent.setOnClickListener(this);
        mBtnLookFriend.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        // Count and unit are joined directly; for example, an event count of 3 shows as 3 followed
        // by the txt_matter text.
        mTxtRecommendEvent.setText(mEvent + getContext().getString(R.string.txt_matter));
        mTxtRecommendFriend.setText(mFriend + getContext().getString(R.string.txt_people));
    }

    @Override
    public void onBackPressed() {
        // A back press counts as choosing events, so leaving this way still notifies the listener.
        mDelegate.createFinishRegister(GOTO_EVENT);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLookEvent:
            // The look-event and close buttons share the back-press path, so both report
            // GOTO_EVENT.
            case R.id.btnClose:
                onBackPressed();
                break;
            case R.id.btnLookFriend:
                // Only this button leads to friend search.
                mDelegate.createFinishRegister(GOTO_SEARCH_FRIEND);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_finish_register);
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    public interface CallBackListener {

        /**
         * key is GOTO_EVENT or GOTO_SEARCH_FRIEND.
         */
        void createFinishRegister(int key);
    }
}
