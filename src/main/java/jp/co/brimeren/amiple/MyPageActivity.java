/*
 * Shows one my-page screen per launch. The int extra "type_my_page_screen" picks the fragment
 * placed in MyPageContainer, and some fragments get arguments copied or built from the launching
 * intent. setupContent builds a single add transaction and commits it only on a fresh start.
 * backActivity unwinds the support fragment back stack, then the framework one, and only then
 * leaves the activity. onActivityResult passes results on to a fragment with the tag
 * "MyPageSettingSnsFragment" when one is found.
 */
package jp.co.brimeren.amiple;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.event_fragments.EventListMyPage;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainPageMyPageFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.my_page_fragments.CompanyInfoFragment;
import jp.co.brimeren.amiple.my_page_fragments.GenreListFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageEditProfileFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageFriendListFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageNoticeFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageReportFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageReviewCommentFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageSettingFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageSettingMailPasswordFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageSettingNoticeFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageSettingSnsFragment;
import jp.co.brimeren.amiple.my_page_fragments.MyPageUserHaloSentFragment;
import jp.co.brimeren.amiple.my_page_fragments.OtherProfilePageFragment;

public class MyPageActivity extends AbstractActivity {
    /**
     * Selectors sent as the "type_my_page_screen" extra. TYPE_SETTING (0) is also what
     * setupContent uses when the extra is absent.
     */
    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_MY_PAGE_EVENT = 2;
    public static final int TYPE_MY_PAGE_FRIEND_LIST = 3;
    public static final int TYPE_MY_PAGE_HALO_LIST = 4;
    public static final int TYPE_MY_PAGE_POST = 5;
    public static final int TYPE_MY_PAGE_COMMENT = 6;
    public static final int TYPE_MY_PAGE_GENRE_LIST = 7;
    public static final int TYPE_MY_PAGE_SETTING_FAV = 8;
    public static final int TYPE_MY_PAGE_EDIT_PROFILE = 9;
    public static final int TYPE_MY_PAGE_REPORT = 10;
    public static final int TYPE_MY_PAGE_SETTING_NOTICE = 11;
    public static final int TYPE_MY_PAGE_SETTING_FORGOT_EMAIL = 12;
    public static final int TYPE_MY_PAGE_SETTING_COMPANY_INFO = 13;
    public static final int TYPE_MY_PAGE_SETTING_SNS = 14;
    public static final int TYPE_OTHER_USER_PAGE = 20;
    public static final int TYPE_OTHER_PAGE_GENRE_LIST = 21;
    public static final int TYPE_SETTING = 0;

    @BindView(R.id.MyPageContainer)
    LinearLayout MyPageContainer;

    /**
     * Starts as TYPE_SETTING and is replaced by the intent's value in setupContent.
     */
    private int mTypeScreen = TYPE_SETTING;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        // MyPageContainer must already be in the view hierarchy here, or binding throws.
        ButterKnife.bind(this);

        // An intent without the extra gets the settings screen. For example, a value of 7 selects
        // GenreListFragment, and 20 selects the other-user page.
        mTypeScreen = getIntent().getIntExtra("type_my_page_screen", TYPE_SETTING);

        // Both stay null for a value with no matching case, and the later check then skips the
        // commit.
        FragmentTransaction mFragmentTransaction = null;
        AbstractFragment mFragment = null;

