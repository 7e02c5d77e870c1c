package jp.co.brimeren.amiple.main_fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Side drawer of the main page: one row per main tab. A tap reports the row's tag to the host
 * activity, which must implement NavigationDrawerCallbacks; the host then marks the shown tab with
 * updateCurrentSelection. The my page row carries the unread notice count.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    private static final String[] TAGS = {"event_tag", "timeline_tag", "friend_tag", "chat_tag", "mypage_tag"};

    @BindView(R.id.layoutNavEvent)
    LinearLayout layoutNavEvent;
    @BindView(R.id.layoutNavTimeline)
    LinearLayout layoutNavTimeline;
    @BindView(R.id.layoutNavFriend)
    LinearLayout layoutNavFriend;
    @BindView(R.id.layoutNavChat)
    LinearLayout layoutNavChat;
    @BindView(R.id.layoutNavMyPage)
    LinearLayout layoutNavMyPage;
    @BindView(R.id.txtNavNoticeCount)
    TextView txtNavNoticeCount;

    private NavigationDrawerCallbacks mCallbacks;
    private String mCurrentTag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ButterKnife.bind(this, view);
        for (View row : rows()) {
            row.setOnClickListener(this);
        }
        showSelection();
        return view;
    }

    @Override
    public void onClick(View v) {
        View[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == v && mCallbacks != null) {
                mCallbacks.onNavigationDrawerItemSelected(TAGS[i]);
                return;
            }
        }
    }

    /**
     * Marks the row of tag as the shown tab. A call before the rows exist is applied once they do.
     */
    public void updateCurrentSelection(String tag) {
        mCurrentTag = tag;
        showSelection();
    }

    /**
     * Asks the server for the unread counts and shows the notice count on the my page row, or
     * hides it when there is none.
     */
    public void getCountNoticeNotView() {
        if (!(getActivity() instanceof AbstractActivity)) {
            return;
        }
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String request, String response) {
                BaseModel model = new BaseParcer().jsonParse(new BaseModel(), response);
                if (txtNavNoticeCount == null) {
                    return;
                }
                int count = model.getNoticeUnreadCount();
                if (count > 0) {
                    txtNavNoticeCount.setText(Utility.getCountNotice(count));
                    txtNavNoticeCount.setVisibility(View.VISIBLE);
                } else {
                    txtNavNoticeCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPostFailure(String request, String response) {
            }
        };
        HttpTask task = new HttpTask((AbstractActivity) getActivity(), handler, false, HttpTask.MethodTask.GET);
        task.execute(Constant.API_URL.USER_NOTICE_NOT_VIEW_COUNT);
    }

    private View[] rows() {
        return new View[]{layoutNavEvent, layoutNavTimeline, layoutNavFriend, layoutNavChat, layoutNavMyPage};
    }

    private void showSelection() {
        if (layoutNavEvent == null) {
            return;
        }
        View[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            boolean selected = TAGS[i].equals(mCurrentTag);
            rows[i].setSelected(selected);
            rows[i].setBackgroundColor(selected ? 0xFFE8F5E9 : 0xFFFFFFFF);
        }
    }

    public interface NavigationDrawerCallbacks {

        void onNavigationDrawerItemSelected(String tag);
    }
}
