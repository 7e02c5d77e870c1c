/*
 * Lists genres grouped by category, either for the current user (screen type 0) or for another
 * user whose UserDetailModel comes in the arguments. onCreate reads those arguments and loads
 * masterCategories, onViewCreated makes the adapter and layout manager, and getCategoryChild,
 * called from onCreateView, fills the list from the cached myCategories or else from a GET
 * request. The title bar's right button opens the category editor on the own page, or a report
 * dialog whose result updates the viewed user's flags. onResume refetches when the shared
 * ProjectApplication.isReloadMyPage flag is set, clearing it.
 */
package jp.co.brimeren.amiple.my_page_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.SelectActivity;
import jp.co.brimeren.amiple.adapter.MyPageGenreRecyclerAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogReportUser;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.api_model.CategoryGenderModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.UserDetailModel;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

public class GenreListFragment extends AbstractFragment implements View.OnClickListener, DialogReportUser.OnReportListener {

    @BindView(R.id.rvGenreList) RecyclerView mRVGenreList;

    /**
     * Fragment-manager tag under which the report dialog is shown.
     */
    public static final String TAG_REPORT_DIALOG = "TAG_REPORT_DIALOG";
    MyPageGenreRecyclerAdapter genreAdapter;
    /**
     * 0 means the user's own page; the report icon appears only when this is exactly 1, but
     * onClick and onViewCreated treat every non-zero value as another user's profile.
     */
    private int mTypeScreen = 0;
    /**
     * Profile owner from the arguments; when it is null the request URL uses the literal "self".
     */
    private UserDetailModel mUserModelView = null;

    /**
     * myCategories caches the last successful result with its selection marks; masterCategories is
     * the list from Utility.getListMasterCategory that each result is combined with.
     */
    ArrayList<CategoryGenreData> myCategories, masterCategories;

    public GenreListFragment() {
    }