        switch (mTypeScreen) {
            case TYPE_SETTING:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageSettingFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);
                break;
            case TYPE_NOTICE:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageNoticeFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);
                break;
            // The event list receives every extra of the launching intent as its arguments.
            case TYPE_MY_PAGE_EVENT:
                mFragment = new EventListMyPage();
                mFragment.setArguments(getIntent().getExtras());
                mFragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.MyPageContainer, mFragment);
                break;
            case TYPE_MY_PAGE_FRIEND_LIST:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageFriendListFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            case TYPE_MY_PAGE_HALO_LIST:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageUserHaloSentFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            case TYPE_MY_PAGE_COMMENT:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageReviewCommentFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);
                break;
            case TYPE_MY_PAGE_GENRE_LIST:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new GenreListFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            // Another user's genre list gets a fresh bundle instead of all the extras. The bundle
            // holds type 1 and the serialized "user_data_view" copied from the intent.
            case TYPE_OTHER_PAGE_GENRE_LIST:
                mFragment = new GenreListFragment();
                Bundle b = new Bundle();
                b.putInt("type_my_page_screen", 1);
                b.putSerializable("user_data_view", getIntent().getSerializableExtra("user_data_view"));
                mFragment.setArguments(b);
                mFragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.MyPageContainer, mFragment);

                break;
            // The favorite screen is told which container id to use and opens in
            // RegisterFavoriteFragment.TYPE_ADD_MORE_FAVORITE mode.
            case TYPE_MY_PAGE_SETTING_FAV:
                RegisterFavoriteFragment mReg = new RegisterFavoriteFragment();
                mFragment = mReg;
                Bundle favbundle = new Bundle();
                favbundle.putInt("container_id", R.id.MyPageContainer);
                favbundle.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_ADD_MORE_FAVORITE);
                mReg.setArguments(favbundle);
                mFragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.MyPageContainer, mFragment);

                break;
            case TYPE_MY_PAGE_EDIT_PROFILE:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageEditProfileFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            // The report screen gets all launching extras as its arguments.
            case TYPE_MY_PAGE_REPORT:
                mFragment = new MyPageReportFragment();
                mFragment.setArguments(getIntent().getExtras());
                mFragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.MyPageContainer, mFragment);

                break;
            case TYPE_MY_PAGE_SETTING_NOTICE:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageSettingNoticeFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            case TYPE_MY_PAGE_SETTING_FORGOT_EMAIL:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageSettingMailPasswordFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            case TYPE_MY_PAGE_SETTING_SNS:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new MyPageSettingSnsFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            case TYPE_MY_PAGE_SETTING_COMPANY_INFO:
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragment = new CompanyInfoFragment();
                mFragmentTransaction.add(R.id.MyPageContainer, mFragment);

                break;
            // getExtras() must not be null here, since containsKey is called on it. Without
            // "list_user_id_view", a MainPageMyPageFragment opens in TYPE_FRIEND_PAGE mode for the
            // single "user_id_view", and halo_trigger_flag defaults to 0. With that key,
            // OtherProfilePageFragment gets all the extras.
            case TYPE_OTHER_USER_PAGE:
                if (!getIntent().getExtras().containsKey("list_user_id_view")) {
                    mFragment = new MainPageMyPageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_my_page_screen", MainPageMyPageFragment.TYPE_FRIEND_PAGE);
                    bundle.putString("user_id_view", getIntent().getStringExtra("user_id_view"));
                    bundle.putInt("halo_trigger_flag", getIntent().getIntExtra("halo_trigger_flag", 0));
                    mFragment.setArguments(bundle);
                } else {
                    mFragment = new OtherProfilePageFragment();
                    mFragment.setArguments(getIntent().getExtras());
                }
                mFragmentTransaction = getSupportFragmentManager().beginTransaction().add(R.id.MyPageContainer, mFragment);
                break;
            default:
                break;
        }
        // On recreation the fragment manager restores the fragment added earlier, so a second
        // commit would stack a duplicate. For that reason the transaction is committed only when
        // savedInstanceState is null.
        if (mFragmentTransaction != null && savedInstanceState == null) {
            mFragmentTransaction.commit();
        }

    }

    @Override
    public void backActivity() {
        // Back handling first pops a support-library fragment, then a framework fragment. It
        // leaves the activity only when both back stacks are empty.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (getFragmentManager().getBackStackEntryCount() >= 1) {
                getFragmentManager().popBackStack();
            } else {
                // When ActivityHistoryManager.getSize() is 1, MainPageActivity is started on its
                // TYPE_EVENT screen and deleteAllActivity is called. Any other size simply
                // finishes.
                if (ActivityHistoryManager.getSize() == 1) {
                    Intent i = new Intent(MyPageActivity.this, MainPageActivity.class);
                    i.putExtra("type_main_page_screen", MainPageActivity.TYPE_EVENT);
                    startActivity(i);
                    ActivityHistoryManager.deleteAllActivity();
                } else finish();

            }
        }
        // The slide-out animation runs after every branch, including plain fragment pops.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain R.id.MyPageContainer, because the binding and every fragment
        // transaction above use that id.
        return R.layout.activity_my_page;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes on only to a fragment found under the tag "MyPageSettingSnsFragment". If
        // none is found, only super handles it.
        FragmentManager fragmentManager = getSupportFragmentManager();

        if(fragmentManager!=null){
            if(fragmentManager.findFragmentByTag("MyPageSettingSnsFragment")!=null){
                fragmentManager.findFragmentByTag("MyPageSettingSnsFragment").onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
