/*
 * Shows a looping, auto-advancing banner carousel and an optional horizontal strip of post images
 * inside a list row, and turns banner taps into in-app screens or browser views. The constructors
 * load the banners from cached JSON, wrap them with end copies, and wire the pager, page dots, a
 * repeating timer and a touch listener. The touch listener routes a tap by the banner URL's host
 * and path segments, and the page-change listener jumps off the end copies so paging never runs
 * out. The host activity's pause, resume and finish callbacks stop and restart the timer that this
 * view holder shares with its touch handler.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.EventDetailActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.MyPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.BannerEventModel;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Registers itself with the activity as a lifecycle listener, so the activity's onPause, onResume
 * and onFinish calls can stop or restart the auto-advance timer while this holder is alive.
 */
public class BannerView extends RecyclerView.ViewHolder implements AbstractActivity.onListenerActivity {

    private AbstractActivity mContext;

    private ViewPager mBannerPager;
    private BannerPagerAdapter mAdapter;
    private PagingView mBannerPaging;
    /**
     * Parsed banner payload; mListBanner is built from its banner array and, with two or more
     * entries, holds one extra copy at each end, so its indexes match pager positions rather than
     * real banner numbers.
     */
    private BannerEventModel mBannerInfo;
    private ArrayList<BannerEventModel.BannerData> mListBanner;

    private LayoutInflater mLayoutInflater;

    private LinearLayout frameBanner, gBannerPost;
    private FrameLayout gBanner;
    private ImageView imLineBottom;

    /**
     * isTouch is set on ACTION_DOWN and cleared on ACTION_UP, so a single press reschedules the
     * timer only once. isMove records that a drag happened between down and up.
     */
    private boolean isTouch = false;
    private boolean isMove = false;

    /**
     * Pause of 30 seconds before auto-advance resumes after a touch. TIME_LOOP is both the first
     * delay and the 3-second period between automatic page flips.
     */
    private static final long TIME_DELAY = 30 * 1000;
    private static final long TIME_LOOP = 3 * 1000;

    /**
     * Timer and task are replaced together whenever auto-advance is restarted, because a cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private Timer autoTimer = new Timer();
    private AutoFlickTask autoFlickTask = new AutoFlickTask();

    /**
     * Pointer coordinates from the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a
     * swipe.
     */
    private float mTouchDownX = 0;
    private float mTouchDownY = 0;
    private ImageView ivLine;
    private RelativeLayout rlActionMap;

    public AbstractFragment mFragmentCurrent;

    public BannerView(View view, final AbstractActivity context) {
        super(view);
        this.mContext = context;
        // Passes false, so the post strip gBannerPost starts hidden, while the hasHeader field
        // keeps its default of true and the banner header gBanner is shown. category stays 0 here,
        // which hides the map button.
        logicBannerView(view, context, false);
    }

    private boolean hasHeader = true;
    private int category;

    public BannerView(View view, final AbstractActivity context, boolean hasHeader, int category) {
        super(view);
        this.hasHeader = hasHeader;
        this.category = category;
        this.mContext = context;
        // Passes true, so the post strip starts visible, and the header follows the caller's
        // hasHeader. The map button is shown only when category is -1.
        logicBannerView(view, context, true);
    }

    /**
     * Screen-type values sent as "type_main_page_screen" by openMainPage.
     */
    public static final int TYPE_EVENT = 0;
    public static final int TYPE_TIMELINE = 2;
    public static final int TYPE_MYPAGE = 4;


    /**
     * Sends a GET request for the banner's page URL through HttpTask, with server-500 error
     * display turned off. Both callbacks ignore the result, so navigation never waits on this
     * request.
     */
    private void callBanner(String pageUrl) {
        HttpTask.HttpHandler mHttpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {

            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };

        HttpTask mHttpTask = new HttpTask(mContext, mHttpHandler, true, HttpTask.MethodTask.GET);
        mHttpHandler.setShowErr500(false);
        mHttpTask.execute(pageUrl);
    }

