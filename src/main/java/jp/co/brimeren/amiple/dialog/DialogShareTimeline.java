/*
 * Shows a share dialog for a timeline post with four share targets and an optional report entry.
 * Callers configure it through the four setters before show(), because InitScreen reads
 * isShowReport once, in onCreate, to hide or reveal layoutRootReport. mUserReport, isMyTimeline
 * and mTimelineId are read on each report click. layoutShareFacebook sends messageShareFB and the
 * other three targets send messageShare. Report opens MyPageActivity on its report screen for the
 * set user and timeline, but for the viewer's own post it shows an alert instead.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.my_page_fragments.MyPageReportFragment;
import jp.co.brimeren.amiple.utils.Utility;

public class DialogShareTimeline extends Dialog implements View.OnClickListener {
	/**
	 * Integer codes 1 to 4 for share targets, in the order TWITTER, FACEBOOK, LINE, OTHER_SOCIAL.
	 */
	public static class ViewShareSNSClick {
		public static int TWITTER = 1;
		public static int FACEBOOK = 2;
		public static int LINE = 3;
		public static int OTHER_SOCIAL = 4;
	}

	public AbstractActivity mActivity;
	@BindView(R.id.frmPopupBGSNS) FrameLayout mFMMain;
	@BindView(R.id.btnClose) Button mBtnCLose;
	@BindView(R.id.layoutShareOther) LinearLayout layoutShareOther;
	@BindView(R.id.layoutShareTwister) LinearLayout layoutShareTwister;
	@BindView(R.id.layoutShareFacebook) LinearLayout layoutShareFacebook;
	@BindView(R.id.layoutShareLine) LinearLayout layoutShareLine;
	@BindView(R.id.layoutReport) LinearLayout layoutReport;
	@BindView(R.id.layoutRootReport) LinearLayout layoutRootReport;

	/**
	 * Defaults: the report row is shown, the post is not the viewer's own, and no ids are set;
	 * while mUserReport is null, report clicks do nothing.
	 */
	private boolean isShowReport = true;
	private boolean isMyTimeline=false;
	private String mUserReport=null;
	private String mTimelineId = null;

	private String messageShare = null;
	private String messageShareFB = null;

	public DialogShareTimeline(AbstractActivity activity, String messageShare, String messageShareFB) {
		super(activity, R.style.DiaLogStyle);
		this.mActivity = activity;
		this.messageShare = messageShare;
		this.messageShareFB = messageShareFB;
	}

	public void InitScreen(){

		// Visibility is set in both branches so that the row follows isShowReport whatever the
		// layout's own default is.
		if(!isShowReport)
			layoutRootReport.setVisibility(View.GONE);
		else
			layoutRootReport.setVisibility(View.VISIBLE);


		mBtnCLose.setOnClickListener(this);
		mFMMain.setOnClickListener(this);
		layoutShareOther.setOnClickListener(this);
		layoutShareTwister.setOnClickListener(this);
		layoutShareFacebook.setOnClickListener(this);
		layoutShareLine.setOnClickListener(this);
		layoutReport.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id){
		case R.id.layoutShareOther:
			Utility.sendMessageIntent(mActivity,messageShare);
			break;
		case R.id.layoutShareTwister:
			Utility.sendTwisterIntent(mActivity, messageShare);
			break;
		case R.id.layoutShareFacebook:
			Utility.sendFacebookIntent(mActivity, messageShareFB);
			break;
		case R.id.layoutShareLine:
			Utility.sendLineIntent(mActivity, messageShare);
			break;
		case R.id.layoutReport:
			// An empty or null user id returns without dismissing, and the dialog stays open.
			if(TextUtils.isEmpty(mUserReport))
				return;
			// The early return after dismiss() skips the shared dismiss() at the end of onClick.
			if(isMyTimeline){
				Utility.showAlertMessage(mActivity, mActivity.getString(R.string.server_message_press_report_myself_event));
				dismiss();
				return;
			}
			// The extras select the report screen of MyPageActivity, the reported user, the
			// timeline entry and the report kind REPORT_TIMELINE.
			Intent intent = new Intent(mActivity,MyPageActivity.class);
			intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_REPORT);
			intent.putExtra("user_id_view", mUserReport);
			intent.putExtra("timeline_id", mTimelineId);
			intent.putExtra("key_timeline_type", MyPageReportFragment.REPORT_TIMELINE);
			mActivity.startActivity(intent);
			break;
		case R.id.btnClose:
			break;
		// Unlisted ids, including the mFMMain background, return with the dialog still open.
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
		setContentView(R.layout.dialog_share);
		ButterKnife.bind(this);
		setCancelable(true);
		InitScreen();
	}

	/**
	 * Read on each report click, so it can change while the dialog is showing.
	 */
	public void setIsMyTimeline(boolean isMyTimeline) {
		this.isMyTimeline = isMyTimeline;
	}

	/**
	 * Takes effect only if called before the dialog is first created, since InitScreen reads it
	 * from onCreate.
	 */
	public void setIsShowReport(boolean isShowReport) {
		this.isShowReport = isShowReport;
	}

	public void setTimelineId(String timelineId) {
		this.mTimelineId = timelineId;
	}

	public void setUserReport(String userReport) {
		this.mUserReport = userReport;
	}
}
