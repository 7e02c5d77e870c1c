/*
 * Lets the user build a list of liked names, either while registering or later to add or edit
 * favorites or to pick artists for another screen. mLstFav is one mixed list shared with
 * RegisterFavAdapter: a leading "add_fav" String row, an optional "tittle_popular_word" header
 * String, and UserLikeData rows, with new picks inserted at index 1. onCreate seeds the list from
 * arguments, and onViewCreated binds the adapter and fetches either the user's likes or popular
 * words. Next and Skip either hand selected names back to the target fragment or PUT them through
 * registerLike. On success, mContainerId decides between going back and moving on to
 * RegisterHomeMind.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.MainPageActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.RegisterFavAdapter;
import jp.co.brimeren.amiple.commonlib.ActivityHistoryManager;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogFinishRegister;
import jp.co.brimeren.amiple.dialog.DialogSearchFavorite;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.EventModel;
import jp.co.brimeren.amiple.model.api_model.FriendModel;
import jp.co.brimeren.amiple.model.api_model.PopularWordModel;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.model.api_model.UserLikeModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Show list favorite of user.
 */
public class RegisterFavoriteFragment extends AbstractFragment implements View.OnClickListener, RegisterFavAdapter.CallBackGenreListener,
        DialogFinishRegister.CallBackListener, DialogSearchFavorite.CallBackListener {
    /**
     * Screen modes read from the "type_event_screen" argument into mTypeScreen; they decide which
     * fetch runs, which buttons get listeners and how Next and Skip finish.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_SELECT_ARTIST = 1;
    public static final int TYPE_ADD_MORE_FAVORITE = 2;
    public static final int TYPE_SEARCH_KEY_EVENT = 3;

    @BindView(R.id.txtDescription)
    TextView mTxtDesc;

    @BindView(R.id.btnNext)
    Button mBtnNext;

    @BindView(R.id.rvLstFavorite)
    RecyclerView mRVFavLst;

    @BindView(R.id.btnBack)
    Button btnBack;

    @BindView(R.id.btnSkip)
    Button btnSkip;

    /**
     * Not bound by ButterKnife: initTittleBar takes it from the inflated title layout, which
     * reuses the R.id.btnSkip id, so its clicks go to the same onClick case as the layout's skip
     * button.
     */
    Button toolbarSkipButton;

    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;

    @BindView(R.id.layoutToolbar)
    LinearLayout layoutToolbar;

    @BindView(R.id.pagingRegister)
    PagingView pagingRegister;

    /**
     * Stays -1 when no "container_id" argument is given; -1 selects the registration flow, where a
     * successful save opens RegisterHomeMind instead of going back.
     */
    private int mContainerId = -1;
    private int mTypeScreen = 0;

    /**
     * Holds both String marker rows and UserLikeData; the same instance is given to the adapter,
     * so every change here is followed by a notify or setLstFav call.
     */
    private ArrayList<Object> mLstFav;
    private ArrayList<String> mLstOldFav;

    /**
     * Cleared after a successful fetch, so that when the view is created again the existing rows
     * are rebound instead of being fetched and appended a second time.
     */
    boolean shouldFetchFavorites = true;

    /**
     * -1 means that count has not arrived yet; the finish dialog waits until both counts are set.
     */
    private int mEventRecommend = -1;
    private int mFriendCommon = -1;
    RegisterFavAdapter adapter;

    private void getCountFriendAndEventRecommend() {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String apiUrl, String result) {
                // One handler serves both requests, so the response is routed by comparing its URL
                // with the same formatted strings used to build the requests.
                if (apiUrl.equalsIgnoreCase(String.format(Constant.API_URL.FRIEND_COMMON_COUNT, "self"))) {
                    FriendModel model = new BaseParcer().jsonParse(new FriendModel(), result);
                    mFriendCommon = model.mFriendCommon;
                } else if (apiUrl.equalsIgnoreCase(String.format(Constant.API_URL.EVENT_RECOMMEND_COUNT, "self"))) {
                    EventModel model = new BaseParcer().jsonParse(new EventModel(), result);
                    mEventRecommend = model.mEventRecommend;
                }
                // Whichever response arrives second shows the dialog; if either request fails, its
                // count stays -1 and no dialog appears.
                if (mFriendCommon != -1 && mEventRecommend != -1) {
                    DialogFinishRegister dialogFinishRegister = new DialogFinishRegister(activity, RegisterFavoriteFragment.this, mFriendCommon, mEventRecommend);
                    dialogFinishRegister.show();
                }
            }

            @Override
            public void onPostFailure(String apiUrl, String result) {
            }
        };

        HttpTask httpTask = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
        String mAPIUrl1 = String.format(Constant.API_URL.FRIEND_COMMON_COUNT, "self");
        String mAPIUrl2 = String.format(Constant.API_URL.EVENT_RECOMMEND_COUNT, "self");
        httpTask.execute(new String[]{mAPIUrl1, mAPIUrl2});
    }

    /**
     * Scrolls to the top before opening the search dialog; the dialog gets the current list, and a
     * pick comes back through onSelectFavorite.
     */
    private void moveToSearchFavorite() {
        mRVFavLst.smoothScrollToPosition(0);
        DialogSearchFavorite dialogSearchFavorite = new DialogSearchFavorite(activity);
        dialogSearchFavorite.setTypeScreen(mTypeScreen);
        dialogSearchFavorite.setCallbackListener(this);
        dialogSearchFavorite.setLstFavSelected(mLstFav);
        dialogSearchFavorite.show();
    }

    /**
     * Sends the user's likes to the server.
     *
     * @param flg: true to clear all likes, false to send the selected likes
     */
    private void registerLike(final boolean flg) {

        // A failure is ignored; success leaves the screen only when the parsed body reports
        // success.
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String apiUrl, String result) {
                if (new BaseParcer().jsonParse(new BaseModel(), result).isExecuteSuccessAPI()) {
                    // Example: opened with container_id set, the screen goes back; opened without
                    // it (-1), registration is tracked as finished and RegisterHomeMind is pushed
                    // into loginContainer.
                    if (mContainerId != -1) {
                        backActivity();
                    } else {
                        Repro.track("【完了】会員登録完了_プロフィール登録");
                        addToBackStack(R.id.loginContainer, new RegisterHomeMind());
                    }
                }

            }

            @Override
            public void onPostFailure(String apiUrl, String result) {
            }
        };

        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.PUT);
        String mAPIUrl = String.format(Constant.API_URL.USER_LIKE, "self");
        // flg true sends one position/name pair with the name "delete", in place of the selection;
        // flg false sends one pair per selected row, in list order.
        if (flg) {
            httpTask.addParam("like_position[]", "0");
            httpTask.addParam("like_name[]", "delete");
        } else {
            for (Object obj : mLstFav) {
                // Marker rows (the "add_fav" and header Strings) are skipped; only UserLikeData
                // rows can be sent. If none is selected, the PUT carries no pairs.
                if (obj instanceof String || !(obj instanceof UserLikeData)) {
                    continue;
                }
                UserLikeData userLikeData = (UserLikeData) obj;
                if (userLikeData.isSelected()) {
                    httpTask.addParam("like_position[]", "111");
                    httpTask.addParam("like_name[]", userLikeData.getLikeName());
                }
            }
        }
        httpTask.execute(mAPIUrl);
    }

    /**
     * The activity history is cleared only after MainPageActivity has been started, so the new
     * screen is left as the remaining one.
     */
    public void NextScreen(int type) {
        Intent intent = new Intent(activity, MainPageActivity.class);
        intent.putExtra("type_main_page_screen", type);
        activity.startActivityAnimSlideBottom(intent);
        ActivityHistoryManager.deleteAllActivity();
    }

    /**
     * Adapter callback for finishing. Duplicate names block it with an alert; artist selection
     * returns names without a request, and the other modes save the selection.
     */
    @Override
    public void callBackRegisterCategory() {
        if(hasDuplicates(mLstFav)) {
            Utility.showAlertMessage(activity, activity.getString(R.string.server_message_error_duplicate_like));
        } else if (mTypeScreen == TYPE_SELECT_ARTIST) {
            ArrayList<String> lstFav = new ArrayList<>();
            for (Object obj : mLstFav) {
                if (obj instanceof String || !(obj instanceof UserLikeData)) {
                    continue;
                }
                UserLikeData item = (UserLikeData) obj;
                if (item.isSelected()) {
                    lstFav.add(item.getLikeName());
                }
            }
            Intent intent = new Intent();
            Bundle data = new Bundle();
            data.putStringArrayList("key_response_favorite", lstFav);
            intent.putExtras(data);
            // Request code 118 with "key_response_favorite" carries the selected names back; with
            // no target fragment the names are dropped, but the screen still goes back.
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(118,
                        Activity.RESULT_OK, intent);
            }
            backActivity();

        } else {
            registerLike(false);
        }

    }

    /**
     * Finish-dialog callback: types 0 and 1 open the main page with the same type, and any other
     * value does nothing.
     */
    @Override
    public void createFinishRegister(int type) {
        switch (type) {
            case 0:
                NextScreen(0);
                break;
            case 1:
                NextScreen(1);
                break;
            default:
                break;
        }

    }

    /**
     * Compares every UserLikeData row by like name with equals, whether selected or not and
     * including popular words; Strings are skipped. Example: names A, B, A return true when the
     * third row is reached. Cost grows with the square of the list size.
     */
    public boolean hasDuplicates(ArrayList<Object> lst) {
        List<String> list = new ArrayList<>();
        for (Object obj : lst) {
            if (!(obj instanceof UserLikeData)) {
                continue;
            }
            UserLikeData userLikeData = (UserLikeData) obj;
            String label = userLikeData.getLikeName();
            if(list.contains(label)) return true;
            list.add(label);
        }
        return false;
    }

    /**
     * True as soon as one UserLikeData row exists, selected or not; a list holding only the
     * "add_fav" marker gives false.
     */
    public boolean enableNextRegister() {
        for (Object object : mLstFav) {
            if (object instanceof UserLikeData) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Artist selection returns the selected names to the target fragment under code
                // 118 and goes back without any request.
                if (mTypeScreen == TYPE_SELECT_ARTIST) {
                    ArrayList<String> lstFav = new ArrayList<>();
                    for (Object obj : mLstFav) {
                        if (obj instanceof String || !(obj instanceof UserLikeData)) {
                            continue;
                        }
                        UserLikeData item = (UserLikeData) obj;
                        if (item.isSelected()) {
                            lstFav.add(item.getLikeName());
                        }
                    }
                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    data.putStringArrayList("key_response_favorite", lstFav);
                    intent.putExtras(data);
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(118,
                                Activity.RESULT_OK, intent);
                    }
                    backActivity();
                } else {
                    // The target is told with code 116 before the save request starts, so it hears
                    // of an update even if the request then fails.
                    if (getTargetFragment() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("update_register_like", true);
                        getTargetFragment().onActivityResult(116, Activity.RESULT_OK, intent);
                    }
                    // Any selected row is saved. In add-more mode with nothing selected, all likes
                    // are cleared. In register mode with nothing selected, the user moves on
                    // without a request. Any other mode does nothing here.
                    if (isUpdateLike()) {
                        registerLike(false);
                    } else if (mTypeScreen == TYPE_ADD_MORE_FAVORITE) {
                        registerLike(true);
                    }
                    else if (mTypeScreen == TYPE_REGISTER) {
                        addToBackStack(R.id.loginContainer, new RegisterHomeMind());
                    }

                }

                break;

            case R.id.btnBack:
                backActivity();
                break;

            // Reached from the layout skip button (registration mode) and from the title-bar
            // button, which shares this id.
            case R.id.btnSkip:
                // With a container, duplicates block the save, the target is told with code 116,
                // and then the selection is saved or, in add-more mode, cleared.
                if (mContainerId != -1) {
                    if (hasDuplicates(mLstFav)) {
                        Utility.showAlertMessage(activity, activity.getString(R.string.server_message_error_duplicate_like));
                        return;
                    }
                    if (getTargetFragment() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("update_register_like", true);
                        getTargetFragment().onActivityResult(116, Activity.RESULT_OK, intent);
                    }
                    if (isUpdateLike()) {
                        registerLike(false);
                    } else {
                        if (mTypeScreen == TYPE_ADD_MORE_FAVORITE) {
                            registerLike(true);
                        }
                    }
                } else {
                    // Without a container, any selection is saved; otherwise registration is
                    // tracked as finished and RegisterHomeMind opens directly.
                    if (isUpdateLike()) {
                        registerLike(false);
                    } else {
                        Repro.track("【完了】会員登録完了_プロフィール登録");
                        addToBackStack(R.id.loginContainer, new RegisterHomeMind());
                    }
                }
                break;
            case R.id.btnClose:
                NextScreen(0);
                break;
        }
    }

    /**
     * True if at least one UserLikeData row is selected; this decides whether Next or Skip sends
     * the selection.
     */
    public boolean isUpdateLike() {
        for (Object obj : mLstFav) {
            if (obj instanceof String || !(obj instanceof UserLikeData)) {
                continue;
            }
            UserLikeData item = (UserLikeData) obj;
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults remain: no container (-1), TYPE_REGISTER and no earlier
        // favorites.
        if (getArguments() != null) {
            mContainerId = getArguments().getInt("container_id", -1);
            mTypeScreen = getArguments().getInt("type_event_screen", TYPE_REGISTER);
            mLstOldFav = getArguments().getStringArrayList("key_response_favorite");
        }
        // The list is built only when it does not exist yet, so rows kept on this instance are not
        // rebuilt.
        if (mLstFav == null) {
            mLstFav = new ArrayList<>();
            mLstFav.add("add_fav");
            if (mLstOldFav != null) {
                // Earlier favorites are added selected, in reverse order, after the marker.
                // Example: A, B, C gives "add_fav", C, B, A.
                for (int i = mLstOldFav.size() - 1; i >= 0; i--) {
                    UserLikeData item = new UserLikeData();
                    item.setIsSelected(true);
                    item.setLikeName(mLstOldFav.get(i));
                    mLstFav.add(item);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _rootView = inflater.inflate(R.layout.fragment_register_favorite, container, false);
        // Binding must happen here, before onViewCreated and initTittleBar touch the bound views.
        ButterKnife.bind(this, _rootView);
        ShowLog.showLogDebug("LocPB", "----onCreateView----");
        return _rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page tracking, and the Back and Skip listeners on the layout, apply only in registration
        // mode; other modes use the title bar set up in initTittleBar.
        if (mTypeScreen == TYPE_REGISTER) {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.REGISTER_LIKE);
        }
        if (mTypeScreen == TYPE_SELECT_ARTIST) {
            mTxtDesc.setVisibility(View.GONE);
        }
        if (mTypeScreen == TYPE_REGISTER) {
            btnBack.setOnClickListener(this);
            btnSkip.setOnClickListener(this);
        }

        mBtnNext.setOnClickListener(this);

        pagingRegister.set_cellSize(20);
        pagingRegister.set_cellSelectSize(26);
        pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
        pagingRegister.moveToPage(4);
        pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
        pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
        pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);

        // The adapter receives mLstFav itself, so the later in-place inserts show up after
        // notifyItemRangeInserted.
        adapter = new RegisterFavAdapter(activity, mLstFav, this);
        adapter.setTypeScreen(mTypeScreen);

        ItemClickSupport.addTo(mRVFavLst).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Item id 1 is the "add favorite" row
                if (id == 1L) {
                    moveToSearchFavorite();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRVFavLst.setLayoutManager(linearLayoutManager);

        mRVFavLst.setAdapter(adapter);

        // On first creation, add-more mode loads the user's likes, artist selection loads nothing,
        // and every other mode loads popular words. Once a fetch has succeeded, the existing list
        // is handed to the adapter again.
        if (shouldFetchFavorites) {
            if (mTypeScreen == TYPE_ADD_MORE_FAVORITE) {
                getMyFavorite();
                return;
            }
            if (mTypeScreen == TYPE_SELECT_ARTIST) {
                return;
            }
            getPopularWord();
        } else {
            adapter.setLstFav(mLstFav);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLog.showLogDebug("LocPB", "----onActivityResult----resultCode: " + resultCode);
        ShowLog.showLogDebug("LocPB", "----onActivityResult----requestCode: " + requestCode);

        // A search result with code 105 and RESULT_OK is marked selected and placed at index 1,
        // right after the "add_fav" row; other codes are ignored.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            UserLikeData userLikeData = (UserLikeData) data
                    .getSerializableExtra("result_search_fav");
            userLikeData.setIsSelected(true);
            ShowLog.showLogDebug("LocPB", "----onActivityResult----arrayFav: " + userLikeData.getLikeName());
            mLstFav.add(1, userLikeData);
            ((RegisterFavAdapter) mRVFavLst.getAdapter()).setLstFav(mLstFav);
        }

    }

    /**
     * Get my favorite.
     */
    public void getMyFavorite() {
        // Saved likes are appended to the end of the list as selected rows and announced as one
        // inserted range.
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String apiUrl, String result) {
                UserLikeModel userLikeModel = new BaseParcer().jsonParse(new UserLikeModel(), result);
                if (userLikeModel.isExecuteSuccessAPI()) {
                    int startPosition = mLstFav.size();
                    for (UserLikeData item : userLikeModel.getData()) {

                        UserLikeData userLikeData = new UserLikeData(item.getLikeName());
                        userLikeData.setIsSelected(true);
                        mLstFav.add(userLikeData);
                    }
                    // Example: a list holding only "add_fav" (size 1) plus 3 likes inserts
                    // positions 1 to 3; the count is the number of returned items.
                    adapter.notifyItemRangeInserted(startPosition, userLikeModel.getData().length);
                    shouldFetchFavorites = false;
                }
            }

            @Override
            public void onPostFailure(String apiUrl, String result) {
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        String mAPIUrl = String.format(Constant.API_URL.USER_LIKE, "self");
        httpTask.execute(mAPIUrl);
    }

    public void getPopularWord() {
        // Appends a header String and then the popular words as unselected rows flagged as
        // popular, so they can be told apart from the user's own picks.
        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String apiUrl, String result) {
                PopularWordModel popularWordModel = new BaseParcer().jsonParse(new PopularWordModel(), result);
                if (popularWordModel.isExecuteSuccessAPI()) {
                    int startPosition = mLstFav.size();
                    mLstFav.add("tittle_popular_word");
                    for (PopularWordModel.PopularWordData item : popularWordModel.getData()) {
                        UserLikeData userLikeData = new UserLikeData(item.getPopularName());
                        userLikeData.setIsSelected(false);
                        userLikeData.setIsPopularWord(true);
                        mLstFav.add(userLikeData);
                    }
                    // The count includes the header row. Example: start 1 with 5 words gives 6
                    // rows inserted at positions 1 to 6.
                    adapter.notifyItemRangeInserted(startPosition, mLstFav.size() - startPosition);
                    shouldFetchFavorites = false;
                }
            }

            @Override
            public void onPostFailure(String apiUrl, String result) {
            }
        };
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        String mAPIUrl = Constant.API_URL.POPULAR_WORD;
        httpTask.execute(mAPIUrl);
    }

    /**
     * Search-dialog callback; it inserts the pick in the same way as the 105 result, marked
     * selected at index 1 with the whole list rebound.
     */
    @Override
    public void onSelectFavorite(UserLikeData userLikeData) {
        userLikeData.setIsSelected(true);
        mLstFav.add(1, userLikeData);
        ((RegisterFavAdapter) mRVFavLst.getAdapter()).setLstFav(mLstFav);
    }

    @Override
    protected void initTittleBar() {
        // Registration mode keeps the layout's own toolbar; every other mode hides it and gives
        // the activity a title layout instead.
        if (mTypeScreen == TYPE_REGISTER) {
            return;
        }
        layoutToolbar.setVisibility(View.GONE);
        layoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.white));
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup layoutTittle = (ViewGroup) inflater.inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) layoutTittle.findViewById(R.id.txtTittle);

        toolbarSkipButton = (Button) layoutTittle.findViewById(R.id.btnSkip);
        toolbarSkipButton.setOnClickListener(this);

        // In add-more mode the title, and the "complete" label for the skip button, depend on the
        // container the screen was opened in; an unmatched container gets the register title and
        // the button's default text.
        if (mTypeScreen == TYPE_ADD_MORE_FAVORITE) {
            if (mContainerId == R.id.MainPageContainer){
                toolbarSkipButton.setText(R.string.txt_complete);
                txtTittle.setText(R.string.txt_favorite);
            }
            else if (mContainerId == R.id.eventContainer) {
                toolbarSkipButton.setText(R.string.txt_complete);
                txtTittle.setText(R.string.event_setting_tittle);
            }
            else if (mContainerId == R.id.MyPageContainer) {
                toolbarSkipButton.setText(R.string.txt_complete);
                txtTittle.setText(R.string.txt_edit_favorite);
            } else {
                txtTittle.setText(R.string.txt_register_favorite);
            }
        } else if (mTypeScreen == TYPE_SELECT_ARTIST) {
            txtTittle.setText(R.string.txt_tittle_select_artist);
            // INVISIBLE hides the button but keeps its space in the title layout.
            toolbarSkipButton.setVisibility(View.INVISIBLE);
        }
        activity.initTittleBar(layoutTittle, this);
    }
}