    /**
     * Must run after the view is inflated. getBannerFromJson runs first because the adapter count,
     * the dot total and the starting item all depend on mListBanner.
     */
    private void logicBannerView(View view, final AbstractActivity context, boolean hasHeader) {
        context.addListenerActivity(this);
        mLayoutInflater = LayoutInflater.from(context);
        getBannerFromJson();

        if (mAdapter == null) {
            mAdapter = new BannerPagerAdapter();
        }

        frameBanner = (LinearLayout) view.findViewById(R.id.lnBanner);
        imLineBottom = (ImageView) view.findViewById(R.id.imLineBottom);

        gBannerPost = (LinearLayout) view.findViewById(R.id.gBannerPost);
        gBanner = (FrameLayout) view.findViewById(R.id.gBanner);
        rlActionMap = (RelativeLayout) view.findViewById(R.id.rl_action_map);
        ivLine = (ImageView) view.findViewById(R.id.iv_line);
        // The map line and map button appear only when category is -1. Tapping the button stores
        // the "map_mod" flag and broadcasts "br_map_mod" for any listening receiver.
        ivLine.setVisibility(category == -1 ? View.VISIBLE : View.GONE);
        rlActionMap.setVisibility(category == -1 ? View.VISIBLE : View.GONE);
        rlActionMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomSharedPreferences.setPreferences("map_mod", true);
                context.sendBroadcast(new Intent("br_map_mod"));
            }
        });

        // The field this.hasHeader controls the banner header, while the parameter hasHeader
        // controls the post strip. The two values can differ, for example under the first
        // constructor.
        if (this.hasHeader) gBanner.setVisibility(View.VISIBLE);
        else gBanner.setVisibility(View.GONE);

        if (hasHeader) {
            gBannerPost.setVisibility(View.VISIBLE);
        } else gBannerPost.setVisibility(View.GONE);

        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_scrollview);
        readPostText = (TextView) view.findViewById(R.id.txtReadPost);
        mBannerPaging = (PagingView) view.findViewById(R.id.pagingBanner);
        // Dot size for both normal and selected pages is 20, so only the colour marks the current
        // page.
        mBannerPaging.set_cellSize(20);
        mBannerPaging.set_cellSelectSize(20);
        mBannerPaging.setColorNormal(context.getResources().getColor(R.color.white));
        mBannerPaging.setColorSelected(context.getResources().getColor(R.color.txt_green_default));
        // The two wrapping copies are not counted as pages. For banners A, B and C the list is C,
        // A, B, C, A, so the count is 5 and the dot total is 3.
        mBannerPaging.setTotalPage(mAdapter.getCount() - 2);
        mBannerPager = (ViewPager) view.findViewById(R.id.eventBannerPager);
        mBannerPager.setAdapter(mAdapter);
        mBannerPager.setOnPageChangeListener(new BannerPageChangeListener(mBannerPager));
        // Starts on index 1, the first real banner, because index 0 is the copy of the last one.
        mBannerPager.setCurrentItem(1);
        autoTimer.schedule(autoFlickTask, TIME_LOOP, TIME_LOOP);

        mBannerPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, MotionEvent motionEvent) {
                // The action is masked so that multi-touch events still fall into these cases.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        ShowLog.showLogDebug("BannerTouch", "---Banner----ACTION_DOWN-----");
                        mTouchDownX = motionEvent.getX();
                        mTouchDownY = motionEvent.getY();
                        if (!isTouch) {
                            // Touching the banner postpones the automatic flicking
                            isTouch = true;
                            autoTimer.cancel();
                            autoTimer = null;
                            autoFlickTask.cancel();
                            autoFlickTask = null;
                            autoTimer = new Timer();
                            autoFlickTask = new AutoFlickTask();
                            // Restarts auto-advance with a 30-second delay instead of cancelling
                            // it outright. If the user then does nothing, the carousel resumes
                            // flipping every 3 seconds.
                            autoTimer.schedule(autoFlickTask, TIME_DELAY, TIME_LOOP);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        ShowLog.showLogDebug("BannerTouch", "---Banner----ACTION_MOVE-----");
                        isMove = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        boolean isOpenSelect = true;
                        ShowLog.showLogDebug("BannerTouch", "---Banner----ACTION_UP--------isMove = " + isMove);
                        ShowLog.showLogDebug("BannerTouch", "---Banner----ACTION_UP--------mTouchDownX = " + mTouchDownX);
                        ShowLog.showLogDebug("BannerTouch", "---Banner----ACTION_UP--------motionEvent.getX() = " + motionEvent.getX());
                        ShowLog.showLogDebug("BannerTouch", "---Banner----ACTION_UP--------mTouchDownY = " + mTouchDownY);
                        ShowLog.showLogDebug("BannerTouch", "---Banner----ACTION_UP--------motionEvent.getY() = " + motionEvent.getY());
                        // A release within 20 pixels of the press on both axes counts as a tap,
                        // even if ACTION_MOVE events set isMove on the way.
                        isTouch = false;
                        if (Math.abs(mTouchDownX - motionEvent.getX()) < 20
                                && Math.abs(mTouchDownY - motionEvent.getY()) < 20) {
                            isMove = false;
                        }
                        if (!isMove) {

                            // The pager index is used directly on mListBanner, which is valid
                            // because the wrapped list and the adapter share the same indexes.
                            String bannerUrl = mListBanner.get(mBannerPager.getCurrentItem()).getBannerUrl();
                            Uri uri = Uri.parse(bannerUrl);
                            boolean isExternalLink = false;
                            // Substring match against every configured browser link. Any one match
                            // marks the banner as external, and it then opens through ACTION_VIEW
                            // after the page URL is requested.
                            for (int i = 0; i < Constant.BROWSER_LINKS.size(); i++) {
                                if (bannerUrl.contains(Constant.BROWSER_LINKS.get(i))) {
                                    isExternalLink = true;
                                }
                            }
                            if (isExternalLink) {

                                callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                context.startActivity(intent);
                            }
                            // Banners pointing at the app's own HTML server are mapped to native
                            // screens. Each matched route sets isOpenSelect to false, so the
                            // web-view fallback below is skipped.
                            if (bannerUrl.contains(Constant.mCurrentServerHtml)) {

                                String pathFirst = "";
                                try {
                                    URI uriAPI = new URI(bannerUrl);

                                    // split drops trailing empty strings, so "/event/music" and
                                    // "/event/music/" both give three parts: "", "event" and
                                    // "music". Path[1] is therefore the first segment and the last
                                    // element is the final segment.
                                    String Path[] = uriAPI.getPath().split("/");
                                    // The site root opens the main page on the event tab with no
                                    // category, because -1 is passed.
                                    if (uriAPI.getPath().equals("/") || uriAPI.getPath().equals("")) {
                                        isOpenSelect = false;
                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                        openMainPage(TYPE_EVENT, -1);
                                    } else {

                                        if (uriAPI.getPath().equals("/event") || uriAPI.getPath().equals("/event/artists")) {
                                            isOpenSelect = false;
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                            context.startActivity(intent);
                                        } else {

                                            // Two segments, such as /event/<id> or
                                            // /community/<id>. An id that Utility.getCategoryById
                                            // maps to a value of 0 or more opens the main page
                                            // filtered to that category, on the event or timeline
                                            // tab.
                                            if (Path.length == 3) {
                                                String folder = Path[Path.length - 1];
                                                pathFirst = Path[1];
                                                if (pathFirst.equals("event")) {
                                                    int categoryEvent = Utility.getCategoryById(context, folder);
                                                    if (categoryEvent >= 0) {
                                                        isOpenSelect = false;

                                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                                        openMainPage(TYPE_EVENT, categoryEvent);
                                                    }
                                                } else if (pathFirst.equals("community")) {
                                                    int categoryCommunity = Utility.getCategoryById(context, folder);
                                                    if (categoryCommunity >= 0) {
                                                        isOpenSelect = false;

                                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                                        openMainPage(TYPE_TIMELINE, categoryCommunity);
                                                    }
                                                } else if (pathFirst.equals("friend")) {
                                                    if (folder.equals("user_detail")) {
                                                        isOpenSelect = false;

                                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                                        Intent intent = new Intent(context, MyPageActivity.class);
                                                        // The user id comes from the query string of the
                                                        // banner URL, parsed by Uri, not from the path.
                                                        String user_id = uri.getQueryParameter("user_id");
                                                        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                                        intent.putExtra("user_id_view", user_id);
                                                        context.startActivity(intent);
                                                    }
                                                } else if (pathFirst.equals("mypage")) {
                                                    if (folder.equals("index")) {
                                                        //mypage
                                                        isOpenSelect = false;

                                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                                        openMainPage(TYPE_MYPAGE, -1);
                                                    }
                                                }
                                            } else if (Path.length == 4) {
                                                String folder = Path[Path.length - 1];
                                                pathFirst = Path[1];
                                                String pathSecond = Path[2];
                                                int categoryFolder = Utility.getCategoryById(context, folder);
                                                int categorySecond = Utility.getCategoryById(context, pathSecond);
                                                if (categoryFolder >= 0 && categorySecond > 0) {
                                                    isOpenSelect = false;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl));
                                                    context.startActivity(intent);
                                                }
                                            } else if (Path.length == 5) {
                                                String folder = Path[Path.length - 1];
                                                pathFirst = Path[1];
                                                if (pathFirst.equals("event")) {
                                                    if (folder.equals("detail")) {
                                                        //Event Detail
                                                        isOpenSelect = false;
                                                        String event_id = uri.getQueryParameter("event_id");
                                                        Intent intent = new Intent(context, EventDetailActivity.class);
                                                        intent.putExtra("event_id", event_id);
                                                        intent.putExtra("is_from_push", true);

                                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                                        context.startActivity(intent);
                                                        // Runs after startActivity so the new detail screen
                                                        // replaces the whole back stack, as openMainPage
                                                        // does.
                                                        ActivityHistoryManager.deleteAllBeforeActivity();
                                                    }
                                                } else if (pathFirst.equals("community")) {
                                                    if (folder.equals("community_detail")) {
                                                        //Community Detail
                                                        isOpenSelect = false;
                                                        String timeline_id = uri.getQueryParameter("id");
                                                        Intent intent = new Intent(context, SelectActivity.class);
                                                        intent.putExtra("type_select_screen", SelectActivity.TYPE_TIMELINE_DETAIL);
                                                        intent.putExtra("timeline_id", timeline_id);
                                                        intent.putExtra("is_from_push", true);

                                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                                        context.startActivity(intent);
                                                        ActivityHistoryManager.deleteAllBeforeActivity();
                                                    }
                                                } else if (pathFirst.equals("friend")) {
                                                    if (folder.equals("user_detail")) {
                                                        //friends -> User Detail
                                                        isOpenSelect = false;
                                                        String user_id = uri.getQueryParameter("user_id");
                                                        Intent intent = new Intent(context, MyPageActivity.class);
                                                        intent.putExtra("type_my_page_screen", MyPageActivity.TYPE_OTHER_USER_PAGE);
                                                        intent.putExtra("user_id_view", user_id);

                                                        callBanner(mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                                        context.startActivity(intent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (URISyntaxException e) {
                                }
                            }
                            // Fallback for any banner that no route handled and that is not
                            // external: its page URL opens in SelectActivity's web view with an
                            // empty title.
                            if (isOpenSelect && !isExternalLink) {

                                Intent intent = new Intent(context, SelectActivity.class);
                                intent.putExtra("type_select_screen", SelectActivity.TYPE_WEB_VIEW);
                                intent.putExtra("url_web_page", mListBanner.get(mBannerPager.getCurrentItem()).getPageUrl());
                                intent.putExtra("tittle_web_page", "");
                                context.startActivity(intent);
                            }
                        }
                        isMove = false;
                        break;
                }
                // Returning false lets the ViewPager still receive every event, so swipes keep
                // working while this listener watches for taps.
                return false;
            }
        });
    }

    /**
     * category_id is added only when it is not -1, so a receiver can tell "no category" apart from
     * category 0. The history call after start clears earlier activities from the manager's
     * history.
     */
    void openMainPage(int type, int category_id) {

        Intent intent = new Intent(mContext, MainPageActivity.class);
        intent.putExtra("type_main_page_screen", type);
        intent.putExtra("type_main_from_banner", 1);
        if (category_id != -1)
            intent.putExtra("category_id", category_id);
        mContext.startActivity(intent);
        ActivityHistoryManager.deleteAllBeforeActivity();
    }

    /**
     * Reads the cached JSON under preference key "banner_event". If parsing yields nothing,
     * mListBanner keeps its old value, which is null on first construction, and the adapter then
     * reports 0 pages.
     */
    public void getBannerFromJson() {
        BaseParcer mParcerBanner = new BaseParcer();
        mBannerInfo = mParcerBanner.jsonParse(new BannerEventModel(), CustomSharedPreferences.getPreferences("banner_event"));
        if (mBannerInfo != null && mBannerInfo.getDataBanner() != null) {
            mListBanner = new ArrayList<>(Arrays.asList(mBannerInfo.getDataBanner()));
            // A single banner is left unwrapped, so the pager cannot swipe. With A and B the list
            // becomes B, A, B, A: index 0 copies the last banner, and after that insert get(1) is
            // the original first banner.
            if (mListBanner.size() > 1) {
                // Wrap the list with copies of the last and first banner for endless paging
                mListBanner.add(0, mListBanner.get(mListBanner.size() - 1));
                mListBanner.add(mListBanner.get(1));
            }
        }
    }

    public void onBindBannerViewHolder() {

    }

    TextView readPostText;
    HorizontalScrollView horizontalScrollView;

    /**
     * Builds a new horizontal row of images, one per MouthData, each tagged with its index. A
     * click reads the tag back to find the item and opens its comment screen in EventActivity.
     */
    public void onBindBannerViewHolder(BannerView holder, boolean hasHeader, final ArrayList<MouthData> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            LinearLayout gallery = new LinearLayout(mContext);
            gallery.setOrientation(LinearLayout.HORIZONTAL);
            gallery.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            for (int i = 0; i < arrayList.size(); i++) {

                final ImageView imageView = new ImageView(mContext);
                // Right padding only, so the images sit side by side with a gap after each one.
                imageView.setPadding(0, 0, (int) mContext.getResources().getDimension(R.dimen.padding_m), 0);
                imageView.setTag(i);
                UniversalImageUtility.displayImageEvent(arrayList.get(i).getMouthImage(), imageView, arrayList.get(i).getCategoryName());
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                imageView.setAdjustViewBounds(true);
                gallery.addView(imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("Tag", "" + imageView.getTag());
                        Intent intent = new Intent(mContext, EventActivity.class);
                        intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_DETAIL_COMMENT);
                        intent.putExtra("mouth_id", "" + arrayList.get((Integer) imageView.getTag()).getMouthId());
                        mContext.startActivity(intent);
                    }
                });
            }
            holder.readPostText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMainPage(TYPE_MYPAGE, -1);
                }
            });
            // A HorizontalScrollView holds a single direct child, so the old gallery is removed
            // before the new one is added on each bind.
            holder.horizontalScrollView.removeAllViewsInLayout();
            holder.horizontalScrollView.addView(gallery);
            gBannerPost.setVisibility(View.VISIBLE);

        } else {
            // An empty or null list hides the whole post section. Either way, the header
            // visibility is then reset from the hasHeader argument.
            gBannerPost.setVisibility(View.GONE);
        }
        if (hasHeader) gBanner.setVisibility(View.VISIBLE);
        else gBanner.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        // Both objects are nulled after cancelling, so a later onResume sees null and builds a
        // fresh timer and task.
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
        if (autoFlickTask != null) {
            autoFlickTask.cancel();
            autoFlickTask = null;
        }
    }

    @Override
    public void onPause() {
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
        if (autoFlickTask != null) {
            autoFlickTask.cancel();
            autoFlickTask = null;
        }
    }

    @Override
    public void onResume() {
        // Reschedules only when a previous pause or finish cleared the timer, so repeated resume
        // calls do not stack several timers.
        if (autoTimer == null || autoFlickTask == null) {
            autoTimer = new Timer();
            autoFlickTask = new AutoFlickTask();
            autoTimer.schedule(autoFlickTask, TIME_LOOP, TIME_LOOP);
        }
    }

    private class AutoFlickTask extends TimerTask {
        @Override
        public void run() {
            // The task runs on the Timer's background thread, so the page change is posted to the
            // UI thread, where the ViewPager must be touched.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBannerPager != null) {
                        // Moves one page forward and wraps to 0 from the last index. With 5 pages,
                        // index 3 goes to 4. The listener normally moves 4 to 1 once scrolling
                        // stops, so the reset to 0 applies only if the pager still rests on 4.
                        int current = mBannerPager.getCurrentItem() >= mBannerPager.getAdapter().getCount() - 1 ? 0 : mBannerPager.getCurrentItem() + 1;
                        mBannerPager.setCurrentItem(current, true);
                    }
                }
            });
        }
    }

    /**
     * Keeps the endless loop working. onPageSelected records the position and updates the dots,
     * and the idle scroll state triggers a jump from either end copy to the matching real page.
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        private int mCurrentPosition;
        private int mScrollState;

        private ViewPager mViewPager;

        public BannerPageChangeListener(ViewPager viewPager) {
            this.mViewPager = viewPager;
        }

        private void handleScrollState(final int state) {
            // The jump waits for the idle state, so an animated swipe or auto-flick onto a copy
            // finishes before the pager is moved.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                setNextItemIfNeeded();
            }
        }

        private void handleSetNextItem() {
            final int lastPosition = mViewPager.getAdapter().getCount() - 1;
            if (mCurrentPosition == 0) {
                // Jumps without animation to the real page matching the copy. With 5 entries,
                // position 0, a copy of C, goes to 3, and position 4, a copy of A, goes to 1.
                mViewPager.setCurrentItem(lastPosition - 1, false);
            } else if (mCurrentPosition == lastPosition) {
                mViewPager.setCurrentItem(1, false);
            }
        }

        // True when the pager rests on one of the wrapping copies at either end
        private boolean isScrollStateSettling() {
            // With 5 entries, this is true only at position 0 or 4.
            if (mCurrentPosition != 0) {
                return mCurrentPosition == mViewPager.getAdapter().getCount() - 1;
            }
            return true;
        }

        private void setNextItemIfNeeded() {
            if (isScrollStateSettling()) {
                handleSetNextItem();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            handleScrollState(state);
            // Stored after handling, so it holds the latest state reported by the pager.
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            // Maps the pager position to a dot index, with list size 5: positions 1 to 3 give dots
            // 0 to 2. Position 4, a copy of the first banner, gives dot 0, and position 0, a copy
            // of the last, gives size minus 3, which is 2.
            if (position > 0 && position < mListBanner.size() - 1) {
                mBannerPaging.moveToPage(position - 1);
            } else if (position >= mListBanner.size() - 1) {
                mBannerPaging.moveToPage(0);
            } else {
                mBannerPaging.moveToPage(mListBanner.size() - 3);
            }
            ShowLog.showLogDebug("BannerPaging", "onPageSelected: " + position);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Removes the view returned by instantiateItem, which also serves as the page key.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            // Includes the two wrapping copies whenever there are two or more banners.
            return mListBanner == null ? 0 : mListBanner.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // Page keys are the item views themselves, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflates with attachToRoot false and adds the view explicitly, so the adapter
            // controls when the page joins the container.
            final View itemView = mLayoutInflater.inflate(R.layout.layout_banner_item, container, false);
            final ImageView bannerImage = (ImageView) itemView.findViewById(R.id.imgBannerImage);
            UniversalImageUtility.displayImageBanner(mListBanner.get(position).getBannerImage(), bannerImage);
            container.addView(itemView);
            return itemView;
        }
    }

    /**
     * Gesture callback that reports every confirmed single tap as handled and does nothing else.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return true;
        }
    }
}
