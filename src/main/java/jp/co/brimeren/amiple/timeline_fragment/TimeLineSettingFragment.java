/*
 * Lets the user edit how the community timeline is shown: the sort order and which of three post
 * kinds appear. When the view is created, initView fetches the current settings into mData with a
 * GET request and attaches the listeners. The listeners write each change into mData, and the
 * complete button sends mData back with a PUT request to the same endpoint. A successful save sets
 * ProjectApplication.isLoadNewTimeLine and closes the screen. A toggle that would leave no post
 * kind checked is reverted from mData.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.CommunityViewModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ShowLog;

public class TimeLineSettingFragment extends AbstractFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rdoGroupSettingSort)
    RadioGroup rdoGroupSortSetting;
    @BindView(R.id.rdoThreadSimple)
    CheckBox rdoThreadSimple;
    @BindView(R.id.rdoThreadCollective)
    CheckBox rdoThreadCollective;
    @BindView(R.id.rdoEventPost)
    CheckBox rdoEventPost;
    /**
     * Settings as last fetched, then edited in place by the listeners. It stays null until the GET
     * request succeeds, and the listeners and the save read it.
     */
    private CommunityViewModel mData = null;

    /**
     * On success, mData is replaced and the controls are refreshed from it. On failure, the screen
     * is closed, since nothing can be saved without mData.
     */
    private void getSettingCommunityView() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {
                mData = new BaseParcer().jsonParse(new CommunityViewModel(), response);
                updateViewByDataSetting();
            }

            @Override
            public void onPostFailure(String url, String error) {
                backActivity();
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        httpTask.execute(Constant.API_URL.USER_ID_COMMUNITY_VIEW);
    }

    public static TimeLineSettingFragment newInstance() {
        TimeLineSettingFragment fragment = new TimeLineSettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the four values held in mData. On success it flags the timeline for reload and leaves
     * the screen. On failure it only hides the progress dialog, so the screen stays open and the
     * user can press complete again.
     */
    private void setSettingCommunityView() {
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String response) {
                ProjectApplication.isLoadNewTimeLine = true;
                backActivity();
                activity.hideProcessDialog();
            }

            @Override
            public void onPostFailure(String url, String error) {
                activity.hideProcessDialog();
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.PUT);
        httpTask.addParam("communityview_sort", mData.getCommunityViewSort());
        httpTask.addParam("communityview_thread", mData.getCommunityViewThread());
        httpTask.addParam("communityview_with_thread", mData.getCommunityViewWithThread());
        httpTask.addParam("communityview_mouth", mData.getCommunityViewMouth());
        httpTask.execute(Constant.API_URL.USER_ID_COMMUNITY_VIEW);
    }

    /**
     * Copies mData into the controls. A sort value of "0" checks rdoUpdate, and any other value
     * checks rdoInterested. If a check state changes here, the listeners fire again and write back
     * the value already in mData, so the round trip settles.
     */
    private void updateViewByDataSetting() {
        rdoGroupSortSetting.check(mData.getCommunityViewSort().equalsIgnoreCase("0") ? R.id.rdoUpdate : R.id.rdoInterested);
        rdoThreadSimple.setChecked(mData.isViewThread());
        rdoThreadCollective.setChecked(mData.isViewWithThread());
        rdoEventPost.setChecked(mData.isViewMouth());
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        ViewGroup tittleLayout = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        // onClick treats btnSkip as the save action, and it is relabeled here as the complete
        // button.
        Button btnComplete = (Button) tittleLayout.findViewById(R.id.btnSkip);
        Button btnBack = (Button) tittleLayout.findViewById(R.id.btnBack);
        ((TextView) tittleLayout.findViewById(R.id.txtTittle)).setText(R.string.text_setting_timeline_tittle);
        btnComplete.setText(R.string.txt_complete);
        activity.initTittleBar(tittleLayout, this);
    }

    /**
     * Starts the asynchronous fetch and then attaches the listeners. The controls are filled
     * later, when the response arrives and updateViewByDataSetting runs.
     */
    public void initView() {
        getSettingCommunityView();
        rdoGroupSortSetting.setOnCheckedChangeListener(this);
        rdoThreadSimple.setOnCheckedChangeListener(this);
        rdoThreadCollective.setOnCheckedChangeListener(this);
        rdoEventPost.setOnCheckedChangeListener(this);
    }

    /**
     * Counts the three post-kind boxes after a change. It returns false only when none are
     * checked, which means the user has just unchecked the last one.
     */
    public boolean isAllowCheck() {
        int countChecked = 0;
        if (rdoThreadCollective.isChecked())
            countChecked++;
        if (rdoEventPost.isChecked())
            countChecked++;
        if (rdoThreadSimple.isChecked())
            countChecked++;
        return countChecked >= 1;
    }

    /**
     * When a change leaves no box checked, the controls are reset from mData, which still holds
     * the old value, so the box is re-checked. Otherwise the new state is stored as "1" or "0"
     * (for example, unchecking rdoEventPost stores "0" as the mouth setting), and the controls are
     * refreshed.
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        switch (checkBox.getId()) {
            case R.id.rdoThreadSimple:
                if (!isAllowCheck()) {
                    updateViewByDataSetting();
                    return;
                }
                mData.setCommunityViewThread(isChecked ? "1" : "0");
                break;
            case R.id.rdoThreadCollective:
                if (!isAllowCheck()) {
                    updateViewByDataSetting();
                    return;
                }
                mData.setCommunityViewWithThread(isChecked ? "1" : "0");
                break;
            case R.id.rdoEventPost:
                if (!isAllowCheck()) {
                    updateViewByDataSetting();
                    return;
                }
                mData.setCommunityViewMouth(isChecked ? "1" : "0");
                break;
            default:
                return;
        }
        updateViewByDataSetting();
    }

    /**
     * Maps the selected radio id to a sort code: rdoInterested gives "1" and rdoUpdate gives "0".
     * These are the same codes that updateViewByDataSetting reads. Other ids leave the sort
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rdoInterested:
                mData.setCommunityViewSort("1");
                break;
            case R.id.rdoUpdate:
                mData.setCommunityViewSort("0");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The save request is started before the analytics event is recorded, and the event is
            // recorded even if the request later fails.
            case R.id.btnSkip:
                setSettingCommunityView();
                Repro.track("\u3010\u30bf\u30c3\u30d7\u3011\u30b3\u30df\u30e5\u30cb\u30c6\u30a3\u8868\u793a\u8a2d\u5b9a_\u5b8c\u4e86");
                break;
            case R.id.btnBack:
                backActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        View view = inflater.inflate(R.layout.fragment_timeline_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The settings fetch starts here each time the view is created.
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.COMMUNITY_SETTING);
        initView();
    }
}
