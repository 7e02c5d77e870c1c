/*
 * Runs the main screen, which shows one tab fragment at a time inside a navigation drawer. Tabs
 * are keyed by tag strings such as "event_tag", and each switch is recorded in MainFragmentHistory
 * so that Back can return to an earlier tab. It also checks Play subscriptions: it binds the
 * billing service, runs IabHelper setup once connected, queries "subs" purchases on a background
 * task, and posts the first purchase's product id and token to the receipt validation API, then
 * unbinds and disposes the helper. A one-second polling thread and two broadcast receivers start
 * further checks. The shared flags isAutoRenew and isRestore are set before a check and cleared
 * when it ends.
 */
package jp.co.brimeren.amiple;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.AdArea;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.MainFragmentHistory;
import jp.co.brimeren.amiple.main_fragments.MainPageFragment;
import jp.co.brimeren.amiple.main_fragments.NavigationDrawerFragment;
import jp.co.brimeren.amiple.model.PurchasesData;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.subscription.iab.IabHelper;
import jp.co.brimeren.amiple.subscription.iab.IabResult;
import jp.co.brimeren.amiple.subscription.iab.InApp;
import jp.co.brimeren.amiple.utils.CollectionUtils;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * メイン画面アクティビティ。
 * 右メニュー表示する
 */
