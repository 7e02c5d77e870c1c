/*
 * Dialog offered for a matched friend, with a choice to start a group chat. The constructor stores
 * the friend's details. onCreate inflates and binds the layout and then wires the buttons. Each
 * button reports to CallBackListener, with -1 for make-group and -2 for close, and then dismisses
 * the dialog.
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

public class DialogCreateGroupHello extends Dialog implements View.OnClickListener {
    public FragmentActivity mActivity;
    @BindView(R.id.btnMakeGroup)
    Button mBtnMakeGroup;
    @BindView(R.id.btnClose)
    Button mBtnClose;
    @BindView(R.id.txtTittleMatching)
    TextView txtTittleMatching;
    private CallBackListener mDelegate;
    private String friendName;
    private String message;
    private String reasonHalo;
    private String userId;
    private int age;

    public DialogCreateGroupHello(FragmentActivity activity, CallBackListener listener, String name, String mUserId, String mMessage, int mAge) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        mDelegate = listener;
        friendName = name;
        message = mMessage;
        userId = mUserId;
        age = mAge;
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views; onCreate calls them in that
     * order.
     */
    public void InitScreen() {
        mBtnMakeGroup.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        // Inserts the friend's name into the localized title format string.
        txtTittleMatching.setText(String.format(mActivity.getString(R.string.txt_tittle_alert_matching), friendName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMakeGroup:
                // A null friend name is passed on as an empty string, so the listener never gets
                // null for it.
                mDelegate.createGroupChat(-1, userId, (friendName == null) ? "" : friendName, age);
                dismiss();
                break;
            case R.id.btnClose:
                // Sends -2 with the same user details as the make-group path.
                mDelegate.createGroupChat(-2, userId, (friendName == null) ? "" : friendName, age);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window animation is set before the content, so showing and hiding use
        // DialogAnimation.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_create_group_hello);
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    /**
     * Key 1 selects one fixed label, and keys 0, 2, 3 and 4 select another; any other key leaves
     * the previous value in place.
     */
    public void setReasonHalo(int key) {
        switch (key) {
            case 1:
                reasonHalo = "イベント";
                break;
            case 0:
            case 2:
            case 3:
            case 4:
                reasonHalo = "その他";
                break;
            default:
                break;
        }
    }

    /**
     * Sets the label directly and skips the key mapping.
     */
    public void setReasonHalo(String reasonHalo) {
        this.reasonHalo = reasonHalo;
    }

    public interface CallBackListener {

        /**
         * index is -1 for the make-group button and -2 for close.
         */
        void createGroupChat(int index, String userId, String friendName, int age);
    }
}
