/*
 * Shows a version dialog that closes only through its Close button or the back key. onCreate sets
 * the layout, binds the button, and then InitScreen attaches the listener; InitScreen needs the
 * binding done first.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class DialogVersion extends Dialog implements android.view.View.OnClickListener{

    @BindView(R.id.btnClose)
    Button mBtnClose;
    public FragmentActivity mActivity;

    public DialogVersion(final FragmentActivity activity) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
    }



    public void InitScreen()
    {
        // mBtnClose is null until ButterKnife.bind has run, so calling this earlier throws.
        mBtnClose.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the close button dismisses, and it does so inside its own case; every other id is
        // ignored.
        switch (view.getId()){

            case R.id.btnClose:
                dismiss();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_version);
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }
}
