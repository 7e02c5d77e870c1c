/*
 * Dialog fragment that builds an AlertDialog from its arguments: title, message, a cancelable
 * flag, up to three button labels, and an SNS flag. A button appears only when its label argument
 * is present. Clicks go to a listener that is set explicitly or found in onAttach from the parent
 * fragment or the activity. When the SNS flag is set, a click starts TwitterActivity instead.
 * Callers put values under the ARG_ keys before showing the dialog.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.TextView;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.TwitterActivity;

public class AlertDialogFragment extends DialogFragment {

	public static final String ARG_TITLE_POSITIVE = "AlertDialogFragment.POSITIVE";
	public static final String ARG_TITLE_NEUTRAL = "AlertDialogFragment.NEUTRAL";
	public static final String ARG_TITLE_NEGATIVE = "AlertDialogFragment.NEGATIVE";
	public static final String ARG_TITLE = "AlertDialogFragment.TITLE";
	public static final String ARG_MSG = "AlertDialogFragment.MSG";
	public static final String ARG_CANCELLABLE = "AlertDialogFragment.CANCELLABLE";
	public static final String ARG_GOTO_SNS = "AlertDialogFragment.SNS";
	private boolean isGoToSNS = false;
	private OnSelectListener mOnSelectListener;
	/**
	 * Set only by the one-argument constructor. It is the host for starting TwitterActivity and
	 * falls back to getActivity() when null.
	 */
	private AbstractActivity mActivity;
	private boolean isCenterTextMessage;

	public AlertDialogFragment() {
	}

	@SuppressLint("ValidFragment")
	public AlertDialogFragment(AbstractActivity act) {
		mActivity = act;
	}

	public interface OnSelectListener {
		void onSelect(AlertDialogFragment dialog, int which);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A listener given through setOnSelectListener is kept. Otherwise the parent fragment is
		// preferred over the activity.
		if (mOnSelectListener != null) {
			return;
		}
		if (getParentFragment() instanceof OnSelectListener) {
			mOnSelectListener = (OnSelectListener) getParentFragment();
		} else if (activity instanceof OnSelectListener) {
			mOnSelectListener = (OnSelectListener) activity;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle argument = getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(argument.getString(ARG_TITLE));
		builder.setMessage(argument.getString(ARG_MSG));
		// Dialogs are cancelable unless the argument says false.
		builder.setCancelable(argument.getBoolean(ARG_CANCELLABLE, true));
		// The click listener reads this flag, so it only takes effect once the dialog has been
		// built.
		isGoToSNS = argument.getBoolean(ARG_GOTO_SNS, false);

		String positive = argument.getString(ARG_TITLE_POSITIVE);
		String neutral = argument.getString(ARG_TITLE_NEUTRAL);
		String negative = argument.getString(ARG_TITLE_NEGATIVE);

		if (positive != null) {
			builder.setPositiveButton(positive, mOnClickListener);
		}
		if (neutral != null) {
			builder.setNeutralButton(neutral, mOnClickListener);
		}
		if (negative != null) {
			builder.setNegativeButton(negative, mOnClickListener);
		}

		return builder.create();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The message view exists only once the dialog is shown, so setCenterMessage must be
		// called before onStart to matter.
		if (isCenterTextMessage) {
			TextView textView = (TextView) this.getDialog().findViewById(
					android.R.id.message);
			if (textView != null)
				textView.setGravity(Gravity.CENTER);
		}
	}

	public void setCenterMessage() {
		isCenterTextMessage = true;
	}

	private final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			// Both branches need a listener. With none set, a click only dismisses the dialog. The
			// SNS branch never calls the listener.
			if ((mOnSelectListener != null) && isGoToSNS) {
				Activity host = (mActivity != null) ? mActivity : getActivity();
				Intent go = new Intent(host, TwitterActivity.class);
                host.startActivity(go);
			}else {
				if (mOnSelectListener != null) {
					// which is the clicked button's DialogInterface constant, such as
					// BUTTON_POSITIVE.
					mOnSelectListener.onSelect(AlertDialogFragment.this, i);
				}
			}
		}

	};

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

}
