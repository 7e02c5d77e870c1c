package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import jp.co.brimeren.amiple.EventActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.TextViewSquareBackground;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogEditPostTimeline;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.timeline_fragment.ThreadTopFragment;
import jp.co.brimeren.amiple.timeline_fragment.TimelineNoticeFragment;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Hosts two child fragments, the thread timeline and the notice list. Two radio buttons in the
 * title bar switch between them, and a badge on the notice button shows the unread notice count.
 */
public class MainPageThreadFragment extends AbstractFragment implements View.OnClickListener, DialogEditPostTimeline.CallBackListener {

    RadioButton timelineRadio;
    RadioButton noticeRadio;

    /**
     * for get notification notice post new top thread
     */
    TextViewSquareBackground noticeCountText;

    /**
     * Fragment current
     */
    private AbstractFragment mFragmentCurrent;

    /**
     * flag check show thread or no;
     */
    private boolean isShowThread = true;

    /**
     * category id;
     */
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private int mNoticeCount = 0;
    /**
     * Stays -1 only if the fragment has no arguments. newInstance always stores one.
     */
    private int mCategoryId = -1;

    /**
     * load Fragment when show thread or notice timeline;
     *
     * @param tag
     */
    private void loadFragment(String tag) {
        // hide current fragment
        if (mFragmentCurrent != null) {
            // Child fragments are found by tag and hidden or shown, never replaced, so each keeps
            // its state across tab switches. Hide and show are committed as separate transactions.
            getChildFragmentManager().beginTransaction().hide(mFragmentCurrent).commit();
        }
        // find fragment exsit yet?
        AbstractFragment fragment = (AbstractFragment) getChildFragmentManager().findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = null;

        // Fragment was not found, added new
        if (fragment == null) {
            // Any tag other than "timeline" creates the notice fragment. The category id reaches
            // ThreadTopFragment only when it is first created.
            if (tag.equals("timeline")) {
                fragment = ThreadTopFragment.newInstance(mCategoryId);
            } else {
                fragment = TimelineNoticeFragment.newInstance();
            }
            fragmentTransaction = getChildFragmentManager().beginTransaction().add(R.id.frameTime, fragment, tag);
        } else {
            if (!tag.equals("timeline")) {
                // when user show timeline notice add flag for reload all notice old
                if (mNoticeCount > 0 && isShowThread)
                    ProjectApplication.isReloadNoticeTimeline = true;
            }
            fragmentTransaction = getChildFragmentManager().beginTransaction().show(fragment);
        }
        // commit() throws if the host's state is already saved. mFragmentCurrent points to the new
        // fragment before the transaction has run.
        fragmentTransaction.commit();
        mFragmentCurrent = fragment;
    }

    public static MainPageThreadFragment newInstance(int categoryId) {
        MainPageThreadFragment fragment = new MainPageThreadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void InitView() {
        showFrameTime(isShowThread);
    }

    /**
     * The response writes to noticeCountText, so initTittleBar must have run first.
     */
    public void getNoticeTimeLineCount() {
        activity.getCountNoticeNotView();
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String nameRequest, String data) {
                BaseModel mBaseModel = new BaseModel();
                BaseParcer baseParcer = new BaseParcer();
                mBaseModel = baseParcer.jsonParse(mBaseModel, data);
                mNoticeCount = mBaseModel.mCount;
                ShowLog.showLogDebug("JohnDoe", "notice count: " + mNoticeCount);
                // INVISIBLE hides the badge but keeps its space in the title bar.
                if (mNoticeCount > 0) {
                    noticeCountText.setText(Utility.getCountNotice(mNoticeCount));
                    noticeCountText.setVisibility(View.VISIBLE);
                } else {
                    noticeCountText.setVisibility(View.INVISIBLE);
                }
            }

            // On failure, the count and the badge keep their previous values.
            @Override
            public void onPostFailure(String nameRequest, String data) {
            }
        };

