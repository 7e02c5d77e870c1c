package jp.co.brimeren.amiple.main_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.ChatActivity;
import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.TextViewSquareBackground;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.list_message_fragment.GroupMessageFragment;
import jp.co.brimeren.amiple.list_message_fragment.HaloMessageFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class MainPageMessageFragment extends AbstractFragment
        implements View.OnClickListener {
    @BindView(R.id.frGroupMessage) FrameLayout frmGroupMessage;
    RadioButton radioGroup, radioHalo;
    private TextViewSquareBackground mTxtNoticeMessage, mTxtNoticeHalo;
    private boolean isShowGroupMessage = true;
    private AbstractFragment mFragmentCurrent;
    private int mMessageCount = 0;
    private int mHaloCount = 0;
    public boolean isRefreshGroupMessage = false, isRefreshHaloMe = false, isRefreshMeHalo = false;


    public static MainPageMessageFragment newInstance() {
        MainPageMessageFragment fragment = new MainPageMessageFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showGroupMessage(boolean isGroup) {
        isShowGroupMessage = isGroup;
        String tag = "group_halo";
        if (isGroup)
            tag = "group_message";
        if (mFragmentCurrent != null)
            getChildFragmentManager().beginTransaction().hide(mFragmentCurrent).commit();

        AbstractFragment groupMessageFragment = (AbstractFragment) getChildFragmentManager().findFragmentByTag(tag);

        if (groupMessageFragment == null) {
            if (tag.equals("group_message"))
                groupMessageFragment = GroupMessageFragment.newInstance();
            else
                groupMessageFragment = HaloMessageFragment.newInstance();

            getChildFragmentManager().beginTransaction().add(R.id.frGroupMessage, groupMessageFragment, tag).commit();
        } else
            getChildFragmentManager().beginTransaction().show(groupMessageFragment).commit();

        mFragmentCurrent = groupMessageFragment;
    }

    public void InitView(View mRoot) {
        showGroupMessage(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ShowLog.showLogDebug(logTag, "------onCreateView--------");
        View mRoot = inflater.inflate(R.layout.fragment_list_message, container, false);
        ButterKnife.bind(this, mRoot);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void getCountGroupMessageNotView() {
        activity.getCountNoticeNotView();
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {

                BaseParcer parcer = new BaseParcer();
                BaseModel base = new BaseModel();

                base = parcer.jsonParse(base, result);
                mMessageCount = base.mCount;

                if (mMessageCount > 0) {
                    mTxtNoticeMessage.setText(Utility.getCountNotice(base.mCount));
                    mTxtNoticeMessage.setVisibility(View.VISIBLE);
                } else
                    mTxtNoticeMessage.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };

        new HttpTask(activity, handler, false, HttpTask.MethodTask.GET).execute(Constant.API_URL.GET_GROUP_NOT_VIEW_COUNT);
    }

    public void getCountHaloNotView() {
        activity.getCountNoticeNotView();
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String requestedUrl, String result) {

                BaseParcer parcer = new BaseParcer();
                BaseModel base = new BaseModel();
                base = parcer.jsonParse(base, result);
                mHaloCount = base.mCount;
                if (mHaloCount > 0) {

                    if (mFragmentCurrent instanceof HaloMessageFragment) {
                        ((HaloMessageFragment)mFragmentCurrent).getListUserHaloMe(null, true);
                        return;
                    }

                    mTxtNoticeHalo.setText(Utility.getCountNotice(mHaloCount));
                    mTxtNoticeHalo.setVisibility(View.VISIBLE);
                } else
                    mTxtNoticeHalo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }
        };

        new HttpTask(activity, handler, false, HttpTask.MethodTask.GET).execute(Constant.API_URL.GET_SELF_HALO_NOT_VIEW_COUNT);
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_message_top, null);
        radioGroup = (RadioButton) viewGroup.findViewById(R.id.rdoGroup);
        radioHalo = (RadioButton) viewGroup.findViewById(R.id.rdoMessageHalo);

        mTxtNoticeMessage = (TextViewSquareBackground) viewGroup.findViewById(R.id.txtNoticeMessage);
        mTxtNoticeHalo = (TextViewSquareBackground) viewGroup.findViewById(R.id.txtNoticeHalo);

        radioGroup.setOnClickListener(this);
        radioHalo.setOnClickListener(this);

        if (!isShowGroupMessage) {
            radioHalo.setChecked(true);
            radioGroup.setChecked(false);
        }

        activity.initTittleBar(viewGroup, this);

        getCountGroupMessageNotView();
        getCountHaloNotView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("type_message_screen", ChatActivity.TYPE_CHAT_INVITE_FRIEND);
                activity.startActivity(intent);
                break;
            case R.id.btnNavigation:
                if (activity instanceof MainPageActivity)
                    ((MainPageActivity) activity).openDrawerNavigation();
                break;
            case R.id.rdoGroup:
                radioHalo.setChecked(false);
                showGroupMessage(true);
                break;
            case R.id.rdoMessageHalo:
                if (mTxtNoticeHalo.getVisibility() == View.VISIBLE) {
                    mTxtNoticeHalo.setVisibility(View.INVISIBLE);
                    isRefreshHaloMe = true;
                    isRefreshMeHalo = true;
                }
                radioGroup.setChecked(false);
                showGroupMessage(false);
                break;
        }
    }
}
