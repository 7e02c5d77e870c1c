/*
 * Shows a user profile, either the signed-in user's own page or another user's page, chosen from
 * the arguments read in onCreate. onCreate settles the screen type, viewed user id and halo
 * trigger flag; onCreateView binds the views; onViewCreated runs initTypeScreen, which either
 * loads the user through getDetailUser or redraws a model already held, and then initListener. A
 * successful load stores mUserModel, opens the isClick gate and calls setDataToLayout, which fills
 * every field and then runs initGenreView, initFavoriteView and checkEnableButton in that order.
 * onClick routes taps to MyPageActivity, other activities, or fragments pushed into
 * MyPageContainer. The halo button posts a halo; a mutual halo opens a dialog whose callback can
 * create a chat group.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.adapter.GenreListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.AdAreaWithCustomId;
import jp.co.brimeren.amiple.custom_view.FlowLayout;
import jp.co.brimeren.amiple.custom_view.HorizontalListView;
import jp.co.brimeren.amiple.custom_view.TextViewWithImages;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogCreateGroupHello;
import jp.co.brimeren.amiple.dialog.DialogReportUser;
import jp.co.brimeren.amiple.event_fragments.EventListMyPage;
import jp.co.brimeren.amiple.event_fragments.EventResultSearchFragment;
import jp.co.brimeren.amiple.event_fragments.HomeListMyPage;
import jp.co.brimeren.amiple.list_message_fragment.FollowListFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.GroupDetailModel;
import jp.co.brimeren.amiple.model.api_model.HaloResultModel;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.my_page_fragments.GenreListFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageFriendListFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageReviewCommentFragment;
import jp.co.brimeren.amiple.my_page_fragments.OtherProfilePageFragment;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.timeline_fragment.ListThreadFragment;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;
import jp.co.brimeren.amiple.utils.comparator.CategorySortComparator;

public class MainPageMyPageFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, HorizontalListView.OnScrollFinishListener, DialogCreateGroupHello.CallBackListener{

	/**
	 * Gate for onClick: it starts true, so every tap except the navigation button is ignored until
	 * getDetailUser first succeeds and sets it false. Nothing in this class sets it back to true,
	 * so later refresh failures do not close the gate again.
	 */
	private boolean isClick = true;

	/**
	 * Screen type values read from the "type_my_page_screen" argument: 0 is the signed-in user's
	 * own page, 1 is another user's page.
	 */
	public static final int TYPE_MY_PAGE = 0;
	public static final int TYPE_FRIEND_PAGE = 1;

	/**
	 * Set in onCreate and forced back to TYPE_MY_PAGE when the viewed id equals the stored own id;
	 * it decides visibility, tracking names and click routing throughout the class.
	 */
	public int mTypeScreen = TYPE_MY_PAGE;

	/**
	 * ButterKnife fills these fields in onCreateView, so they are null until then.
	 */
	@BindView(R.id.tvPostCount)					TextView mTvPostCount;
	@BindView(R.id.txtNumberFriend)				TextView mTxtFriend;
	@BindView(R.id.txtName)						TextView mTxtName;
	@BindView(R.id.txtGender)					TextView mTxtGender;
	@BindView(R.id.txtAge)						TextView mTxtAge;
	@BindView(R.id.txtBirthPlace)				TextView mTxtBirthPlace;
	@BindView(R.id.txtAddress)					TextView mTxtAddress;
	@BindView(R.id.txtCommonCount)				TextView mTxtCommonCount;
	@BindView(R.id.txtLikeUnPublic)				TextView mTxtLikeUnPublic;
	@BindView(R.id.txtGenreUnPublic)			TextView mTxtGenreUnPublic;
	@BindView(R.id.txtIntroduction)				TextView mTxtIntroduction;
	@BindView(R.id.txtHaloCount)				TextView txtHaloCount;
	@BindView(R.id.tvMouthCount)				TextView tvMouthCount;
	@BindView(R.id.txtEventCuriousCount)		TextView txtEventCuriousCount;
	@BindView(R.id.txtStatusMember)             TextView mTxtStatusMember;
	@BindView(R.id.imgAvatar)					ImageView mImgAvatar;
	@BindView(R.id.btnHalo)						ImageView mBtnHalo;
	@BindView(R.id.imgPrevious)					ImageView mImgPrevious;
	@BindView(R.id.imgNext)						ImageView mImgNext;
	@BindView(R.id.layoutReview)				LinearLayout mLayoutReview;
	@BindView(R.id.lnEventCurious)			    LinearLayout mLnEventCurious;
	@BindView(R.id.lnEventPosted)			    LinearLayout mLnEventPosted;
	@BindView(R.id.layoutHalo)					LinearLayout mLayoutHalo;
	@BindView(R.id.layoutInfoHalo)				LinearLayout mLayoutInfoHalo;
	@BindView(R.id.lnAddress)					LinearLayout mLnAddress;
	@BindView(R.id.lnOrigin)                    LinearLayout lnOrigin;
	@BindView(R.id.layoutInfoFriend)			LinearLayout mLayoutFriend;
	@BindView(R.id.layoutGenreList)				LinearLayout mLayoutGenreList;
	@BindView(R.id.layoutLstGenre)				RecyclerView mLayoutGenre;
	@BindView(R.id.fLayoutFavorite)				FrameLayout fLayoutFavorite;
	@BindView(R.id.layoutFavorite)				FlowLayout mLayoutFavorite;
	@BindView(R.id.btnEditProfile)				Button mBtnEditProfile;
	@BindView(R.id.swipeRefreshLayout)			SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.btnEditGenre)                TextView mBtnEditGenre;
	@BindView(R.id.btnEditFavorite)             TextView mBtnEditFav;
	@BindView(R.id.lnLikeCount)					LinearLayout mLnLikeCount;
	@BindView(R.id.imgCommonAddress)			ImageView imgCommonAddress;
	@BindView(R.id.imgCommonOrigin)			    ImageView imgCommonOrigin;

	@BindView(R.id.txtTimelineCount)			TextView txtTimelineCount;
	@BindView(R.id.layoutInfoTimeline)			LinearLayout layoutInfoTimeline;

	@BindView(R.id.btnGotoHome)					TextView btnGotoHome;
	@BindView(R.id.txtFollow)					TextView txtFollow;
	@BindView(R.id.txtFollower)					TextView txtFollower;
	@BindView(R.id.adAreaMiddle)				AdAreaWithCustomId adAreaMiddle;
	@BindView(R.id.adAreaBottom)				AdAreaWithCustomId adAreaBottom;
	@BindView(R.id.layoutAdvertise)				LinearLayout layoutAdvertise;

	/**
	 * Null until the first successful load. Most onClick branches dereference it, and the isClick
	 * gate keeps those branches from running before it is set.
	 */
	private UserDetailModel mUserModel = null;
	/**
	 * Loaded in onCreate; initGenreView looks each of the user's genres up here with indexOf, so a
	 * match depends on CategoryGenreData equality.
	 */
	ArrayList<CategoryGenreData> mListMasterCategory;

	/**
	 * Only set for another user's page. Null makes getDetailUser request the "self" profile.
	 */
	private String userIdView = null;
	/**
	 * From "is_show_loading", default true; getDetailUser shows its loading dialog only when this
	 * and its own argument are both true.
	 */
	private boolean isShowLoadingDialog = true;
	public boolean isShowFragment = false;
	/**
	 * Both arrow flags come from the arguments and are applied at the end of initTypeScreen,
	 * overriding the earlier friend page visibility.
	 */
	private boolean isShowBtnNext = false;
	private boolean isShowBtnPrevious = false;
	/**
	 * Toolbar title found in initTittleBar; it stays null when the parent is
	 * OtherProfilePageFragment because initTittleBar returns early, hence the null check in
	 * setDataToLayout.
	 */
	private TextView mTxtTittleScreen = null;
	/**
	 * Unread notice badge in the toolbar, also null until initTittleBar runs; getNoticeCMSCount
	 * checks it before writing.
	 */
	TextView mTxtNoticeCount;
	/**
	 * From "halo_trigger_flag", default 0, and sent as trigger_flg; value 1 adds event_id and
	 * value 3 adds category_id to the halo request when the matching global id is set.
	 */
	private int mTriggerFlag = 0;
	public static final String TAG_REPORT_DIALOG = "TAG_REPORT_DIALOG";

	/**
	 * Only acts on another user's page, enabling the genre area when the user has at least one
	 * category. It runs last in setDataToLayout, after initListener has disabled that area for
	 * friend pages.
	 */
	private void checkEnableButton(UserDetailModel userModel){
		if(mTypeScreen == TYPE_FRIEND_PAGE){
			mLayoutGenreList.setEnabled(userModel.getCategoryData() != null && userModel.getCategoryData().length > 0);
		}
	}

	/**
	 * Three outcomes: own age under 18 shows the own-age error; otherwise a null model, the own
	 * page, or a viewed user aged 18 or over creates the group; anything else shows the friend-age
	 * error. Example: own age 20 and viewed age 16 reaches the last branch.
	 */
	private void checkSubscription(){
		if (AppConfig.getUserAge()<18) {
			Utility.showErrorMessageAbstractActivity(activity, getString(R.string.msg_user_unless_18));
		} else if (mUserModel == null || mTypeScreen == TYPE_MY_PAGE || mUserModel.getAge() >= 18) {
			createGroup();
		} else {
			Utility.showErrorMessageAbstractActivity(activity, getString(R.string.msg_friend_unless_18));
		}
	}

	/**
	 * Posts a new chat group whose name is the stored nick name, a comma, and the viewed user's
	 * nick name (for example "A,B"), with empty info and the viewed user as the only listed
	 * member.
	 */
	private void createGroup(){
		HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

			@Override
			public void onPostSuccess(String url, String jsonString) {
				GroupDetailModel data = new BaseParcer().jsonParse(new GroupDetailModel(), jsonString);
				// Only a successful API result opens ChatActivity on the new group, flags group
				// messages for reloading and refreshes the activity's message count; failures do
				// nothing.
				if (data.isExecuteSuccessAPI()) {
					GroupData groupData = new GroupData();
					groupData.setGroupName(data.getGroupName());
					groupData.setGroupId(data.getGroupId());
					Bundle bundle = new Bundle();
					bundle.putSerializable("chat_group_data", groupData);
					Intent intent = new Intent(activity, ChatActivity.class);
					intent.putExtras(bundle);
					intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_DETAIL);
					activity.startActivity(intent);
					ProjectApplication.isReLoadGroupMessage = true;
					((AbstractActivity)activity).getAvailableMessageCount();
				}
			}

			@Override
			public void onPostFailure(String url, String jsonString) {

			}
		};
		HttpTask mHttpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
		mHttpTask.addParam("group_name", CustomSharedPreferences.getPreferences("nick_name")+","+mUserModel.mNickName);
		mHttpTask.addParam("group_info", "");
		mHttpTask.addParam("user_id[]", mUserModel.mUserId);
		mHttpTask.execute(Constant.API_URL.GROUP);
	}

	/**
	 * Callback from DialogCreateGroupHello; only action -1 leads on to the age check and group
	 * creation, and every other action is ignored.
	 */
	@Override
	public void createGroupChat(int action, String name, String groupInfo, int position) {
		if (action == -1) {
			checkSubscription();
		}
	}

	/**
	 * Asks the activity to refresh its own count, then fetches the unread notice count without a
	 * loading dialog.
	 */
	private void getNoticeCMSCount() {
		activity.getCountNoticeNotView();
		HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

			@Override
			public void onPostSuccess(String url, String jsonString) {
				BaseModel baseModel = new BaseParcer().jsonParse(new BaseModel(), jsonString);
				// The badge exists only after initTittleBar inflated a toolbar; while it is null
				// the shared ProjectApplication count is not updated either.
				if (mTxtNoticeCount != null) {
					ProjectApplication.mNoticeCMSCount = baseModel.getNoticeUnreadCount();
					// A count of 0 or less hides the badge but keeps its space (INVISIBLE).
					if (baseModel.getNoticeUnreadCount() > 0) {
						mTxtNoticeCount.setText(Utility.getCountNotice(baseModel.getNoticeUnreadCount()));
						mTxtNoticeCount.setVisibility(View.VISIBLE);
					} else {
						mTxtNoticeCount.setVisibility(View.INVISIBLE);
					}
				}

			}

			@Override
			public void onPostFailure(String url, String jsonString) {

			}
		};
		HttpTask mHttpTask = new HttpTask(activity, httpHandler, false, HttpTask.MethodTask.GET);
		mHttpTask.execute(Constant.API_URL.USER_NOTICE_NOT_VIEW_COUNT);

	}

	/**
	 * Sends a halo to the viewed user. A response with friend flag 1 means the halo is now mutual;
	 * any other value means it is only sent.
	 */
	private void haloUser() {
		HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

			@Override
			public void onPostSuccess(String url, String jsonString) {
				HaloResultModel data = new BaseParcer().jsonParse(new HaloResultModel(), jsonString);

				AdjustTrackingUtility.TrackingHaloMyPage();

				if (data.getFriendFlg() == 1) {

					AdjustTrackingUtility.TrackingMatching();

					// These values match the friend flag cases in setDataToLayout: 2 draws the
					// enabled friend button, 1 the disabled "halo sent" button, so a later redraw
					// from the model looks the same.
					mUserModel.mFriendFlg = 2;
					mBtnHalo.setBackgroundResource(R.drawable.drawable_button_halo_friend);
					mBtnHalo.setEnabled(true);

					DialogCreateGroupHello hello = new DialogCreateGroupHello(activity, MainPageMyPageFragment.this, mUserModel.mNickName, mUserModel.mUserId, null, mUserModel.getAge());
					// The dialog's reason is the event title for trigger 1, the category name for
					// trigger 3, or else the raw trigger number when the name is empty or the
					// trigger is something else.
					if(data.getTriggerFlg() == 1 && !TextUtils.isEmpty(data.getEventTitle())){
						hello.setReasonHalo(data.getEventTitle());
					}else if(data.getTriggerFlg() == 3 && !TextUtils.isEmpty(data.getCategoryName())){
						hello.setReasonHalo(data.getCategoryName());
					}else {
						hello.setReasonHalo(data.getTriggerFlg());
					}
					hello.show();
				} else {
					mUserModel.mFriendFlg = 1;
					mBtnHalo.setBackgroundResource(R.drawable.drawable_button_haloted);
					mBtnHalo.setEnabled(false);
				}

			}

			@Override
			public void onPostFailure(String url, String jsonString) {

			}
		};

		HttpTask halo = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
		halo.addParam("trigger_flg", mTriggerFlag);
		// The extra id is only sent when the trigger flag asks for it and the matching global id
		// is not null.
		if(mTriggerFlag == 1 && ProjectApplication.mEventIdForTriggerHalo != null){
			halo.addParam("event_id", ProjectApplication.mEventIdForTriggerHalo);
		}

		if(mTriggerFlag == 3 && ProjectApplication.mCategoryIdForTriggerHalo != null){
			halo.addParam("category_id", ProjectApplication.mCategoryIdForTriggerHalo);
		}

		// USER_HALO is a format string that receives the viewed user's id.
		halo.execute(String.format(Constant.API_URL.USER_HALO, mUserModel.mUserId));

	}

	/**
	 * Builds one tappable chip per like; a null or empty array hides the chip area and shows the
	 * "not public" text instead.
	 */
	private void initFavoriteView(final UserLikeData[] listLike) {
		// setDataToLayout runs on every refresh, so old chips must be removed first or they would
		// pile up.
		mLayoutFavorite.removeAllViews();
		if (listLike != null && listLike.length > 0) {
			mTxtLikeUnPublic.setVisibility(View.GONE);
			fLayoutFavorite.setVisibility(View.VISIBLE);
			for (final UserLikeData like : listLike) {
				RelativeLayout view = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.layout_like_together, mLayoutFavorite, false);
				TextViewWithImages txtLike = (TextViewWithImages) view.findViewById(R.id.tvLike);
				// On another user's page, likes both users share get an image tag appended to
				// their text for TextViewWithImages.
				String txtLikeName = (like.isCommon() && mTypeScreen == TYPE_FRIEND_PAGE)?
						like.getLikeName()+"[img src=ic_like_common/]":like.getLikeName();
				txtLike.setText(txtLikeName);
				txtLike.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArrayList<String> listKeyWord = new ArrayList<>();
						listKeyWord.add(like.getLikeName());
						// A chip tap searches events by that like's name, expired events included:
						// outside MyPageContainer it opens EventActivity, inside it pushes the
						// search fragment onto that container's back stack.
						if (containerId != R.id.MyPageContainer) {
							Intent intent = new Intent(activity, EventActivity.class);
							intent.putStringArrayListExtra("event_search_key", listKeyWord);
							intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_RESULT_SEARCH);
							intent.putExtra("IS_SHOW_EVENT_EXPIRED", true);
							activity.startActivity(intent);
						} else {
							EventResultSearchFragment eventFragment = new EventResultSearchFragment();
							Bundle bundleEvent = new Bundle();
							bundleEvent.putStringArrayList("event_search_key", listKeyWord);
							bundleEvent.putBoolean("IS_SHOW_EVENT_EXPIRED", true);
							eventFragment.setArguments(bundleEvent);
							addToBackStack(R.id.MyPageContainer, eventFragment);
						}

					}
				});
				mLayoutFavorite.addView(view);
			}
		} else {
			mTxtLikeUnPublic.setVisibility(View.VISIBLE);
			fLayoutFavorite.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the horizontal genre list. A non-empty array shows the list; on a friend page the
	 * "more" button appears, while on the own page the genre area is enabled.
	 */
	private void initGenreView(CategoryGenreData[] listGenre){
		if (listGenre != null && listGenre.length > 0) {
			mTxtGenreUnPublic.setVisibility(View.GONE);

			if (mTypeScreen == TYPE_FRIEND_PAGE) {
				mBtnEditGenre.setVisibility(View.VISIBLE);

			} else {
				mLayoutGenreList.setEnabled(true);
			}

			for (int i = 0; i < listGenre.length; i++) {
				// indexOf uses equals; a genre that is missing from the master list (-1) keeps no
				// icon and stays unselected.
				int indexMaster = mListMasterCategory.indexOf(listGenre[i]);
				if (indexMaster != -1) {
					listGenre[i].setCategory_icon_resource(mListMasterCategory.get(indexMaster).getCategory_icon_resource());
					listGenre[i].setSelected(true);
				}
			}
			GenreListAdapter mAdapter = new GenreListAdapter(activity, false, null);
			mAdapter.setIsSingleSelected(true);
			mAdapter.setIsShowCommonIcon(mTypeScreen == TYPE_FRIEND_PAGE);
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
			mLayoutGenre.setLayoutManager(mLayoutManager);
			mLayoutGenre.setAdapter(mAdapter);
			mLayoutGenre.setVisibility(View.VISIBLE);

			// Sorts a copy of the list, so the model's array keeps its order, although the same
			// element objects were changed above.
			ArrayList<CategoryGenreData> listGenreData = new ArrayList<>(Arrays.asList(listGenre));
			Collections.sort(listGenreData, new CategorySortComparator());
			mAdapter.setListGenre(listGenreData);

			ItemClickSupport.addTo(mLayoutGenre).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView recyclerView, View view, int position, long lastClickTime) {
					// A tap anywhere in the list opens the full genre screen: MyPageActivity for
					// the own page, a pushed GenreListFragment carrying the model for another
					// user.
					if (mTypeScreen == TYPE_MY_PAGE) { // my page
						Intent intent = new Intent(activity, MyPageActivity.class);
						intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_GENRE_LIST);
						activity.startActivity(intent);
					} else {
						TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.PROFILE_LIST_GENRE);
						GenreListFragment detailGenre = new GenreListFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("type_my_page_screen", 1);
						bundle.putSerializable("user_data_view", mUserModel);
						detailGenre.setArguments(bundle);
						gotoNextFragmentScreen(detailGenre);
					}
				}
			});
		} else {
			// Empty or null genres show a fixed message. On a friend page the "more" button
			// becomes INVISIBLE, keeping its space; on the own page the genre area is disabled.
			mTxtGenreUnPublic.setText("表示する好きなジャンルはありません");
			mTxtGenreUnPublic.setVisibility(View.VISIBLE);
			if (mTypeScreen == TYPE_FRIEND_PAGE) {
				mBtnEditGenre.setVisibility(View.INVISIBLE);
			} else {
				mLayoutGenreList.setEnabled(false);
			}

		}
	}

	/**
	 * The parameter shadows the field of the same name, so every read here uses the passed model.
	 */
	private void setDataToLayout(UserDetailModel mUserModel) {
		ShowLog.showLogDebug("MyPageDebug", "--------setDataToLayout-----model.mNickName= "+mUserModel.mNickName);
		ShowLog.showLogDebug("MyPageDebug", "--------setDataToLayout-----isHidden= "+isHidden());
		ShowLog.showLogDebug("MyPageDebug", "--------setDataToLayout-----isDetached= "+isDetached());
		ShowLog.showLogDebug("MyPageDebug", "--------setDataToLayout-----isVisible= "+isVisible());
		if(mTxtTittleScreen != null && mTypeScreen == TYPE_FRIEND_PAGE){
			mTxtTittleScreen.setText(mUserModel.mNickName);
		}
		mTxtName.setText(mUserModel.mNickName);
		UniversalImageUtility.displayCircleAvatar(
				mUserModel.getProfileImage(), mImgAvatar, null, UniversalImageUtility.TYPE_SRC.FROM_WEB);

		// A user-block flag hides the whole halo area. Otherwise a block draws a disabled blocked
		// button, and friend flags 2, 1, 0 and -1 choose friend, sent, open or hidden; any other
		// flag leaves the button unchanged.
		if (mUserModel.isUserBlockFlag()) {
			mLayoutHalo.setVisibility(View.GONE);
		} else {
			if (mUserModel.isBlock()) {
				mBtnHalo.setBackgroundResource(R.drawable.drawable_button_user_blocked);
				mBtnHalo.setEnabled(false);
			} else {
				if (mUserModel.getFriendFlg() == 2) {
					mBtnHalo.setBackgroundResource(R.drawable.drawable_button_halo_friend);
					mBtnHalo.setEnabled(true);
				} else if (mUserModel.getFriendFlg() == 1) {
					mBtnHalo.setBackgroundResource(R.drawable.drawable_button_haloted);
					mBtnHalo.setEnabled(false);
				} else if(mUserModel.getFriendFlg() == 0){
					mBtnHalo.setBackgroundResource(R.drawable.drawable_button_halo);
					mBtnHalo.setEnabled(true);
				} else if(mUserModel.getFriendFlg() == -1){
					mBtnHalo.setVisibility(View.GONE);
				}
			}
		}

		if (mTypeScreen == TYPE_FRIEND_PAGE) {
			// Only another user's page shows the shared-likes count: 0 or more shows it (for
			// example "0"), and a negative value hides the row.
			if(mUserModel.getCommonCount() >= 0){
				mTxtCommonCount.setText(mUserModel.getCommonCount() + "");
				mLnLikeCount.setVisibility(View.VISIBLE);
			}else {
				mLnLikeCount.setVisibility(View.GONE);
			}
		}

		// An ambassador shows the sponsor name. Otherwise the ambassador entries are joined with
		// "、" between them, so ["A","B","C"] becomes "A、B、C"; with neither, the line is hidden.
		if (mUserModel.isAmbassador())
		{
			mTxtStatusMember.setText(mUserModel.getSponsorName());
			mTxtStatusMember.setVisibility(View.VISIBLE);
		}
		else if (mUserModel.getAmbassadorData() != null && mUserModel.getAmbassadorData().length > 0)
		{
			String status = "";
			for (int i = 0; i < mUserModel.getAmbassadorData().length; i++)
			{
				status += mUserModel.getAmbassadorData()[i];

				if (i < mUserModel.getAmbassadorData().length - 1)
					status += "、";
			}
			mTxtStatusMember.setText(status);
			mTxtStatusMember.setVisibility(View.VISIBLE);
		}
		else
			mTxtStatusMember.setVisibility(View.GONE);

		mTvPostCount.setText(mUserModel.getEventCount());
		// An empty age string hides the age field rather than showing a blank.
		if(mUserModel.getAge(activity).equalsIgnoreCase("")) {
			mTxtAge.setVisibility(View.GONE);
		}else{
			mTxtAge.setText(mUserModel.getAge(activity));
			mTxtAge.setVisibility(View.VISIBLE);
		}

		mTxtGender.setText(Utility.convertToJapaneseGender(activity,mUserModel.getGender()));
		// The shared-value image tag is added only on another user's page. Each row's visibility
		// is checked on the trimmed raw value, so a blank address or origin hides its row.
		String txtAddressName = mUserModel.getAddress()+((mUserModel.isCommonAddress()&&mTypeScreen == TYPE_FRIEND_PAGE)?"[img src=ic_like_common/]":"");
		mTxtAddress.setText(txtAddressName);
		mLnAddress.setVisibility(TextUtils.isEmpty(mUserModel.getAddress().toString().trim())?View.GONE:View.VISIBLE);
		String txtOrgin = mUserModel.getOrigin()+((mUserModel.isCommonOrigin()&&mTypeScreen == TYPE_FRIEND_PAGE)?"[img src=ic_like_common/]":"");
		mTxtBirthPlace.setText(txtOrgin);
		lnOrigin.setVisibility(TextUtils.isEmpty(mUserModel.getOrigin().toString().trim()) ? View.GONE : View.VISIBLE);

		mTxtFriend.setText(mUserModel.getFriendCount());
		txtEventCuriousCount.setText(mUserModel.getCurious_count());
		txtHaloCount.setText(mUserModel.getHaloFromCount());
		tvMouthCount.setText(mUserModel.getPostCount());
		txtFollow.setText(String.format(getString(R.string.text_follow_num), mUserModel.getTotalFollowing()));
		txtFollower.setText(String.format(getString(R.string.text_follower_num), mUserModel.getTotalFollower()));
		// The own page counts threads the user created, and another user's page counts community
		// curious marks, matching the thread list type chosen for layoutInfoTimeline in onClick.
		txtTimelineCount.setText(mTypeScreen == TYPE_MY_PAGE ? mUserModel.getThreadPostCount() : mUserModel.getCommunityCuriousCount());

		// An empty introduction shows the view's hint as its text.
		if(!mUserModel.getIntroduction().isEmpty()){
			mTxtIntroduction.setText(mUserModel.getIntroduction());
		}else {
			mTxtIntroduction.setText(mTxtIntroduction.getHint());
		}

		// Genres, then favorites, then checkEnableButton, so the friend page enabling of the genre
		// area comes last.
		initGenreView(mUserModel.getCategoryData());

		initFavoriteView(mUserModel.getLikeData());

		checkEnableButton(mUserModel);

	}

	/**
	 * Loads a profile by id, or "self" when the id is null. Success replaces mUserModel, opens the
	 * click gate, redraws everything and stops the refresh spinner; failure only stops the spinner
	 * and keeps the previous model.
	 */
	public void getDetailUser(String mUserId, boolean isShowDialog) {
		HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

			@Override
			public void onPostSuccess(String url, String jsonString) {
				mUserModel = new BaseParcer().jsonParse(new UserDetailModel(), jsonString);
				isClick = false;
				setDataToLayout(mUserModel);
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onPostFailure(String url, String jsonString) {
				swipeRefreshLayout.setRefreshing(false);
			}
		};

		HttpTask http = new HttpTask(activity, handler, (isShowLoadingDialog && isShowDialog), HttpTask.MethodTask.GET);
		http.setIsDelay(true);
		if (mUserId == null) {
			http.execute(String.format(Constant.API_URL.USER_ID, "self"));
		} else {
			http.execute(String.format(Constant.API_URL.USER_ID, mUserId));
		}

	}

	/**
	 * Both scroll callbacks come from HorizontalListView.OnScrollFinishListener and do nothing
	 * here.
	 */
	@Override
	public void onScroll(int l, int t) {
	}

	@Override
	public void onScrollFinish(int l, int t) {
	}

	/**
	 * Pull-to-refresh reloads without a loading dialog and refetches the notice count on either
	 * page type.
	 */
	@Override
	public void onRefresh() {
		getDetailUser(userIdView, false);
		getNoticeCMSCount();
	}

	/**
	 * Replaces whatever MyPageContainer holds using the activity's fragment manager, with slide
	 * animations and a back stack entry named after the fragment's class, so Back returns to this
	 * page.
	 */
	public void gotoNextFragmentScreen(AbstractFragment fragment) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
				.replace(R.id.MyPageContainer, fragment).addToBackStack(fragment.getClass().getName()).commit();
	}

	@Override
	public void onClick(View v) {

		// The navigation button is handled before the isClick gate, so it works even before the
		// profile has loaded; outside MainPageActivity it goes back instead of opening the drawer.
		if (v.getId() == R.id.btnNavigation) {
			if (activity instanceof MainPageActivity) {
				((MainPageActivity) activity).openDrawerNavigation();
			} else
				backActivity();
		}

		if (isClick)
			return;

		// Cases that break fall through to startActivity at the end with this MyPageActivity
		// intent; cases that return have already handled the tap themselves.
		Intent intent = new Intent(activity, MyPageActivity.class);
		switch (v.getId()) {
		// The same toolbar button shows notices on the own page and opens the report dialog on
		// another user's page.
		case R.id.btnNotify:

			if(mTypeScreen == TYPE_MY_PAGE){
				// My page: Show Notices
				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_NOTICE);
			}else {
				// Other's profile: Report user
				new DialogReportUser(activity, this, mUserModel.mUserId, mUserModel).show(activity.getSupportFragmentManager(), TAG_REPORT_DIALOG);
				return;
			}
			break;
		case R.id.imgPrevious:

			// Paging between profiles only works inside OtherProfilePageFragment; anywhere else
			// the arrows do nothing.
			if (getParentFragment() != null && getParentFragment() instanceof OtherProfilePageFragment) {
				ShowLog.showLogDebug("MyPageDebug", "-----touch on btn Next-------");
				((OtherProfilePageFragment) getParentFragment()).previousPage();
			}
			return;

		case R.id.imgNext:

			if (getParentFragment() != null && getParentFragment() instanceof OtherProfilePageFragment) {
				ShowLog.showLogDebug("MyPageDebug", "-----touch on btn Next-------");
				((OtherProfilePageFragment) getParentFragment()).nextPage();
			}
			return;

		case R.id.btnEditFavorite:
			TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_REGISTER_LIKE);
			intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_SETTING_FAV);
			break;

		case R.id.btnEditProfile:
			intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_EDIT_PROFILE);
			break;

		// Not yet friends sends a halo; already friends goes through the age check towards a chat
		// group.
		case R.id.btnHalo:

			Repro.track("【タップ】ハロー");
			ShowLog.showLogDebug("MyPageDebug", "------halo user name: "+mUserModel.mNickName);
			if (!mUserModel.isFriend()) {
				haloUser();
			} else {
				checkSubscription();
			}
			return;

		case R.id.layoutInfoFriend:
			if (mTypeScreen == TYPE_MY_PAGE) {
				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_FRIEND_LIST);
			} else {
				TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.PROFILE_LIST_FRIEND);
				MyPageFriendListFragment friendMyPage = new MyPageFriendListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type_my_page_screen", 1);
				bundle.putSerializable("user_data_view", mUserModel);
				friendMyPage.setArguments(bundle);
				gotoNextFragmentScreen(friendMyPage);
				return;
			}
			break;

		// Each branch leaves the switch itself (break or return), so neither falls into the halo
		// list case.
		case R.id.layoutReview:
			if (mTypeScreen == TYPE_MY_PAGE) {
				TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_LIST_MOUTH);
				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_COMMENT);
				break;
			} else {
				TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.PROFILE_LIST_MOUTH);
				MyPageReviewCommentFragment reviewMyPage = new MyPageReviewCommentFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type_my_page_screen", 1);
				bundle.putSerializable("user_data_view", mUserModel);
				reviewMyPage.setArguments(bundle);
				gotoNextFragmentScreen(reviewMyPage);
				return;
			}
		// Only reachable on the own page, since initTypeScreen hides this area on friend pages.
		case R.id.layoutInfoHalo:
			intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_HALO_LIST);
			break;

		// Always starts SelectActivity itself: created threads for the own page, good-marked
		// threads for another user.
		case R.id.layoutInfoTimeline:
			Intent intentTimeline = new Intent(activity, SelectActivity.class);
			intentTimeline.putExtra("type_select_screen", SelectActivity.TYPE_LIST_THREAD);
			intentTimeline.putExtra("type_screen_list_thread", mTypeScreen == TYPE_MY_PAGE?ListThreadFragment.TYPE_THREAD_USER_CREATE:ListThreadFragment.TYPE_THREAD_USER_GOOD);
			intentTimeline.putExtra("user_id_view", mUserModel.mUserId);
			startActivity(intentTimeline);
			return;

		// The own page sends the model and the curious flag to MyPageActivity; another user's page
		// pushes EventListMyPage with the same data instead.
		case R.id.lnEventCurious:

			if (mTypeScreen == TYPE_MY_PAGE) {
				TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_LIST_EVENT);
				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_EVENT);
				intent.putExtra("user_data_view", mUserModel);
				intent.putExtra("is_event_curious_type", true);
				break;
			} else {
				TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.PROFILE_LIST_EVENT_CURIOUS);
				EventListMyPage eventListMyPage = new EventListMyPage();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_data_view", mUserModel);
				bundle.putBoolean("is_event_curious_type", true);
				eventListMyPage.setArguments(bundle);
				gotoNextFragmentScreen(eventListMyPage);
			}

			return;

		case R.id.lnEventPosted:
			if (mTypeScreen == TYPE_MY_PAGE) {
				TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_LIST_EVENT);
				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_EVENT);
				intent.putExtra("user_data_view", mUserModel);
				break;
			} else {
				TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.PROFILE_LIST_EVENT_CURIOUS);
				EventListMyPage eventListMyPage = new EventListMyPage();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_data_view", mUserModel);
				eventListMyPage.setArguments(bundle);
				gotoNextFragmentScreen(eventListMyPage);
			}
			return;
		// Only the own page opens the genre list from this area; on friend pages the tap is
		// dropped.
		case R.id.layoutGenreList:
			if (mTypeScreen == TYPE_MY_PAGE)
			{
				intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_GENRE_LIST);
				break;
			}
			return;
		// On the own page this opens the category editor; on another user's page the button reads
		// "more" and pushes the genre detail fragment.
		case R.id.btnEditGenre:
			if (mTypeScreen == TYPE_MY_PAGE)
			{
				Intent intentEditGenre = new Intent(activity, SelectActivity.class);
				intentEditGenre.putExtra("type_select_screen", SelectActivity.TYPE_EDIT_ALL_CATEGORY);
				startActivity(intentEditGenre);
				return;
			}
			else{
				GenreListFragment detailGenre = new GenreListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type_my_page_screen", 1);
				bundle.putSerializable("user_data_view", mUserModel);
				detailGenre.setArguments(bundle);
				gotoNextFragmentScreen(detailGenre);
				return;
			}
		case R.id.btnGotoHome:
			HomeListMyPage homeListMyPage = new HomeListMyPage();
			homeListMyPage.setUserId(mUserModel.mUserId);
			homeListMyPage.setMTypeScreen(1);
			gotoNextFragmentScreen(homeListMyPage);
			return;

		// Follow and follower both use FollowListFragment and differ only in key_halp_type, 0 for
		// following and 1 for followers. The followList and bundle variables declared here share
		// the switch scope, which is why the next case assigns them without declaring them.
		case R.id.txtFollow:
			FollowListFragment followList = new FollowListFragment();
			Bundle bundle = (mTypeScreen == TYPE_MY_PAGE) ? new Bundle() : new Bundle();

			if(mTypeScreen == TYPE_MY_PAGE){
				bundle.putInt("type_my_page_screen", 0);

			}else {
				bundle.putInt("type_my_page_screen", 1);
				bundle.putSerializable("user_data_view", mUserModel);

			}
			bundle.putInt("key_halp_type", 0);
			followList.setArguments(bundle);
			gotoNextFragmentScreen(followList);
			return;
		case R.id.txtFollower:
			followList = new FollowListFragment();
			if(mTypeScreen == TYPE_MY_PAGE){
				bundle = new Bundle();
				bundle.putInt("type_my_page_screen", 0);

			}else {
				bundle = new Bundle();
				bundle.putInt("type_my_page_screen", 1);
				bundle.putSerializable("user_data_view", mUserModel);
			}
			bundle.putInt("key_halp_type", 1);
			followList.setArguments(bundle);
			gotoNextFragmentScreen(followList);
			return;
		// Opens MyPageActivity with no screen type extra.
		case R.id.btnSetting:
			break;
		default:
			return;
		}
		// Only reached through a break, and the intent by then carries whatever extra that case
		// set.
		activity.startActivity(intent);

	}

	/**
	 * The empty arguments bundle makes onCreate fall back to its defaults: own page, loading
	 * dialog on, no arrows, trigger flag 0.
	 */
	public static MainPageMyPageFragment newInstance() {
		MainPageMyPageFragment mainPageMyPageFragment = new MainPageMyPageFragment();
		mainPageMyPageFragment.setArguments(new Bundle());
		return mainPageMyPageFragment;

	}

	/**
	 * Null until the first successful load.
	 */
	public UserDetailModel getUserModel() {
		return mUserModel;
	}

	/**
	 * Sets up both banner ad units and records the page view for the current type, then configures
	 * the views and loads data before attaching click listeners.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adAreaMiddle.initAdWithUnitId(Constant.mUserProfileMiddleBannerAdUnitId);
		adAreaBottom.initAdWithUnitId(Constant.mUserProfileBottomBannerAdUnitId);

		if (mTypeScreen == TYPE_MY_PAGE) {
			TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE);

		} else {
			TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_FRIEND);
		}

		initTypeScreen();
		initListener();
	}

	/**
	 * Sets friend page visibility, then hides the bottom ad inside OtherProfilePageFragment, and
	 * for everyone who is not a free member on either page type.
	 */
	private void initTypeScreen() {
		if (mTypeScreen == TYPE_FRIEND_PAGE) {
			mImgNext.setVisibility(View.VISIBLE);
			mImgPrevious.setVisibility(View.VISIBLE);
			mLayoutHalo.setVisibility(View.VISIBLE);
			mBtnHalo.setOnClickListener(this);
			mBtnEditProfile.setVisibility(View.GONE);
			btnGotoHome.setVisibility(View.VISIBLE);
			mBtnEditFav.setVisibility(View.GONE);
			mBtnEditGenre.setText(activity.getString(R.string.text_more));
			mLayoutInfoHalo.setVisibility(View.GONE);
			layoutAdvertise.setVisibility(View.VISIBLE);
			if (getParentFragment() != null && getParentFragment() instanceof OtherProfilePageFragment) {
				adAreaBottom.setVisibility(View.GONE);
			} else {
				adAreaBottom.setVisibility(View.VISIBLE);
			}
		} else {
			adAreaBottom.setVisibility(View.VISIBLE);
			btnGotoHome.setText(getString(R.string.text_mypost));
			layoutAdvertise.setVisibility(View.GONE);
		}
		if(!AppConfig.isFreeMember()){
			adAreaBottom.setVisibility(View.GONE);
		}
		// These lines override the friend page arrow visibility set above, so the arrows show only
		// when the argument flags ask for them.
		mImgNext.setVisibility(isShowBtnNext ? View.VISIBLE : View.INVISIBLE);
		mImgPrevious.setVisibility(isShowBtnPrevious ? View.VISIBLE : View.INVISIBLE);
		// When the view is recreated while this instance still holds its model, the page is
		// redrawn from memory with no request.
		if (mUserModel == null)
			getDetailUser(userIdView,true);
		else
			setDataToLayout(mUserModel);

	}

	/**
	 * The halo button's listener is attached in initTypeScreen, and only for friend pages.
	 */
	private void initListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
		mLayoutHalo.setOnClickListener(this);
		mLayoutFriend.setOnClickListener(this);
		mLayoutInfoHalo.setOnClickListener(this);
		mLnEventCurious.setOnClickListener(this);
		mLayoutReview.setOnClickListener(this);
		if (mTypeScreen == TYPE_MY_PAGE) {
			mLayoutGenreList.setOnClickListener(this);
		} else {
			mLayoutGenreList.setEnabled(false);
		}
		mBtnEditGenre.setOnClickListener(this);
		mBtnEditFav.setOnClickListener(this);
		mBtnEditProfile.setOnClickListener(this);
		mImgNext.setOnClickListener(this);
		mImgPrevious.setOnClickListener(this);
		mLnEventPosted.setOnClickListener(this);
		layoutInfoTimeline.setOnClickListener(this);
		btnGotoHome.setOnClickListener(this);
		txtFollow.setOnClickListener(this);
		txtFollower.setOnClickListener(this);
	}

	/**
	 * Inside OtherProfilePageFragment this leaves the toolbar alone. Otherwise it inflates one of
	 * three toolbars: the top toolbar for the own page in MainPageActivity, the plain own-page
	 * toolbar elsewhere, or the friend toolbar.
	 */
	@Override
	public void initTittleBar() {
		if (getParentFragment() != null && getParentFragment() instanceof OtherProfilePageFragment) {
			return;
		}

		ViewGroup v = null;
		if (mTypeScreen == TYPE_MY_PAGE) {
			if (activity instanceof MainPageActivity) {
				v = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_my_page_top, null);
			} else {
				v = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_my_page, null);
			}
		} else {
			v = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_friend_page, null);
		}

		mTxtTittleScreen = (TextView) v.findViewById(R.id.txtTittle);
		mTxtNoticeCount = (TextView) v.findViewById(R.id.txtNoticeCMS);
		// The badge first shows the last count stored in ProjectApplication, then the own page
		// asks for a fresh count that updates it.
		if(ProjectApplication.mNoticeCMSCount > 0 && mTypeScreen == TYPE_MY_PAGE){
			mTxtNoticeCount.setText(Utility.getCountNotice(ProjectApplication.mNoticeCMSCount));
			mTxtNoticeCount.setVisibility(View.VISIBLE);
		}else {
			mTxtNoticeCount.setVisibility(View.INVISIBLE);
		}
		Button btnNotify = (Button) v.findViewById(R.id.btnNotify);
		btnNotify.setOnClickListener(this);
		if (mTypeScreen == TYPE_MY_PAGE) {
			getNoticeCMSCount();
		}

		activity.initTittleBar(v, this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding must happen here, before onViewCreated touches any bound field.
		View view = inflater.inflate(R.layout.fragment_mainpage_mypage, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * Reads the arguments before any view exists; every value keeps its default when there are no
	 * arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mTypeScreen = getArguments().getInt("type_my_page_screen", TYPE_MY_PAGE);
			isShowLoadingDialog = getArguments().getBoolean("is_show_loading", true);
			isShowBtnNext = getArguments().getBoolean("is_show_btn_next", false);
			isShowBtnPrevious = getArguments().getBoolean("is_show_btn_previous", false);
			boolean isFromList = getArguments().getBoolean("is_from_list", false);
			mTriggerFlag = getArguments().getInt("halo_trigger_flag", 0);

			// Other's profile
			if (mTypeScreen == TYPE_FRIEND_PAGE) {
				userIdView = getArguments().getString("user_id_view", null);
			}

			// The current user's own profile may be opened as another user's profile
			if (userIdView!=null && userIdView.equalsIgnoreCase(CustomSharedPreferences.getPreferences("user_id" ,""))) {
				mTypeScreen = TYPE_MY_PAGE;
			}

			// Page view tracking through Repro only fires when the page was not opened from a
			// list.
			if (isFromList == false && mTypeScreen == TYPE_MY_PAGE) {
				Repro.track("【画面】マイページトップ");
			} else if (isFromList == false && mTypeScreen == TYPE_FRIEND_PAGE) {
				Repro.track("【画面】ユーザー詳細");
			}
		}
		mListMasterCategory = Utility.getListMasterCategory(activity);

	}

	/**
	 * Opens an event search for the category at the tapped position in the model's category array.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, EventActivity.class);
		intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_RESULT_SEARCH);
		intent.putExtra("event_search_key", mUserModel.getCategoryData()[position].getCategory_name());
		activity.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes only after a first load has already happened, so it does not repeat the one
		// started in initTypeScreen, and only for the own page under a visible parent fragment;
		// with no parent fragment nothing reloads.
		if (mUserModel != null && mTypeScreen == TYPE_MY_PAGE && getParentFragment() != null && getParentFragment().isVisible()) {
			getDetailUser(userIdView,true);
			getNoticeCMSCount();
		}
	}
}
