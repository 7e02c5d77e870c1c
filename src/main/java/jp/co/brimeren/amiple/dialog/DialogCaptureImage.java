package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;

/**
 * Asks where a picture comes from: the camera or the gallery. The choice is reported through
 * CallBackListener and the dialog closes; cancel closes it without a callback.
 */
public class DialogCaptureImage extends Dialog implements View.OnClickListener {
    public AbstractActivity mActivity;
    @BindView(R.id.btnCapture)
    Button mBtnCapture;
    @BindView(R.id.btnGallery)
    Button mBtnGallery;
    @BindView(R.id.btnCancle)
    Button mBtnCancel;
    private CallBackListener mDelegate;

    public DialogCaptureImage(AbstractActivity activity, CallBackListener listener) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        mDelegate = listener;
    }

    public void InitScreen() {
        mBtnCapture.setOnClickListener(this);
        mBtnGallery.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback, which usually starts another activity.
        dismiss();
        switch (v.getId()) {
            case R.id.btnCapture:
                mDelegate.onCapture();
                break;
            case R.id.btnGallery:
                mDelegate.onGallery();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setContentView(R.layout.dialog_capture_image);
        ButterKnife.bind(this);
        setCancelable(true);
        InitScreen();
    }

    public interface CallBackListener {

        void onCapture();

        void onGallery();
    }
}