public class MainPageActivity extends AbstractActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Compared against the "type_main_page_screen" intent extra to pick a tab. TYPE_FRIEND is
     * never tested directly, so it falls into the else branches that end on "friend_tag".
     */
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_TIMELINE = 2;
    public static final int TYPE_CHAT = 3;
    public static final int TYPE_MYPAGE = 4;
    public static final int TYPE_WEBVIEW = 5;
    /**
     * Package and action that initServiceConn uses to bind the Play billing service.
     */
    private static final String SERVICE_PACKAGE = "com.android.vending";
    private static final String SERVICE_INTENT = "com.android.vending.billing.InAppBillingService.BIND";
    @BindView(R.id.adArea)
    AdArea mAdArea;
    /**
     * カテゴリID現在
     */
    private int mCategoryID = 1;
    /**
     * Set from the "type_main_from_banner" extra. In onNewIntent, 1 selects the banner path, which
     * always adds a fresh tab fragment.
     */
    private int isFromBanner = 0;

    /**
     * 現在表示のfragment TYPE
     */
    public MainPageFragment mParentFragment;
    private NavigationDrawerFragment mNavigationFragment;
    /**
     * setupContent picks from this array by index, so the index order matters. Index 1 is timeline
     * and 2 is friend, which differs from the order of the TYPE_ constants.
     */
    private String[] mArrayMenuId = new String[]{"event_tag", "timeline_tag", "friend_tag", "chat_tag", "mypage_tag"};
    private DrawerLayout drawerNavigation;
    private IabHelper iabHelper;
    /**
     * Started in setupContent and interrupted in onDestroy.
     */
    private Thread threadRenewSubscription;
    private boolean isAutoRenew;
    private boolean isRestore;
    /**
     * Replaced on every connection. queryPurchases calls it from the AsyncTask worker thread.
     */
    private IInAppBillingService inAppBillingService;

    /**
     * Converts the raw binder into the billing interface and hands it to the private
     * onServiceConnected overload, which continues the check.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MainPageActivity.this.onServiceConnected(IInAppBillingService.Stub.asInterface(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * On "receiver_subscription", reloads user info and re-applies ad visibility without querying
     * billing.
     */
    private BroadcastReceiver brSubscription = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getUserInfo();
            onShowHideAdsArea();
        }
    };

    /**
     * Marks the check as a restore so its outcome is shown as a toast. Passing true also forces
     * submission of a found purchase even if the stored expiry has not passed.
     */
    private BroadcastReceiver brSubscriptionRestore = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRestore = true;
            initServiceConn(true);
        }
    };

    /**
     * Parses only the first entry of the purchase data list. An empty list, as judged by
     * CollectionUtils.isEmpty, gives null, which handlePurchases treats as no purchase.
     */
    private InApp convertResponsesInApp(List<String> purchaseDataList){
        Gson gson = new GsonBuilder().create();
        return !CollectionUtils.isEmpty(purchaseDataList) ? gson.fromJson(purchaseDataList.get(0), InApp.class) : null;
    }

    /**
     * Each call builds a fresh IabHelper and binds again, and the check then continues
     * asynchronously in onServiceConnected. The resubscribe value is kept in isAutoRenew until
     * handlePurchases clears it.
     */
    private void initServiceConn(boolean resubscribe){
        isAutoRenew = resubscribe;
        iabHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        iabHelper.enableDebugLogging(false, MainPageActivity.class.getSimpleName());
        Intent serviceIntent = new Intent(SERVICE_INTENT);
        serviceIntent.setPackage(SERVICE_PACKAGE);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadSubscriptions(){
        // queryPurchases makes a blocking IPC call, so it runs in doInBackground. handlePurchases
        // then runs on the UI thread in onPostExecute.
        new AsyncTask<Void, Void, InApp>() {

            @Override
            protected InApp doInBackground(Void... voids) {
                return queryPurchases();
            }

            @Override
            protected void onPostExecute(InApp inApp) {
                handlePurchases(inApp);
            }
        }.execute();
    }

    /**
     * Moves the window's existing content view into the inflated drawer layout, then adds that
     * layout back into the decor view. The drawer therefore spans the whole window and is padded
     * down by the action bar height.
     */
    private void moveDrawerToTop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        drawerNavigation = (DrawerLayout) inflater.inflate(R.layout.decor, null); // "null" is important.

        drawerNavigation.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // The decor's first child is the current content. It must be removed before being added to
        // the container, because a view can have only one parent.
        View child = decor.getChildAt(0);
        decor.removeView(child);
        LinearLayout container = (LinearLayout) drawerNavigation.findViewById(R.id.drawer_content);
        container.addView(child, 0);


        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            // mNavigationFragment is looked up only inside this branch, which runs when
            // actionBarSize resolves.
            mNavigationFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
            drawerNavigation.findViewById(R.id.navigation_drawer).setPadding(
                    0, actionBarHeight, 0, 0);
        }

        drawerNavigation.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Each time the drawer finishes opening, the navigation fragment's
                // getCountNoticeNotView is called.
                mNavigationFragment.getCountNoticeNotView();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Completes the swap by putting the drawer, which now holds the old content, back into the
        // decor view.
        decor.addView(drawerNavigation);
    }

    /**
     * Shows a toast only when the check came from the restore broadcast. Automatic checks stay
     * silent.
     */
    private void msgRestore(boolean subscribeSuccess){
        if (isRestore) {
            Toast.makeText(MainPageActivity.this, getString(subscribeSuccess ? R.string.msg_subscription_success : R.string.msg_subscription_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private void onServiceConnected(IInAppBillingService inAppBillingService){
        try {
            this.inAppBillingService = inAppBillingService;
            // Only a successful setup goes on to loadSubscriptions. Exceptions thrown while
            // starting setup are logged.
            iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess()) {
                        loadSubscriptions();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("IAB", "error initIAB " + e.getMessage());
        }
    }

    private void onShowHideAdsArea(){
        // Ads are shown only to free members and are removed from layout otherwise.
        mAdArea.setVisibility(AppConfig.isFreeMember() ? View.VISIBLE : View.GONE);
    }

    private InApp queryPurchases(){
        try {
            // Queries subscription purchases for this package with billing API version 3. A
            // RemoteException or a non-OK response yields null.
            Bundle bundle = inAppBillingService.getPurchases(3, getPackageName(), "subs", "");
            return responseOK(bundle) ? convertResponsesInApp(bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) : null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean responseOK(Bundle bundle){
        // RESPONSE_CODE 0 is the success value.
        return bundle != null && bundle.getInt("RESPONSE_CODE") == 0;
    }

    private void handlePurchases(InApp inApp){
        // Submits when a purchase exists and either the check was forced or the stored expiry is
        // already in the past. For example, an expiry 1000 ms before now triggers submission,
        // while a future expiry with isAutoRenew false skips it and clears isRestore.
        if (inApp != null && (isAutoRenew || AppConfig.getSubscriptionExpires() < System.currentTimeMillis())) {
            ShowLog.showLogDebug("xxx", "Xxxx " + inApp.getCredit().getProductId());
            submitSubscription(inApp);
        } else {
            isRestore = false;
        }
        // These cleanup steps run on every outcome, so each check's bind in initServiceConn is
        // paired with this unbind and the helper is disposed.
        getUserInfo();
        isAutoRenew = false;
        unbindService(serviceConnection);
        if (iabHelper != null) {
            iabHelper.disposeWhenFinished();
            iabHelper = null;
        }
    }

    private void startThreadRenewSubscription(){
        threadRenewSubscription = new Thread(){
            @Override
            public void run() {
                try {
                    // Wakes every 1000 ms and posts the comparison to the UI thread. An interrupt
                    // ends the loop, either through the isInterrupted check or through the
                    // InterruptedException thrown by sleep.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Compares whole seconds. For example, expiry 5500 ms and now 5900
                                // ms both give 5, which starts a forced check.
                                if ((AppConfig.getSubscriptionExpires() / 1000) == (System.currentTimeMillis() / 1000)) {
                                    initServiceConn(true);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        threadRenewSubscription.start();
    }

    // 初回設定
    @Override
    protected void setupContent(final Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        ButterKnife.bind(this);
        // The receivers are registered here and unregistered in onDestroy.
        registerReceiver(brSubscription, new IntentFilter("receiver_subscription"));
        registerReceiver(brSubscriptionRestore, new IntentFilter("receiver_subscription_restore"));
        // Xóa activity lịch sử
        MainFragmentHistory.clearBackStack();
        startThreadRenewSubscription();
        // The first check is not forced, so it submits only if the stored expiry has passed.
        initServiceConn(false);
        // Must run after super.setupContent has set the content view, because it moves that view
        // into the drawer.
        moveDrawerToTop();
        getUserInfo();
        View tittleBar = getLayoutInflater().inflate(R.layout.layout_tittle, null);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(tittleBar);

        // -1 is the default when the extra is absent. This value is passed to every
        // MainPageFragment created later.
        mCategoryID = getIntent().getIntExtra("category_id", -1);
        isFromBanner = getIntent().getIntExtra("type_main_from_banner", 0);
        if (CustomSharedPreferences.getPreferences("first_time_open_app", true)) {
            CustomSharedPreferences.setPreferences("first_time_open_app", false);
        }
        int tabSelected;
        // A missing extra defaults to TYPE_EVENT. The mapping is EVENT to index 0, TIMELINE to 1,
        // CHAT to 3, MYPAGE to 4, and anything else to 2 (friend).
        if (getIntent().getIntExtra("type_main_page_screen", TYPE_EVENT) == TYPE_EVENT) {
            tabSelected = 0;
        } else if (getIntent().getIntExtra("type_main_page_screen", TYPE_EVENT) == TYPE_TIMELINE) {
            tabSelected = 1;
        } else if (getIntent().getIntExtra("type_main_page_screen", TYPE_EVENT) == TYPE_CHAT) {
            tabSelected = 3;
        } else if (getIntent().getIntExtra("type_main_page_screen", TYPE_EVENT) == TYPE_MYPAGE) {
            tabSelected = 4;
        } else {
            if (getIntent().getIntExtra("type_main_page_screen", TYPE_EVENT) == TYPE_WEBVIEW) {
                // The web view type shows the event tab, then opens "link_webview" with
                // ACTION_VIEW and returns before the common fragment switch.
                replaceMainPageFragment(mArrayMenuId[0]);
                String link = getIntent().getStringExtra("link_webview");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                return;
            }
            tabSelected = 2;
        }

        replaceMainPageFragment(mArrayMenuId[tabSelected]);
    }

    /**
     * Backボタンクリック、
     */
    @Override
    public void backActivity() {
        Utility.hideInputKeyboard(this);
        // Screens nested inside the current tab are unwound first. Only when none remain does Back
        // move to the previous tab from MainFragmentHistory.
        if (mParentFragment.getChildFragmentManager().getBackStackEntryCount() >= 1) {
            mParentFragment.getChildFragmentManager().popBackStack();
        } else {
            String tagFragment = MainFragmentHistory.getLastFragment();
            // nếu tagFragment bằng nhau null thì sẽ thoat ung dung.
            if (tagFragment == null) {
                showAlertExitApp();
            } else {
                // Nếu tagFragment không bằng nhau null, fragment se chuyen sang trang toi.
                replaceMainPageFragment(tagFragment);
                // update status navigation
                mNavigationFragment.updateCurrentSelection(tagFragment);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_page;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from setupContent, and interrupts the polling thread so it
        // stops posting work to this activity.
        unregisterReceiver(brSubscription);
        unregisterReceiver(brSubscriptionRestore);
        if (threadRenewSubscription != null && threadRenewSubscription.isAlive()) {
            threadRenewSubscription.interrupt();
        }
        super.onDestroy();
    }

    /**
     * remove old fragment and replace new fragment.
     *
     * @param tag value tag fragment.
     */
    @Override
    public void onNavigationDrawerItemSelected(String tag) {

        // loading fragment.
        drawerNavigation.closeDrawer(Gravity.START);
        // An empty tag leaves the current tab, but the drawer still closes.
        if (!TextUtils.isEmpty(tag)) {
            replaceMainPageFragment(tag);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing screen type defaults to TYPE_MYPAGE. Both paths map it to
        // "mypage_tag".
        super.onNewIntent(intent);

        ShowLog.showLogDebug("LocPB", "-------FCM onNewIntent-------");

        // The category is updated before any fragment is built, so newly created tabs receive it.
        mCategoryID = intent.getIntExtra("category_id", -1);
        isFromBanner = intent.getIntExtra("type_main_from_banner", 0);

        // Both branches clear earlier activities and map the type to the same tag. They differ
        // only in whether an existing tab fragment is reused.
        if (isFromBanner == 1) {
            // Backstack Fragment
            ActivityHistoryManager.deleteAllBeforeActivity();

            String tagFragment =
                    intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_EVENT ? "event_tag" :
                            intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_TIMELINE ? "timeline_tag" :
                                    intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_CHAT ? "chat_tag" :
                                            intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_MYPAGE ? "mypage_tag" : "friend_tag";

            replaceMainPageFragmentFromBannerClick(tagFragment);
        } else {
            // Backstack Fragment
            ActivityHistoryManager.deleteAllBeforeActivity();

            String tagFragment =
                    intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_EVENT ? "event_tag" :
                            intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_TIMELINE ? "timeline_tag" :
                                    intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_CHAT ? "chat_tag" :
                                            intent.getIntExtra("type_main_page_screen", TYPE_MYPAGE) == TYPE_MYPAGE ? "mypage_tag" : "friend_tag";

            replaceMainPageFragment(tagFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the ad view.
        mAdArea.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the ad view.
        mAdArea.onResume();
    }

    public void openDrawerNavigation() {
        // drawerNavigation is assigned in moveDrawerToTop, so this works only after setupContent
        // has run.
        drawerNavigation.openDrawer(Gravity.START);
    }

    /**
     * Hàm dùng để hiện nay fragment main page<br/>
     * Check fragment da duoc khoi tao chua?<br/>
     * nếu chưa.sẽ add fragment.<br/>
     * neu roi.sẽ show fragment ra<br/>
     * @param tagFragment tag dung de dinh danh fragment (event/timeline/friend/chat/mypage)<br/>
     */
    public void replaceMainPageFragment(final String tagFragment) {
        //replace content fragment when click item of drawer navigation
        if (mParentFragment != null) {

            // Selecting the tab already shown calls backToParent and returns without changing
            // history or transactions.
            if (mParentFragment.getmScreenTag().equalsIgnoreCase(tagFragment)) {
                mParentFragment.backToParent();
                // // chung minh dang o mainfragment co bieu tuong la tagFragment.
                return;
            }

            // Chạy fragment Hide khi the thay doi TabFragment or Loop Fragment se chuyen
            getSupportFragmentManager().beginTransaction().hide(mParentFragment).commit();
        }

        // Lưu tap vao stack
        MainFragmentHistory.addNewFragment(tagFragment);

        // Tab fragments stay in the fragment manager under their tag and are hidden or shown, so
        // each tab keeps its state. Only the first visit creates one, using the current
        // mCategoryID.
        AbstractFragment fragment = (AbstractFragment) getSupportFragmentManager().findFragmentByTag(tagFragment);
        FragmentTransaction ft;
        if (fragment == null) {
            fragment = MainPageFragment.newInstance(tagFragment, mCategoryID);
            ft = getSupportFragmentManager().beginTransaction().add(R.id.MainPageContainer, fragment, tagFragment);

        } else {
            ft = getSupportFragmentManager().beginTransaction().show(fragment);
        }
        ft.commit();

        // Becomes the fragment that backActivity inspects and the next switch hides.
        mParentFragment = (MainPageFragment) fragment;

        // update status navigation
        mNavigationFragment.updateCurrentSelection(tagFragment);
    }

    /**
     * Unlike replaceMainPageFragment, always adds a new MainPageFragment under the tag, even when
     * one with that tag already exists, after hiding the current one.
     */
    public void replaceMainPageFragmentFromBannerClick(final String tagFragment) {

        MainFragmentHistory.addNewFragment(tagFragment);
        AbstractFragment mReplaceFragment = (AbstractFragment) getSupportFragmentManager().findFragmentByTag(tagFragment);

        MainPageFragment fragment = MainPageFragment.newInstance(tagFragment, mCategoryID);

        // Chạy fragment Hide khi the thay doi TabFragment or Loop Fragment se chuyen
        getSupportFragmentManager().beginTransaction().hide(mParentFragment).commit();

        getSupportFragmentManager().beginTransaction().add(R.id.MainPageContainer, fragment, tagFragment).commit();
        mParentFragment = fragment;
        // update status navigation
        mNavigationFragment.updateCurrentSelection(tagFragment);
    }

    @SuppressLint("HandlerLeak")
    public void submitSubscription(@NonNull InApp iApp) {
        HttpTask.HttpHandler handler;
        // Both outcomes clear isRestore and show the restore toast if applicable. Only a
        // successful API result updates stored data.
        handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String url, String resultString) {
                ShowLog.showLogDebug("xxx", "xxx " + resultString);
                msgRestore(false);
                isRestore = false;
            }

            @Override
            public void onPostSuccess(String url, String resultString) {
                Gson gson = new GsonBuilder().create();
                PurchasesData purchases = gson.fromJson(resultString, PurchasesData.class);
                ShowLog.showLogDebug("xxx", "xxx submitSubscription " + resultString);
                // Stores course, expiry, purchase device and message count, broadcasts
                // "receiver_subscription_updated", and schedules another getUserInfo after 50000
                // ms (50 seconds).
                if (purchases.isExecuteSuccessAPI()) {
                    CustomSharedPreferences.setPreferences("course", purchases.getCourse());
                    CustomSharedPreferences.setPreferences("course_expires_at", purchases.getSubscriptionExpiresAt());
                    CustomSharedPreferences.setPreferences("purchase_device", purchases.getPurchaseDevice());
                    CustomSharedPreferences.setPreferences("message_available_count", purchases.getAvailableMessagesCount());
                    sendBroadcast(new Intent("receiver_subscription_updated"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUserInfo();
                        }
                    }, 50000L);
                }
                msgRestore(purchases.isExecuteSuccessAPI());
                // Re-applies ad visibility after the stored subscription data may have changed.
                onShowHideAdsArea();
                isRestore = false;
            }
        };
        // isRestore is passed to HttpTask as read at this moment, before the callbacks clear it.
        HttpTask task = new HttpTask(MainPageActivity.this, handler, isRestore, HttpTask.MethodTask.POST);
        // Sends the product id, the purchase token as "receipt_data", and purchase_device "2" to
        // the receipt validation endpoint.
        task.addParam("product_id", iApp.getCredit().getProductId());
        task.addParam("receipt_data", iApp.getPurchaseToken());
        task.addParam("purchase_device", String.valueOf(2));
        task.execute(Constant.API_URL.RECEIPT_VALIDATION);
    }

}
