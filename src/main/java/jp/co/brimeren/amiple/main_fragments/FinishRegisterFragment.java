/*
 * Shows the screen reached when registration finishes. onCreateView inflates the layout and binds
 * its views with ButterKnife. onViewCreated then logs the page view, wires the clicks, styles the
 * page indicator and starts one GET task that fetches two counts. The task's handler writes the
 * common-friend and recommended-event counts into the text views, and replaces the info text when
 * no events are recommended. Taps on the event, friend or my-page areas push a TutorialFragment
 * onto the back stack in loginContainer with a screen index, while the back button leaves through
 * backActivity.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.api_model.EventModel;
import jp.co.brimeren.amiple.model.api_model.FriendModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;

/**
 * ユーザー登録が完了したのを通知するのに表示するフラグメント
 */

public class FinishRegisterFragment extends AbstractFragment implements View.OnClickListener {

    @BindView(R.id.txtRecommendEvent)
    TextView txtRecommendEvent;
    @BindView(R.id.txtCommonFriend)
    TextView txtCommonFriend;
    @BindView(R.id.txtInfoFinish)
    TextView txtInfoFinish;
    @BindView(R.id.layoutEvent)
    LinearLayout layoutEvent;
    @BindView(R.id.layoutFriend)
    LinearLayout layoutFriend;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.pagingRegister)
    PagingView pagingRegister;
    @BindView(R.id.layoutMyPage)
    LinearLayout layoutMyPage;

    /**
     * Both count URLs are formatted with "self" and sent in a single task. The handler tells the
     * responses apart only by url, so it rebuilds the same two strings and compares them ignoring
     * case; a url matching neither is ignored.
     */
    private void getCountFriendAndEventRecommend() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String content) {
                if (url.equalsIgnoreCase(String.format(Constant.API_URL.FRIEND_COMMON_COUNT, "self"))) {
                    FriendModel model = new BaseParcer().jsonParse(new FriendModel(), content);
                    // Prefixing "" forces the String overload of setText, so a numeric count is
                    // never read as a resource id.
                    txtCommonFriend.setText("" + model.mFriendCommon);
                } else if (url.equalsIgnoreCase(String.format(Constant.API_URL.EVENT_RECOMMEND_COUNT, "self"))) {
                    EventModel model = new BaseParcer().jsonParse(new EventModel(), content);
                    txtRecommendEvent.setText("" + model.mEventRecommend);
                    // A count of zero or less replaces the completion text with a prompt to
                    // register favourite genres and things in the display settings. With a
                    // positive count, the text from the layout stays.
                    if (model.mEventRecommend <= 0) {
                        txtInfoFinish.setText("表示設定から好きなジャンル、\n好きなものを登録して下さい");
                    }
                }
            }

            @Override
            public void onPostFailure(String url, String content) {
            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        task.execute(String.format(Constant.API_URL.FRIEND_COMMON_COUNT, "self"), String.format(Constant.API_URL.EVENT_RECOMMEND_COUNT, "self"));
    }

    /**
     * Passes the index to the tutorial as the "type_main_page_screen" argument; onClick uses 0 for
     * the event area, 1 for the common-friend area and 4 for my page.
     */
    public void NextScreen(int index) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_main_page_screen", index);
        fragment.setArguments(bundle);
        addToBackStack(R.id.loginContainer, fragment);
    }

    @Override
    public void onClick(View v) {
        // Each case returns right after acting. The event and friend cases log a Repro tap event
        // before navigating, and ids not listed do nothing.
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                return;
            case R.id.layoutMyPage:
                NextScreen(4);
                return;
            case R.id.layoutEvent:
                Repro.track("【タップ】チュートリアル_イベント選択");
                NextScreen(0);
                return;
            case R.id.layoutFriend:
                Repro.track("【タップ】チュートリアル_共通点のある人選択");
                NextScreen(1);
                return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_register, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.REGISTER_FINISH);

        Repro.track("【画面】チュートリアル1_イベントor共通");
        // The fragment itself is the listener for all four views, so onClick must dispatch on the
        // view id.
        layoutEvent.setOnClickListener(this);
        layoutFriend.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        layoutMyPage.setOnClickListener(this);
        // Normal cells are drawn at size 20 and the selected cell at 26, across
        // Constant.TOTAL_PAGE_REGISTER pages, with page 6 shown as current.
        pagingRegister.set_cellSize(20);
        pagingRegister.set_cellSelectSize(26);
        pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
        pagingRegister.moveToPage(6);
        pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
        pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
        pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);
        // Runs last, after every view is bound and set up, because the response handler writes
        // into txtCommonFriend, txtRecommendEvent and txtInfoFinish.
        getCountFriendAndEventRecommend();
    }


}
