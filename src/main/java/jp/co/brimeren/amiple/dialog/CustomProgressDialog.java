/*
 * Progress dialog that cannot be cancelled. After its layout is inflated and bound, its spinner is
 * tinted with the app's green color.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;

public class CustomProgressDialog extends Dialog {
    @BindView(R.id.progressBar1)
    ProgressBar mProgressBar;

    public CustomProgressDialog(Context context) {
        super(context, R.style.DiaLogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, because the binding looks views up in the
        // window.
        setContentView(R.layout.custom_progress_dialog);
        ButterKnife.bind(this);
        // Back presses cannot dismiss it, so whoever shows it must call dismiss.
        setCancelable(false);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        if (mProgressBar != null) {
            // MULTIPLY blends the green with the drawable's own pixels, so the indeterminate
            // animation is tinted rather than painted over.
            mProgressBar.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.txt_green_default), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }
}