        HttpTask mTask = new HttpTask(activity, httpHandler, false, HttpTask.MethodTask.GET);
        mTask.execute(Constant.API_URL.TIMELINE_NOTICE_COUNT);
    }

    /**
     * Only ids 1 and 2 open a screen. Any other id does nothing.
     */
    @Override
    public void gotoFunctionCallBack(int functionId) {
        Intent intent = null;
        switch (functionId) {
            case 1:
                intent = new Intent(activity, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_CREATE_NEW_THREAD);
                activity.startActivity(intent);
                break;

            case 2:
                intent = new Intent(activity, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_EVENT_POST);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();

        LayoutInflater inflater = activity.getLayoutInflater();
        // The title bar is inflated anew on each call, so the radio state and the badge are
        // rebuilt from the fields below.
        ViewGroup viewTitleBar = (ViewGroup) inflater.inflate(R.layout.layout_toolbar_timeline_top, null);

        timelineRadio = (RadioButton) viewTitleBar.findViewById(R.id.rdoTimeLine);
        noticeRadio = (RadioButton) viewTitleBar.findViewById(R.id.rdoNotice);
        noticeCountText = (TextViewSquareBackground) viewTitleBar.findViewById(R.id.txtNoticeTimeline);

        // Only the notice case is set here. The timeline case relies on the layout's own checked
        // state.
        if (!isShowThread) {
            timelineRadio.setChecked(false);
            noticeRadio.setChecked(true);
        }

        timelineRadio.setOnClickListener(this);
        noticeRadio.setOnClickListener(this);

        activity.initTittleBar(viewTitleBar, this);

        // Shows the last known count at once. The request below replaces it when it returns.
        if (mNoticeCount > 0) {
            noticeCountText.setText(Utility.getCountNotice(mNoticeCount));
            noticeCountText.setVisibility(View.VISIBLE);
        }

        getNoticeTimeLineCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnMenu:
                ((MainPageActivity) activity).openDrawerNavigation();
                break;
            case R.id.btnEdit:
                DialogEditPostTimeline dialog = new DialogEditPostTimeline(activity, this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.btnSearch:
                intent = new Intent(activity, EventActivity.class);
                intent.putExtra("type_event_screen", EventActivity.TYPE_TIMELINE_SEARCH);
                activity.startActivity(intent);
                break;
            case R.id.btnMenuTimeline:
                intent = new Intent(activity, SelectActivity.class);
                intent.putExtra("type_select_screen", SelectActivity.TYPE_SETTING_VIEW_COMMUNITY);
                activity.startActivity(intent);
                break;

            // The other radio button is unchecked by hand. Every click runs showFrameTime again,
            // even on the tab already shown, which also refetches the count.
            case R.id.rdoTimeLine:
                showFrameTime(true);
                noticeRadio.setChecked(false);
                break;

            case R.id.rdoNotice:
                showFrameTime(false);
                timelineRadio.setChecked(false);
                break;

            default:
                break;

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        View view = inflater.inflate(R.layout.fragment_time_line, container, false);

        ButterKnife.bind(this, view);

        // The id is read here, before onViewCreated loads the timeline fragment that needs it.
        if (getArguments() != null) {
            mCategoryId = getArguments().getInt(CATEGORY_ID);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ProjectApplication.isReloadNoticeTimeline) {
            // The flag is cleared before the request, so one raise triggers one reload.
            ProjectApplication.isReloadNoticeTimeline = false;
            getNoticeTimeLineCount();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView();
    }

    /**
     * hide and show next fragment
     *
     * @param isShow true will be show ThreadTopFragment <br> false will be show TimelineNoticeFragment
     */
    public void showFrameTime(boolean isShow) {
        String typeTimeline = "timeline";
        if (!isShow) {
            typeTimeline = "notice";
        }
        // This must be set before loadFragment runs. It also picks the tab restored by InitView
        // and initTittleBar.
        isShowThread = isShow;
        loadFragment(typeTimeline);
        getNoticeTimeLineCount();

    }
}
