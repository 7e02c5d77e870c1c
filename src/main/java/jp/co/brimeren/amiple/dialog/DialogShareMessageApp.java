/*
 * Shows a dialog that builds an invite text holding the app install URL, copies it to the
 * clipboard and offers two share targets plus a close button. Callers should call setTxtMessage
 * before show(), because onCreate runs InitScreen, which copies txtMessage again and wires
 * listeners onto the views that ButterKnife.bind fills once setContentView has run.
 * layoutShareLine pins a plain-text send intent to an installed package matching
 * LINE_PACKAGE_NAME, or else opens its store page. layoutShareFacebook hands the formatted text on
 * to a DialogConfirmSendMessage.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.utils.Utility;

public class DialogShareMessageApp extends Dialog implements View.OnClickListener {
	public AbstractActivity mActivity;
	/**
	 * Package name prefix that sendLineIntent matches against, and the id used for the store
	 * fallback.
	 */
	public static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
	@BindView(R.id.frmPopupBGSNS) FrameLayout mFMMain;
	@BindView(R.id.btnClose) Button mBtnCLose;
	@BindView(R.id.layoutShareFacebook) LinearLayout layoutShareFacebook;
	@BindView(R.id.layoutShareLine) LinearLayout layoutShareLine;
	private String txtMessage = null;

	public DialogShareMessageApp(AbstractActivity activity) {
		super(activity, R.style.DiaLogStyle);
		this.mActivity = activity;
	}

	/**
	 * Tries the market: scheme first and falls back to the https store URL for the same id when no
	 * activity handles that scheme.
	 */
	private void GoToGooglePlay (String packageName) {
		try{
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		}catch(ActivityNotFoundException error){
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/**
	 * All four views share this one listener, so onClick tells them apart by view id.
	 */
	public void InitScreen(){
		Utility.copyTextToClipboard(mActivity,txtMessage);
		mBtnCLose.setOnClickListener(this);
		mFMMain.setOnClickListener(this);
		layoutShareFacebook.setOnClickListener(this);
		layoutShareLine.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Share targets and the close button fall through to dismiss(), while other ids, including
		// the mFMMain background, return and leave the dialog open.
		int id = view.getId();
		switch (id) {
			case R.id.layoutShareFacebook:
				// The confirm dialog is shown before this one is dismissed and is given the
				// already formatted txtMessage.
				DialogConfirmSendMessage mDialog = new DialogConfirmSendMessage(mActivity);
				mDialog.setTxtMessage(txtMessage);
				mDialog.setTypeScreen(0);
				mDialog.show();
				break;
			case R.id.layoutShareLine:
				sendLineIntent();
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
		setContentView(R.layout.dialog_share_message_app);
		// Binding must follow setContentView, since the ids are looked up in the inflated layout;
		// InitScreen needs the fields to be non-null.
		ButterKnife.bind(this);
		setCancelable(true);
		InitScreen();
	}

	public void sendLineIntent() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, txtMessage);

		boolean success = false;
		PackageManager manager = mActivity.getPackageManager();
		// Takes the first activity that accepts a plain-text send whose lowercased package name
		// starts with LINE_PACKAGE_NAME; a name equal to it matches, and so does any longer name
		// with that prefix.
		List<ResolveInfo> infos = manager.queryIntentActivities(sharingIntent, 0);
		for (ResolveInfo info : infos) {
			String packageName = info.activityInfo.packageName;
			if (packageName.toLowerCase().startsWith(LINE_PACKAGE_NAME)) {
				sharingIntent.setPackage(info.activityInfo.packageName);
				success = true;
				break;
			}
		}
		// With no match the text is not sent, and the user goes to the store listing instead.
		if(!success){
			GoToGooglePlay(LINE_PACKAGE_NAME);
			return;
		}
		mActivity.startActivity(sharingIntent);
	}

	public void setTxtMessage(String txtMessage){
		// The template gets two arguments in order, the install URL from Constant and then the
		// caller's text. Each call formats from its new argument, not from the earlier result.
		this.txtMessage = String.format(mActivity.getString(R.string.txt_message_invite_friend), Constant.mUrlInstallApp,txtMessage);
		Utility.copyTextToClipboard(mActivity,this.txtMessage);
	}
}
