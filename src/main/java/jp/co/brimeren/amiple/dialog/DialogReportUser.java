/*
 * A dialog fragment lists the actions available on another user's profile: unfollow, block or
 * unblock, and report. The list is chosen from relationship flags read out of the UserDetailModel
 * passed to the constructor. onCreateDialog calls getReportData to build parallel label and id
 * arrays, and the inner SingleChoiceListener maps a tapped position back to its id. Each unfollow,
 * block or unblock choice asks for confirmation, then sends a DELETE or POST through HttpTask; on
 * success it shows an alert, sets ProjectApplication.isReloadMyPage, notifies the optional
 * OnReportListener and, for a MainPageMyPageFragment caller, reloads the user detail. A report
 * choice opens MyPageReportFragment, either in place or by starting MyPageActivity.
 */
package jp.co.brimeren.amiple.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMyPageFragment;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.my_page_fragments.MyPageReportFragment;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class DialogReportUser extends DialogFragment implements DialogInterface.OnClickListener {

    private String mDialogTitle;
    private int mDialogIndex = -1;
    /**
     * Parallel arrays: the item at visible position i carries the REPORT_ID name stored in
     * mLstId[i], and getReportData rebuilds both on every onCreateDialog.
     */
    private String[] mLstId, mLstName;
    private AbstractActivity mActivity;
    private AbstractFragment mFragment;
    private String mSelectedKey;
    private String mNickname;
    /**
     * The relationship flags are filled only by the parameterised constructor; with the empty
     * constructor all of them stay false.
     */
    private boolean isFriend;
    private boolean isBlock;
    private boolean isFollowing;
    private String mUserId;
    /**
     * True when the model's user block flag is false; it decides whether a block or unblock item
     * is offered at all.
     */
    private boolean isShowBlock;
    private OnReportListener _delegate;

    public enum REPORT_ID {
        UN_FRIEND, UN_FOLLOW, BLOCK, UNBLOCK, REPORT
    }

    /**
     * With every flag left false, getReportData takes its last branch, so a dialog built through
     * this constructor offers only the report item.
     */
    public DialogReportUser() {
    }

    /**
     * The relationship state is computed once here from the model, so later changes to the model
     * do not change the menu.
     */
    @SuppressLint("ValidFragment")
    public DialogReportUser(AbstractActivity activity, AbstractFragment fragment, String userId, UserDetailModel userDetailModel) {

        mActivity = activity;
        mFragment = fragment;
        mUserId = userId;
        mNickname = (userDetailModel.mNickName);
        // Example: friend flag 2 gives isFriend true and isFollowing false, 1 gives the reverse,
        // and any other value leaves both false.
        isFriend = userDetailModel.getFriendFlg() == 2;
        isFollowing  = userDetailModel.getFriendFlg() == 1 ;
        isBlock = userDetailModel.isBlock();
        isShowBlock = !userDetailModel.isUserBlockFlag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigns the activity from the current host, so the field also holds a value when the
        // no-argument constructor was used.
        mActivity = (AbstractActivity) getActivity();
        setCancelable(true);
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // dialog title
        builder.setTitle("");
        // Must run before setItems below, which reads mLstName.
        getReportData();
        // negative button
        builder.setNegativeButton(getString(R.string.cancel), this);
        // set choice list
        builder.setItems(mLstName, new SingleChoiceListener());
        AlertDialog dialog = builder.create();
        // Only outside touches are ignored; setCancelable(true) in onCreate still lets Back close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Decision table: friend with block allowed gives UN_FRIEND, BLOCK or UNBLOCK, REPORT; friend
     * alone gives UN_FRIEND, REPORT; non-friend with block allowed gives UN_FOLLOW (only if
     * following), BLOCK or UNBLOCK, REPORT; otherwise only REPORT. Example: flag 1, not blocked,
     * block allowed gives ids UN_FOLLOW, BLOCK, REPORT. REPORT is always last, and isBlock picks
     * UNBLOCK over BLOCK.
     */
    private void getReportData() {
        if (isFriend) {
            if (isShowBlock) {
                mLstName = new String[] { "フォロー解除",
                        isBlock ? "ブロック解除" : "ブロックする", "通報する" };
                // The first label matches the one at the UN_FOLLOW branch, but the id here is
                // UN_FRIEND, which selects unFriendUser instead of unFollowUser.
                mLstId = new String[] { REPORT_ID.UN_FRIEND.name(), isBlock ? REPORT_ID.UNBLOCK.name()
                        : REPORT_ID.BLOCK.name(), REPORT_ID.REPORT.name() };
            } else {
                mLstName = new String[] { "フォロー解除", "通報する" };
                mLstId = new String[] { REPORT_ID.UN_FRIEND.name(),REPORT_ID.REPORT.name() };
            }
        } else {
            if(isShowBlock){
                if(isFollowing){
                    mLstName = new String[] { "フォロー解除",
                            isBlock ? "ブロック解除" : "ブロックする", "通報する" };
                    mLstId = new String[] { REPORT_ID.UN_FOLLOW.name(), isBlock ? REPORT_ID.UNBLOCK.name()
                            : REPORT_ID.BLOCK.name(), REPORT_ID.REPORT.name() };
                }else{
                    mLstName = new String[] { isBlock ? "ブロック解除" : "ブロックする", "通報する" };
                    mLstId = new String[] {  isBlock ? REPORT_ID.UNBLOCK.name()
                            : REPORT_ID.BLOCK.name(), REPORT_ID.REPORT.name() };
                }
            }else {
                mLstName = new String[] { "通報する" };
                mLstId = new String[] { REPORT_ID.REPORT.name() };
            }
        }
    }

    /**
     * Handler for the negative button; it adds nothing, and the dialog closes through the
     * builder's own button handling.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    private class SingleChoiceListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int pos) {
            // Ids are compared by enum name, ignoring case; getReportData only produces these five
            // names, so only REPORT reaches the final else.
            if (mLstId[pos].equalsIgnoreCase(REPORT_ID.UN_FRIEND.name())) {
                // The request runs only when the confirmation's positive button is chosen; any
                // other button leaves everything unchanged.
                Utility.showConfirmMessage((AbstractActivity) getActivity(),
                        getString(R.string.txt_confirm_un_friend), new AlertDialogFragment.OnSelectListener() {

                            @Override
                            public void onSelect(AlertDialogFragment dialog, int which) {
                                if (which == AlertDialog.BUTTON_POSITIVE) {
                                    unFriendUser();
                                }
                            }
                        });

            } else if (mLstId[pos].equalsIgnoreCase(REPORT_ID.BLOCK.name())) {
                Utility.showConfirmMessage((AbstractActivity) getActivity(),
                        getString(R.string.txt_confirm_block), new AlertDialogFragment.OnSelectListener() {

                            @Override
                            public void onSelect(AlertDialogFragment dialog, int which) {
                                if (which == AlertDialog.BUTTON_POSITIVE) {
                                    blockUser();
                                }
                            }
                        });

            } else if (mLstId[pos].equalsIgnoreCase(REPORT_ID.UNBLOCK.name())) {
                Utility.showConfirmMessage((AbstractActivity) getActivity(),
                        getString(R.string.txt_confirm_un_block), new AlertDialogFragment.OnSelectListener() {

                            @Override
                            public void onSelect(AlertDialogFragment dialog, int which) {
                                if (which == AlertDialog.BUTTON_POSITIVE) {
                                    unBlockUser();
                                }
                            }
                        });

            } else if (mLstId[pos].equalsIgnoreCase(REPORT_ID.UN_FOLLOW.name())) {
                // Unfollowing reuses the un-friend confirmation text.
                Utility.showConfirmMessage((AbstractActivity) getActivity(), getString(R.string.txt_confirm_un_friend), new AlertDialogFragment.OnSelectListener() {
                    
                    @Override
                    public void onSelect(AlertDialogFragment dialog, int which) {
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            unFollowUser();
                        }
                    }
                });
            } else {
                // Inside MyPageActivity the report screen replaces the content of MyPageContainer
                // and is added to the back stack, so Back returns to the profile; from any other
                // activity, MyPageActivity is started with the report screen type. Both paths pass
                // the user id under the key "user_id_view".
                if (mActivity instanceof MyPageActivity) {
                    MyPageReportFragment fg = new MyPageReportFragment();
                    Bundle args = new Bundle();
                    args.putString("user_id_view", mUserId);
                    fg.setArguments(args);

                    mActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_left,
                            R.anim.slide_in_right,R.anim.slide_out_right)
                    .replace(R.id.MyPageContainer, fg)
                    .addToBackStack(fg.getClass().getName())
                    .commit();
                } else {
                    Intent intent = new Intent(mActivity, MyPageActivity.class);
                    intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_REPORT);
                    intent.putExtra("user_id_view", mUserId);
                    mActivity.startActivity(intent);
                }
            }
        }

        /**
         * Sends a DELETE to the USER_HALO URL formatted with mUserId, with the success handler
         * defined first so HttpTask can call it when the request finishes.
         */
        private void unFriendUser() {
            final HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

                @Override
                public void onPostSuccess(String requestedUrl, String result) {
                    ShowLog.showLogDebug("LocPB", "------delete OK-------");
                    // show a dialog alert
                    Utility.showAlertMessage(mActivity, mActivity.getString(R.string.txt_alert_un_friend_done));
                    // Static flag read elsewhere to reload the my-page screen; it is set before
                    // the delegate is told.
                    ProjectApplication.isReloadMyPage = true;
                    if(_delegate != null){
                        _delegate.onReportDone(REPORT_ID.UN_FRIEND);
                    }
                    // The user detail is refreshed directly only when the fragment given to the
                    // constructor is a MainPageMyPageFragment.
                    if (mFragment instanceof MainPageMyPageFragment) {
                        ((MainPageMyPageFragment)mFragment).getDetailUser(mUserId, true);
                    }
                }

                @Override
                public void onPostFailure(String requestedUrl, String result) {

                }
            };
            // do call api
            new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.DELETE).execute(String.format(Constant.API_URL.USER_HALO, mUserId));
        };

        /**
         * Sends the same DELETE request as unFriendUser and also reports UN_FRIEND to the
         * delegate.
         */
        private void unFollowUser() {
            final HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

                @Override
                public void onPostSuccess(String requestedUrl, String result) {
                    ShowLog.showLogDebug("LocPB", "------delete OK-------");
                    // show a dialog alert
                    Utility.showAlertMessage(mActivity,
                            mActivity.getString(R.string.txt_alert_un_friend_done));
                    ProjectApplication.isReloadMyPage = true;
                    if (_delegate != null) {
                        _delegate.onReportDone(REPORT_ID.UN_FRIEND);
                    }
                    if (mFragment instanceof MainPageMyPageFragment) {
                        ((MainPageMyPageFragment) mFragment).getDetailUser(mUserId, true);
                    }
                }

                @Override
                public void onPostFailure(String requestedUrl, String result) {

                }
            };
            // do call api
            new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.DELETE).execute(String
                    .format(Constant.API_URL.USER_HALO, mUserId));
        };

        /**
         * Blocking is a POST to the USER_BLOCK URL for mUserId; unBlockUser sends a DELETE to the
         * same URL.
         */
        private void blockUser() {
            final HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

                @Override
                public void onPostSuccess(String requestedUrl, String result) {
                    ShowLog.showLogDebug("LocPB", "------block OK-------");
                    // show a dialog alert
                    if(isFriend){
                        Utility.showAlertMessage(mActivity,
                                mActivity.getString(R.string.txt_alert_block_done));
                    }else{
                        Utility.showAlertMessage(mActivity,
                                mActivity.getString(R.string.txt_alert_block_halo_done,mNickname));
                    }
                    ProjectApplication.isReloadMyPage = true;
                    if (_delegate != null) {
                        _delegate.onReportDone(REPORT_ID.BLOCK);
                    }
                    if (mFragment instanceof MainPageMyPageFragment) {
                        ((MainPageMyPageFragment) mFragment).getDetailUser(mUserId, true);
                    }
                }

                @Override
                public void onPostFailure(String requestedUrl, String result) {

                }
            };

            // do call api
            new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.POST).execute(String
                    .format(Constant.API_URL.USER_BLOCK, mUserId));
        };

        /**
         * Uses the same USER_BLOCK URL as blockUser, so only the HTTP method separates unblocking
         * from blocking.
         */
        private void unBlockUser() {
            final HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

                @Override
                public void onPostSuccess(String requestedUrl, String result) {
                    ShowLog.showLogDebug("LocPB", "------unblock OK-------");
                    // show a dialog alert
                    Utility.showAlertMessage(mActivity,
                            mActivity.getString(R.string.txt_alert_un_block_done,mNickname));
                    ProjectApplication.isReloadMyPage = true;
                    if (_delegate != null) {
                        _delegate.onReportDone(REPORT_ID.UNBLOCK);
                    }
                    if (mFragment instanceof MainPageMyPageFragment) {
                        ((MainPageMyPageFragment) mFragment).getDetailUser(mUserId, true);
                    }
                }

                @Override
                public void onPostFailure(String requestedUrl, String result) {

                }
            };

            // do call api
            new HttpTask(mActivity, httpHandler, true, HttpTask.MethodTask.DELETE).execute(String.format(
                    Constant.API_URL.USER_BLOCK, mUserId));
        };
    }

    /**
     * Optional listener; every success handler checks it for null, and it must be set before a
     * request finishes to be notified.
     */
    public void setDelegate(OnReportListener onReportListener){
        _delegate = onReportListener;
    }

    /**
     * Called once after each successful request, with the action just carried out.
     */
    public interface OnReportListener{
        void onReportDone(REPORT_ID action);
    }

}
