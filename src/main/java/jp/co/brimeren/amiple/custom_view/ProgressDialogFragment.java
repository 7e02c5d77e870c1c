/*
 * Shows a ProgressDialog configured entirely from the fragment's arguments Bundle and reports
 * cancellation to a listener. The update and increment methods change the live dialog and write
 * the new value back into the same Bundle. When onCreateDialog runs again for a recreated dialog,
 * it therefore rebuilds with the latest progress and message. The fragment must be given an
 * arguments Bundle before it is shown, because onCreateDialog reads it without a null check.
 */
package jp.co.brimeren.amiple.custom_view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import jp.co.brimeren.amiple.R;

public class ProgressDialogFragment extends DialogFragment {

    public static final String ARG_PROGRESS = "ProgressDialogFragment.PROGRESS";
    public static final String ARG_MSG = "ProgressDialogFragment.MSG";
    public static final String ARG_TITLE = "ProgressDialogFragment.TITLE";
    public static final String ARG_TITLE_CANCEL = "ProgressDialogFragment.CANCEL";
    public static final String ARG_PROGRESS_STYLE = "ProgressDialogFragment.PROGRESS_STYLE";
    public static final String ARG_MAX = "ProgressDialogFragment.MAX";
    public static final String ARG_INDETERMINATE = "jProgressDialogFragment.INDETERMINATE";
    public static final String ARG_CANCELLABLE = "ProgressDialogFragment.CANCELLABLE";

    /**
     * Set either by setOnCancelListener or in onAttach when the activity implements the interface.
     * An implementing activity replaces any listener set before the fragment was attached.
     */
    private OnCancelListener mOnCancelListener;

    /**
     * Does nothing while no dialog exists. Otherwise it stores the dialog's own progress after the
     * increment, not a sum computed here.
     */
    public void incrementProgressBy(int diff) {
        ProgressDialog progressDialog = (ProgressDialog) getDialog();
        if (progressDialog != null) {
            progressDialog.incrementProgressBy(diff);
            Bundle args = getArguments();
            args.putInt(ARG_PROGRESS, progressDialog.getProgress());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnCancelListener)) {
            return;
        }
        mOnCancelListener = (OnCancelListener) activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle icicle) {
        Bundle args = getArguments();
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setContentView(R.layout.custom_progress_dialog);
        // Missing keys fall back to determinate mode, horizontal style, max 100, progress 0 and
        // cancellable.
        progressDialog.setIndeterminate(args.getBoolean(ARG_INDETERMINATE));
        progressDialog.setProgressStyle(args.getInt(ARG_PROGRESS_STYLE, ProgressDialog.STYLE_HORIZONTAL));
        progressDialog.setMax(args.getInt(ARG_MAX, 100));
        progressDialog.setProgress(args.getInt(ARG_PROGRESS, 0));
        progressDialog.setMessage(args.getString(ARG_MSG));
        progressDialog.setCancelable(args.getBoolean(ARG_CANCELLABLE, true));
        // Cancelability is set on the fragment too, because a DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        setCancelable(args.getBoolean(ARG_CANCELLABLE, true));

        return progressDialog;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void updateMessage(String msg) {
        ProgressDialog progressDialog = (ProgressDialog) getDialog();
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            Bundle args = getArguments();
            args.putString(ARG_MSG, msg);
        }
    }

    /**
     * Like the other update methods, this is skipped when no dialog exists, so the Bundle is not
     * updated either.
     */
    public void updateProgress(int progress) {
        ProgressDialog progressDialog = (ProgressDialog) getDialog();
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            Bundle args = getArguments();
            args.putInt(ARG_PROGRESS, progress);
        }
        
    }

    /**
     * Callback for when this progress dialog is cancelled.
     */
    public static interface OnCancelListener {
        /**
         * Called when the dialog was cancelled.
         * 
         * @param pdf
         *            the cancelled progress dialog fragment
         */
        void onCancel(ProgressDialogFragment pdf);
    }
}
