/*
 * Shows a share dialog for an event with four share icons and a close button, each icon passing
 * messageShare to the matching Utility send helper. The constructor stores the activity, delegate
 * and both texts. onCreate inflates the layout and binds views, and then InitScreen makes this
 * dialog the listener of six views. A click on an icon or on the close button dismisses the dialog
 * after the helper returns, while a click on the mFMMain background leaves it open.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.utils.Utility;

public class DialogShareSNSDetailEvent extends Dialog implements View.OnClickListener {
	private CallBackListener mDelegate;
	public AbstractActivity mActivity;
	@BindView(R.id.frmPopupBGSNS) FrameLayout mFMMain;
	@BindView(R.id.btnClose) Button mBtnCLose;
	@BindView(R.id.imgShareOther) ImageView imgShareOther;
	@BindView(R.id.imgShareTwister) ImageView imgShareTwister;
	@BindView(R.id.imgShareFacebook) ImageView imgShareFacebook;
	@BindView(R.id.imgShareLine) ImageView imgShareLine;
	private String messageShare;
	private String messageShareFB;

	/**
	 * Integer codes 1 to 4 for share targets, in the order TWITTER, FACEBOOK, LINE, OTHER_SOCIAL.
	 */
	public static class ViewShareSNSClick {
		public static int TWITTER = 1;
		public static int FACEBOOK = 2;
		public static int LINE = 3;
		public static int OTHER_SOCIAL = 4;
	}

	/**
	 * Implemented by the creator of the dialog and passed to the constructor as delegate.
	 */
	public interface CallBackListener {
		void callBackDialogShareSNS(int type);
	}

	public DialogShareSNSDetailEvent(AbstractActivity activity, CallBackListener delegate, String messageShare, String messageShareFB) {
		super(activity, R.style.DiaLogStyle);
		this.mActivity = activity;
		mDelegate = delegate;
		this.messageShare = messageShare;
		this.messageShareFB = messageShareFB;
	}

	public void InitScreen(){
		mBtnCLose.setOnClickListener(this);
		mFMMain.setOnClickListener(this);
		imgShareOther.setOnClickListener(this);
		imgShareFacebook.setOnClickListener(this);
		imgShareTwister.setOnClickListener(this);
		imgShareLine.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// All four share cases send the same messageShare text, and the default branch returns so
		// that unlisted ids do not dismiss.
		int id = view.getId();
		switch (id){
			case R.id.imgShareLine:
				Utility.sendLineIntent(mActivity, messageShare);
				break;
			case R.id.imgShareFacebook:
				Utility.sendFacebookIntent(mActivity,messageShare);
				break;
			case R.id.imgShareTwister:
				Utility.sendTwisterIntent(mActivity, messageShare);
				break;
			case R.id.imgShareOther:
				Utility.sendMessageIntent(mActivity,messageShare);
				break;
			case R.id.btnClose:
				break;
			default:
				return;
		}
		 dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting Animation
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		setContentView(R.layout.dialog_share_sns);
		// Must follow setContentView so that InitScreen finds bound, non-null views.
		ButterKnife.bind(this);
		setCancelable(true);
		InitScreen();
	}
}
