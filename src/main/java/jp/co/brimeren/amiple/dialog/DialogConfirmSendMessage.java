/*
 * A dialog that shows two buttons and needs its message set through setTxtMessage before Send is
 * tapped. Send with TYPE_FACEBOOK passes the text to Utility.sendFacebookIntent, while Send with
 * any other type only closes the dialog.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Tells the user that the invite text has been copied and offers to send it; type 0 hands the
 * text to the Facebook app.
 */
public class DialogConfirmSendMessage extends Dialog implements View.OnClickListener {
    public static final int TYPE_FACEBOOK = 0;

    public AbstractActivity mActivity;
    @BindView(R.id.btnClose)
    Button btnClose;
    @BindView(R.id.btnSend)
    ImageButton btnSend;
    /**
     * Stays null until setTxtMessage is called, and a null is passed on to sendFacebookIntent as
     * it is.
     */
    private String txtMessage = null;
    private int typeScreen = TYPE_FACEBOOK;

    public DialogConfirmSendMessage(AbstractActivity activity) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
    }

    /**
     * This runs after ButterKnife.bind; before that, both button fields are null.
     */
    public void InitScreen() {
        btnClose.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                if (typeScreen == TYPE_FACEBOOK) {
                    Utility.sendFacebookIntent(mActivity, txtMessage);
                }
                break;
            case R.id.btnClose:
                break;
            default:
                // A click from any view other than these two buttons returns early, so the dialog
                // stays open.
                return;
        }
        // Both Close and Send reach this point, so either button closes the dialog.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_confirm_send_message);
        // The binding looks up views in the window, so it has to run after setContentView.
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    public void setTxtMessage(String txtMessage) {
        this.txtMessage = txtMessage;
    }

    public void setTypeScreen(int typeScreen) {
        this.typeScreen = typeScreen;
    }
}
