/*
 * Shows the details of one notice: its kind, date, title and body. onCreate takes a NoticeCMSModel
 * from the arguments. onViewCreated logs a page view and requests that notice from the API by its
 * history id. The parsed response is then written into four bound text views. The title bar offers
 * only a back action.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.NoticeCMSModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

public class MyPageNoticeDetailFragment extends AbstractFragment implements View.OnClickListener{

	@BindView(R.id.txtNoticeKind)
	TextView txtNoticeKind;
	@BindView(R.id.txtNoticeTime)
	TextView txtNoticeTime;
	@BindView(R.id.txtNoticeTittle)
	TextView txtNoticeTittle;
	@BindView(R.id.txtNoticeContent)
	TextView txtNoticeContent;
	/**
	 * Set from the inflated title bar in initTittleBar and not bound through ButterKnife.
	 */
	Button backButton;

	/**
	 * Supplies only the notice history id for the request. The text shown comes from the API
	 * response.
	 */
	private NoticeCMSModel mNoticeData = null;

	public MyPageNoticeDetailFragment ( ) {
	}

	private void getNoticeCMS(NoticeCMSModel noticeData){
		// With no notice in the arguments no request is made, and the text views keep whatever the
		// layout gives them.
		if(noticeData == null) return;

		HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
			@Override
			public void onPostFailure(String url, String result) {}
			@Override
			public void onPostSuccess(String url, String result) {
				NoticeCMSModel model = new BaseParcer().jsonParse( new NoticeCMSModel(), result);
				parseDataToLayout(model);
			}
		};
		// The request runs with a progress dialog, and a failed request leaves the screen
		// unfilled.
		new HttpTask (activity, handler, true, HttpTask.MethodTask.GET).execute (String.format(Constant.API_URL.USER_SELF_NOTICE_ID, noticeData.getNoticeHistoryId()));
	}

	private void parseDataToLayout(NoticeCMSModel noticeData){
		// A notice kind equal to "0", in any case, shows the first kind label. Every other value
		// shows the second.
		txtNoticeKind.setText(noticeData.getNoticeKind().equalsIgnoreCase("0") ? activity.getString(R.string.txt_notice_kind_0) : activity.getString(R.string.txt_notice_kind_1));
		// The 14-digit update timestamp is parsed with yyyyMMddHHmmss and reshown as year, month
		// and day only, with Japanese unit characters.
		txtNoticeTime.setText(Utility.parseDateToString(Utility.parseStringToDate(noticeData.getUpdateDate(), "yyyyMMddHHmmss"), "yyyy年MM月dd日"));
		txtNoticeTittle.setText(noticeData.getNoticeTitle());
		txtNoticeContent.setText(noticeData.getNoticeText());
	}

	@Override
	public void initTittleBar () {
		ViewGroup card         = (ViewGroup) activity.getLayoutInflater( ).inflate (R.layout.layout_tittle, null);
		TextView  tvTitle      = (TextView) card.findViewById(R.id.txtTittle);
		View      btnTittle    = card.findViewById(R.id.btnSkip);

		btnTittle.setVisibility (View.INVISIBLE);
		tvTitle.setText (R.string.txt_tittle_mypage_notice);
		backButton = (Button) card.findViewById(R.id.btnBack);
		activity.initTittleBar (card, this);
	}

	@Override
	public void onClick (View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				backActivity ();
				break;
		}
	}

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		// The notice is stored under the key "notice_cms_id".
		if(getArguments() != null){
			mNoticeData = (NoticeCMSModel)getArguments().getSerializable("notice_cms_id");
		}
	}

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate (R.layout.fragment_my_page_notice_detail, container, false);
		ButterKnife.bind (this, v);
		return v;
	}

	@Override
	public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated (view, savedInstanceState);
		// The page view is recorded each time the view is created, before the fetch starts.
		TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.NOTICE_DETAIL);
		getNoticeCMS(mNoticeData);
	}

}
