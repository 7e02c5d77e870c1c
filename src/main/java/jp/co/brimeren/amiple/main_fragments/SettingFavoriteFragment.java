/*
 * Shows the user's favorite settings and saves changes to them. The list is fetched from the
 * LIKE_SETTING endpoint for "self" and kept in userLikeList. Later loads reuse it until
 * onActivityResult clears it after RegisterFavoriteFragment returns RESULT_OK for request 116. The
 * edit button opens that fragment, and the done button sends the list back with a PUT and closes
 * the screen once the server reports success. A first-visit hint overlay is controlled by a shared
 * preference and uses the title bar views, which initTittleBar must assign before
 * setShowInfoFirstTime runs in onViewCreated.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.SettingFavoriteAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.model.api_model.UserLikeModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;

public class SettingFavoriteFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * Title bar view and its buttons are assigned only in initTittleBar and stay null until it
     * runs.
     */
    private ViewGroup mTittleView;
    private Button mBtnEdit;
    private Button mBtnBack;
    private Button mBtnDone;
    @BindView(R.id.rvSettingFavorite)
    RecyclerView mRVLikeLst;

    @BindView(R.id.tvNoLike)
    TextView mTvNoLike;

    @BindView(R.id.layoutInfoFirstTime)
    FrameLayout layoutInfoFirstTime;
    /**
     * Cached favorites; null means not yet loaded or invalidated, which makes getMySettingLike
     * fetch again.
     */
    ArrayList<UserLikeData> userLikeList;
    SettingFavoriteAdapter settingFavoriteAdapter;


    private void setShowInfoFirstTime() {
        // The flag defaults to true. On a first visit it reads true, stores false and shows the
        // overlay. Tapping the overlay calls this again, reads false and hides it.
        boolean is_fisrt_time = CustomSharedPreferences.getPreferences("is_fisrt_time_setting_fav", true);
        if (is_fisrt_time) {
            // Stored before showing, so even leaving without tapping the overlay means the hint
            // never appears again.
            CustomSharedPreferences.setPreferences("is_fisrt_time_setting_fav", false);

            layoutInfoFirstTime.setVisibility(View.VISIBLE);
            layoutInfoFirstTime.setOnClickListener(this);
            // While the overlay is up, the title bar and its buttons take the disabled green, and
            // edit shows an icon with no text.
            mTittleView.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default_disable));
            mBtnDone.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default_disable));
            mBtnBack.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default_disable));
            mBtnEdit.setBackgroundResource(R.drawable.ic_edit_favorite);
            mBtnEdit.setText("");
        } else {
            // Reached on later visits and after the overlay is tapped, restoring the normal title
            // color, button backgrounds and edit label.
            layoutInfoFirstTime.setVisibility(View.GONE);
            mTittleView.setBackgroundColor(activity.getResources().getColor(R.color.txt_green_default));
            mBtnDone.setBackgroundResource(R.drawable.btn_default_android);
            mBtnBack.setBackgroundResource(R.drawable.btn_default_android);
            mBtnEdit.setBackgroundResource(R.drawable.btn_default_android);
            mBtnEdit.setText(activity.getString(R.string.text_edit));
        }
    }

    public void InitView(View view) {

        // The adapter is created here but attached to the list only in getMySettingLike once data
        // exists, so InitView must run first.
        settingFavoriteAdapter = new SettingFavoriteAdapter(activity);
        ItemClickSupport.addTo(mRVLikeLst).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, long id) {
                    }
                }
        );
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRVLikeLst.setLayoutManager(layoutManager);

    }

    public void getMySettingLike() {

        // A cached list is shown again without a network call, and an empty list reveals the
        // no-like text.
        if (userLikeList != null) {
            settingFavoriteAdapter.setLstGenre(userLikeList);
            mRVLikeLst.setAdapter(settingFavoriteAdapter);
            mTvNoLike.setVisibility(userLikeList.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            String url = String.format(Constant.API_URL.LIKE_SETTING, "self");

            HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

                @Override
                public void onPostSuccess(String url, String responStr) {

                    BaseParcer baseParcer = new BaseParcer();
                    UserLikeModel userLikeModel = baseParcer.jsonParse(new UserLikeModel(), responStr);
                    // userLikeList is replaced with a resizable list built from getData() before
                    // the success flag is checked; the list is displayed only when the API reports
                    // success.
                    userLikeList = new ArrayList<UserLikeData>(Arrays.asList(userLikeModel.getData()));
                    if (userLikeModel.isExecuteSuccessAPI()) {
                        settingFavoriteAdapter.setLstGenre(userLikeList);
                        mRVLikeLst.setAdapter(settingFavoriteAdapter);
                        mTvNoLike.setVisibility(userLikeList.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }

                // On failure nothing is shown and userLikeList stays null, so the next call tries
                // the request again.
                @Override
                public void onPostFailure(String url, String error) {

                }
            };

            HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
            httpTask.execute(url);

        }

    }

    public void gotoRegisterMyFavorite() {
        RegisterFavoriteFragment mRegisterFavoriteFragment = new RegisterFavoriteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("container_id", R.id.eventContainer);
        bundle.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_ADD_MORE_FAVORITE);
        // Request code 116 with this fragment as target routes the edit screen's result back to
        // onActivityResult here.
        mRegisterFavoriteFragment.setTargetFragment(this, 116);
        mRegisterFavoriteFragment.setArguments(bundle);
        addToBackStack(R.id.eventContainer, mRegisterFavoriteFragment);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_favorite, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lựa chọn này chỉ hiện thị ra khi load voeg lần đầu tiên
        setShowInfoFirstTime();
        InitView(view);
        getMySettingLike();

    }

    /**
     * Khởi tạo Title bar
     */
    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        mTittleView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_setting_favorite, null);
        mBtnEdit = (Button) mTittleView.findViewById(R.id.btnEdit);
        mBtnDone = (Button) mTittleView.findViewById(R.id.btnDone);

        mBtnBack = (Button) mTittleView.findViewById(R.id.btnBack);
        // Lay ve Tittle bar

        TextView txtTittle = (TextView) mTittleView.findViewById(R.id.txtTittle);

        txtTittle.setText(R.string.event_setting_tittle);
        activity.initTittleBar(mTittleView, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored and the cached list is kept.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 116:

                // Dropping the cache makes the next getMySettingLike fetch from the server instead
                // of showing the list from before the edit.
                userLikeList = null;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnEdit:
                gotoRegisterMyFavorite();
                break;
            case R.id.btnDone:
                updateSettingFavorite();
                break;
            case R.id.layoutInfoFirstTime:
                // The preference is already false by now, so this call hides the overlay and
                // restores the title bar.
                setShowInfoFirstTime();
                break;
        }
    }

    public void updateSettingFavorite() {
        // Same URL as the load, but sent with PUT.
        String url = String.format(Constant.API_URL.LIKE_SETTING, "self");

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            @Override
            public void onPostSuccess(String url, String responStr) {
                BaseParcer baseParcer = new BaseParcer();
                BaseModel baseModel = baseParcer.jsonParse(new BaseModel(), responStr);
                // Only a success response closes the screen; a failed request or failed API flag
                // leaves the user here with no message.
                if (baseModel.isExecuteSuccessAPI()) {
                    backActivity();
                }
            }

            @Override
            public void onPostFailure(String url, String error) {

            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);

        // When the adapter reports everything off, only like_search_flg=0 is sent, with no ids.
        if (settingFavoriteAdapter.isOffAll()) {
            httpTask.addParam("like_search_flg", "0");
            ShowLog.showLogDebug("FavoriteSetting", "off all");
        } else {
            httpTask.addParam("like_search_flg", "1");
            // Needs userLikeList loaded. Parameters are added in pairs per item, so two likes with
            // ids 3 and 7 give like_id[] values 3 then 7 and their like_event_view[] values in the
            // same order.
            for (int i = 0; i < userLikeList.size(); i++) {
                httpTask.addParam("like_id[]", userLikeList.get(i).getLikeId());
                httpTask.addParam("like_event_view[]", userLikeList.get(i).getLikeEventView());
                ShowLog.showLogDebug("FavoriteSetting", "like id: " + userLikeList.get(i).getLikeId() + "select: " + userLikeList.get(i).getLikeEventView());
            }
            ShowLog.showLogDebug("FavoriteSetting", "show all");
            ShowLog.showLogDebug("FavoriteSetting", "URL: " + url);
        }
        httpTask.execute(url);

    }

}