    @Override
    protected void initTittleBar() {
        ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) view.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) view.findViewById(R.id.btnSkip);
        if (mTypeScreen == 1) {
            // Clearing the text leaves only the report icon, drawn on the button's left side.
            btnSkip.setText("");
            btnSkip.setCompoundDrawablesWithIntrinsicBounds(R.drawable.drawable_ic_tittle_report_mypage, 0, 0, 0);
        } else {
            btnSkip.setText(R.string.text_edit);
        }
        txtTittle.setText(R.string.txt_genre_my_page);
        activity.initTittleBar(view, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                if (mTypeScreen == 0) {
                    Intent intent = new Intent(activity, SelectActivity.class);
                    intent.putExtra("type_select_screen", SelectActivity.TYPE_EDIT_ALL_CATEGORY);
                    // Opens the editor for all categories as a result-returning activity under
                    // request code 111.
                    startActivityForResult(intent, 111);
                } else {
                    // The dialog receives both the user id and the full model, and this fragment
                    // as delegate, so onReportDone sees the chosen action.
                    DialogReportUser dialogReportUser = new DialogReportUser(activity, this, mUserModelView.mUserId, mUserModelView);
                    dialogReportUser.setDelegate(this);
                    dialogReportUser.show(activity.getSupportFragmentManager(), TAG_REPORT_DIALOG);
                }
                break;
            default:
                break;
        }
    }

    public void getCategoryChild() {
        // A non-null cache is shown without a request; onResume sets it to null to force a
        // refetch.
        if (myCategories != null) {
            genreAdapter.setListCategoryAll(myCategories);
            mRVGenreList.setAdapter(genreAdapter);
            return;
        }

        HttpTask.HttpHandler httpHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestedUrl, String result) {

            }

            @Override
            public void onPostSuccess(String requestedUrl, String result) {
                CategoryGenderModel model = new BaseParcer().jsonParse(new CategoryGenderModel(), result);
                // listTmp keeps the server's categories so each combined category below can be
                // matched back to its server copy.
                ArrayList<CategoryGenreData> listTmp = new ArrayList<CategoryGenreData>(Arrays.asList(model.getData()));

                if (model.isExecuteSuccessAPI()) {
                    myCategories = new ArrayList<>();
                    // The displayed categories are built by Utility.getListMyCategory from the
                    // server data and masterCategories.
                    myCategories.addAll(Utility.getListMyCategory(model.getData(), masterCategories));

                    // Mark the genres that the fetched data already contains as selected
                    for (int i = 0; i < myCategories.size(); i++) {
                        CategoryGenreData genre = myCategories.get(i);
                        // indexOf compares with equals; -1 means the server sent no matching
                        // category, and that category's genres then keep whatever selection flags
                        // they had.
                        int position = listTmp.indexOf(genre);
                        if (position >= 0 && position < listTmp.size()) {
                            CategoryGenreData genreTmp = listTmp.get(position);
                            // Genre membership is also tested with equals: a category with genres
                            // A, B, C whose server copy lists only B ends with B selected and A
                            // and C unselected.
                            ArrayList<Object> list =  new ArrayList<Object>(Arrays.asList(genreTmp.getGenreData()));
                            for (int j = 0; j < genre.getGenreData().length; j++) {
                                genre.getGenreData()[j].setIsSelected(list.contains(genre.getGenreData()[j]));
                            }
                        }
                    }
                    // The adapter is set again after each load so the RecyclerView shows the new
                    // list.
                    genreAdapter.setListCategoryAll(myCategories);
                    mRVGenreList.setAdapter(genreAdapter);
                }
            }
        };

        // The third argument is the one MyPageEditFriendListFragment passes as isShowLoading; here
        // it is always true.
        HttpTask httpTask = new HttpTask(activity, httpHandler, true, HttpTask.MethodTask.GET);
        String url;
        // The URL template receives either the viewed user's id or the literal "self".
        if (mUserModelView != null) {
            url = String.format(Constant.API_URL.CATEGORY_GENRE_OWN_CHILD, mUserModelView.mUserId);
        } else {
            url = String.format(Constant.API_URL.CATEGORY_GENRE_OWN_CHILD, "self");
        }
        httpTask.execute(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the defaults stay: type 0 and no viewed user.
            mTypeScreen = getArguments().getInt("type_my_page_screen", 0);
            mUserModelView = (UserDetailModel) getArguments().getSerializable("user_data_view");
        }
        // Loaded once per fragment instance and reused by every later merge.
        masterCategories = Utility.getListMasterCategory(activity);

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_page_genre_list, container, false);
        ButterKnife.bind(this, view);

        getCategoryChild();
        return view;
    }

    @Override
    public void onReportDone(DialogReportUser.REPORT_ID id) {
        if (id == DialogReportUser.REPORT_ID.BLOCK) {
            // Only the in-memory model is changed; no request is made here, and other REPORT_ID
            // values are ignored.
            mUserModelView.setBlockFlag(1);
        } else if (id == DialogReportUser.REPORT_ID.UNBLOCK) {
            mUserModelView.setBlockFlag(0);
        } else if (id == DialogReportUser.REPORT_ID.UN_FRIEND) {
            mUserModelView.mFriendFlg = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking and clearing the static flag means only the first resumed screen that sees it
        // reloads.
        if (ProjectApplication.isReloadMyPage) {
            ProjectApplication.isReloadMyPage = false;
            myCategories = null;
            getCategoryChild();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mTypeScreen == 0) {
            // The page-view name sent to tracking depends on whether this is the own page or
            // another user's profile.
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.MY_PAGE_LIST_GENRE);
        } else {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.PROFILE_LIST_GENRE);
        }

        // A new adapter is made each time the view is created; it reaches the RecyclerView only
        // through getCategoryChild's setAdapter calls.
        genreAdapter = new MyPageGenreRecyclerAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRVGenreList.setLayoutManager(linearLayoutManager);
    }
}
