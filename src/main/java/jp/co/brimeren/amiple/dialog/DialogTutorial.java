/*
 * Shows a tutorial overlay that closes when its background frame is tapped. In onCreate the layout
 * is set, the frame field is bound, and then InitScreen attaches the click listener; this order
 * matters because the field is null before binding.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class DialogTutorial extends Dialog implements View.OnClickListener {

    public FragmentActivity mActivity;
    @BindView(R.id.frm_bg_main)
    FrameLayout mFrm_bg_main;

    private CallBackListener mDelegate;

    public interface CallBackListener{
        void callBackFunction();
    }

    public DialogTutorial(final FragmentActivity activity) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
    }

    public void InitScreen()
    {
        mFrm_bg_main.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // A frame tap breaks out of the switch and reaches dismiss; any other id returns
            // without closing.
            case R.id.frm_bg_main:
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
        setContentView(R.layout.dialog_tutorial);
        ButterKnife.bind(this);
        // Besides a frame tap, the back key can also close the overlay.
        setCancelable(true);
        InitScreen();

    }

}
