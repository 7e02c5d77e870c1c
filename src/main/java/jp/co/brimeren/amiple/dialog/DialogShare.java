/*
 * Presents a share sheet whose rows send a prepared text through the Utility send helpers, with a
 * separate text for the Facebook row. An optional row opens MyPageActivity's report screen for a
 * user. The caller passes both texts to the constructor, and calls setIsShowReport and
 * setUserReport before showing. InitScreen applies the report visibility once from onCreate and
 * routes each row's clicks to onClick, which runs the chosen action and then dismisses.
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
import jp.co.brimeren.amiple.utils.Utility;

public class DialogShare extends Dialog implements View.OnClickListener {
    public AbstractActivity mActivity;
    @BindView(R.id.frmPopupBGSNS)
    FrameLayout mFMMain;
    @BindView(R.id.btnClose)
    Button mBtnCLose;
    @BindView(R.id.layoutShareOther)
    LinearLayout layoutShareOther;
    @BindView(R.id.layoutShareTwister)
    LinearLayout layoutShareTwister;
    @BindView(R.id.layoutShareFacebook)
    LinearLayout layoutShareFacebook;

    @BindView(R.id.layoutShareLine)
    LinearLayout layoutShareLine;
    @BindView(R.id.layoutReport)
    LinearLayout layoutReport;
    @BindView(R.id.layoutRootReport)
    LinearLayout layoutRootReport;
    /**
     * Read only in InitScreen, so changing it after the first show does not toggle the report row.
     */
    private boolean isShowReport = true;
    /**
     * The id sent as user_id_view. While it is null or empty, the report row does nothing and the
     * sheet stays open.
     */
    private String mUserReport = null;
    /**
     * Used by the Other, Twister and Line rows; messageShareFB is used only by the Facebook row.
     */
    private String messageShare = null;
    private String messageShareFB = null;

    public DialogShare(AbstractActivity activity, String messageFrienSheep, String messageFacebook) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
        this.messageShare = messageFrienSheep;
        this.messageShareFB = messageFacebook;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);

        setCancelable(true);
        InitScreen();
    }

    /**
     * InitScreen
     */
    public void InitScreen() {
        if (!isShowReport) {
            layoutRootReport.setVisibility(View.GONE);
        } else {
            layoutRootReport.setVisibility(View.VISIBLE);
        }
        mBtnCLose.setOnClickListener(this);
        // The background frame gets a listener, but its id has no case in onClick, so a tap there
        // falls to default and keeps the sheet open.
        mFMMain.setOnClickListener(this);
        layoutShareOther.setOnClickListener(this);
        layoutShareTwister.setOnClickListener(this);
        layoutShareFacebook.setOnClickListener(this);
        layoutShareLine.setOnClickListener(this);
        layoutReport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close has no action of its own; breaking out lets the shared dismiss below close the
            // sheet.
            case R.id.btnClose:
                break;
            case R.id.layoutShareOther:
                Utility.sendMessageIntent(mActivity, messageShare);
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
                // Returns before dismiss, so tapping report without a user id leaves the sheet
                // open.
                if (TextUtils.isEmpty(mUserReport)) {
                    return;
                }
                // Opens the report screen of MyPageActivity for the user to report.
                Intent intent = new Intent(mActivity, MyPageActivity.class);
                // The extra keys have to match what MyPageActivity reads. type_my_page_screen
                // selects the report screen and user_id_view carries the user.
                intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_MY_PAGE_REPORT);
                intent.putExtra("user_id_view", mUserReport);
                mActivity.startActivity(intent);

                break;
            default:
                return;
        }
        // Reached after Close and after each share or report action, so the sheet closes once the
        // intent has been started.
        dismiss();
    }

    public void setUserReport(String mUserReport) {
        this.mUserReport = mUserReport;
    }

    public void setIsShowReport(boolean isShowReport) {
        this.isShowReport = isShowReport;
    }

    /**
     * Numbers for the Twitter, Facebook, Line and other targets. onClick in this class goes by
     * view id and does not read them.
     */
    public static class ViewShareSNSClick {
        public static int TWITTER = 1;
        public static int FACEBOOK = 2;
        public static int LINE = 3;
        public static int OTHER_SOCIAL = 4;
    }
}
