/*
 * Shows a four-column grid of genres grouped by category so the user can pick interests, then
 * sends the picked genre IDs to the server with a PUT. The screen type passed in the arguments
 * (register, setting or select) is turned by setTypeLayout into flags that decide the toolbar, the
 * Next button, single or multiple selection and whether saved choices are fetched first. The call
 * order is: onCreate reads the arguments, sets the flags and loads the master category list.
 * onViewCreated then binds the views, builds the grid through InitView, and fills it in
 * getCategoryChild. In select mode a tap hands the chosen genre back to the target fragment, while
 * the other modes save the choices through registerGenre.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.LoginActivity;
import jp.co.brimeren.amiple.ProjectApplication;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.GenreChildListAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.custom_view.PagingView;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.event_fragments.EventSettingFragment;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenderModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.tracking.TrackingManager;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * 興味のあるジャンル登録画面
 */
public class RegisterGenreFragment extends AbstractFragment implements View.OnClickListener, GenreChildListAdapter.CallBackGenreChildListener {


    /**
     * Screen types, read from the "type_genre_child_screen" argument; TYPE_REGISTER is used when
     * the argument is absent.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_SETTING = 1;
    public static final int TYPE_SELECT = 2;
    /**
     * Argument key for an integer list of category IDs; onCreate reads it with
     * getIntegerArrayList.
     */
    public static final String CATEGORY_GENRE_NAME = "CATEGORY_GENRE_NAME";


    /**
     * Display and behaviour flags, written only by setTypeLayout and read later by InitView,
     * initTittleBar, getCategoryChild and the click handlers.
     */
    private boolean isShowActionBar = false;
    private boolean isShowNextButton = false;
    private boolean isShowBackground = false;
    private boolean isSingleSelected = false;
    private boolean isGetOldSetting = false;
    private boolean isCanSkip = false;
    private String textTittleScreen = "";
    /**
     * TYPE_REGISTER keeps this SKIP default, because setTypeLayout only changes it for the setting
     * and select types.
     */
    private TYPE_RIGHT_BUTTON typeRightButton = TYPE_RIGHT_BUTTON.SKIP;
    private int ContainerId = -1;
    private int mTypeScreen = TYPE_REGISTER;
    /**
     * getInt without a default gives 0, not -1, when the arguments exist but lack this key.
     */
    private int mCategoryGenreID = -1;
    public static final String CATEGORY_GENRE_ID = "CATEGORY_GENRE_ID";
    /**
     * Never null after onCreate; it is replaced by an empty list when the argument is missing.
     */
    private ArrayList<Integer> mCategoryGenreListID;
    GenreChildListAdapter genreChildAdapter;
    /**
     * Null means the categories are not built yet, so getCategoryChild builds them only on its
     * first call. Later calls reuse the same objects and keep their selection flags.
     */
    ArrayList<CategoryGenreData> myCategoryList;
    ArrayList<CategoryGenreData> masterCategoryList;

    @BindView(R.id.rvGenreChild)
    RecyclerView mRVGenreLst;
    @BindView(R.id.txtSelectGenreMaster)
    TextView mTxtSelectGenreMaster;
    @BindView(R.id.pagingRegister)
    PagingView pagingRegister;
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.btnSkip)
    Button btnSkip;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.layoutToolbar)
    LinearLayout layoutToolbar;
    @BindView(R.id.layoutRoot)
    LinearLayout layoutRoot;

    public enum TYPE_RIGHT_BUTTON {
        HIDE, SKIP, DONE, NEXT
    }

    /**
     * Set type layout register
     */
    private void setTypeLayout() {

        // An unknown type matches no case, so the flags stay false, the title stays empty and the
        // right button stays SKIP.
        switch (mTypeScreen) {
            case TYPE_REGISTER:
                isShowActionBar = false;
                isShowNextButton = true;
                isShowBackground = true;
                isSingleSelected = false;
                isGetOldSetting = false;
                isCanSkip = true;
                break;
            case TYPE_SETTING:
                // Uses the activity field, so this must run after that field is available;
                // onCreate calls it.
                textTittleScreen = activity.getString(R.string.edit_genre_tittle);
                isShowActionBar = true;
                isShowNextButton = true;
                isShowBackground = false;
                isSingleSelected = false;
                // isGetOldSetting makes getCategoryChild ask the server for the user's saved
                // genres and pre-select them.
                isGetOldSetting = true;
                typeRightButton = TYPE_RIGHT_BUTTON.DONE;
                isCanSkip = false;
                break;
            case TYPE_SELECT:
                textTittleScreen = activity.getString(R.string.txt_tittle_select_genre);
                isShowActionBar = true;
                isShowNextButton = false;
                isShowBackground = false;
                // In single-select mode callBackClickOnItem returns the tapped genre straight
                // away, so the Next button is hidden and the right button is HIDE.
                isSingleSelected = true;
                isGetOldSetting = false;
                typeRightButton = TYPE_RIGHT_BUTTON.HIDE;
                isCanSkip = false;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            ContainerId = getArguments().getInt("container_id", -1);
            mTypeScreen = getArguments().getInt("type_genre_child_screen", TYPE_REGISTER);
            mCategoryGenreID = getArguments().getInt(CATEGORY_GENRE_ID);
            mCategoryGenreListID = getArguments().getIntegerArrayList(CATEGORY_GENRE_NAME);
        }

        // The null check guarantees that the Utility list builders always receive a list, possibly
        // an empty one.
        if (mCategoryGenreListID == null) {
            mCategoryGenreListID = new ArrayList<>();
        }
        // Must run before onViewCreated and initTittleBar, which read the flags it sets.
        setTypeLayout();
        masterCategoryList = Utility.getListMasterCategory(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_genre_child, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page view is tracked only in the registration flow, not when the screen is opened
        // from settings or selection.
        if (mTypeScreen == TYPE_REGISTER) {
            TrackingManager.getInstance().onViewPage(TrackingManager.PAGE_VIEW_NAME.REGISTER_GENRE);
        }
        btnBack.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        pagingRegister.set_cellSize(20);
        pagingRegister.set_cellSelectSize(26);
        pagingRegister.setTotalPage(Constant.TOTAL_PAGE_REGISTER);
        // Highlights page index 3 out of Constant.TOTAL_PAGE_REGISTER pages in the step indicator.
        pagingRegister.moveToPage(3);
        pagingRegister.setColorNormal(activity.getResources().getColor(R.color.paging_register_color_normal));
        pagingRegister.setColorSelected(activity.getResources().getColor(R.color.paging_register_color_select));
        pagingRegister.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);
        // InitView must come first, because getCategoryChild calls setLstGenre and setAdapter on
        // the adapter that InitView creates.
        InitView(view);
        getCategoryChild();
    }

    public void InitView(View view) {

        if (isShowNextButton) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
        }

        // The adapter is given btnNext and the single-select flag, and it reports taps and
        // register requests back through this fragment's callbacks.
        genreChildAdapter = new GenreChildListAdapter(activity, false, false, this);
        genreChildAdapter.setBtnConfirm(btnNext);
        genreChildAdapter.setIsSingleSelect(isSingleSelected);
        // With four spans, an item whose view type is 2 or 4 fills a row by itself, while every
        // other item takes one span, so those items sit four to a row.
        GridLayoutManager lm = new GridLayoutManager(activity, 4);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 4 and 2 take the full row width
                if (genreChildAdapter.getItemViewType(position) == 4 || genreChildAdapter.getItemViewType(position) == 2) {
                    return (4);
                } else {
                    return (1);
                }
            }
        });
        mRVGenreLst.setLayoutManager(lm);
    }

    /**
     * Builds the category list from one of three sources. In setting mode it uses the argument IDs
     * and then pre-selects genres from the server's saved list. Under LoginActivity it uses that
     * activity's history list, and otherwise it uses the argument IDs alone.
     */
    public void getCategoryChild() {

        if (myCategoryList == null) {
            if (isGetOldSetting) {
                final String URLgetSetting = String.format(Constant.API_URL.CATEGORY_GENRE_OWN_CHILD, "self");
                HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {
                    @Override
                    public void onPostSuccess(String url, String ret) {
                        CategoryGenderModel modelSetting = new BaseParcer().jsonParse(new CategoryGenderModel(), ret);
                        // The array is copied into a list so that indexOf and contains can match
                        // items through the models' equals.
                        ArrayList<CategoryGenreData> lstGenderSetting = new ArrayList<>(Arrays.asList(modelSetting.getData()));
                        if (modelSetting.isExecuteSuccessAPI()) {
                            for (int i = 0; i < myCategoryList.size(); i++) {
                                CategoryGenreData categoryChild = myCategoryList.get(i);
                                // A category that is absent from the reply gives -1 and keeps its
                                // current selection flags.
                                int indexGenderSetting = lstGenderSetting.indexOf(categoryChild);
                                if(indexGenderSetting >= 0 && indexGenderSetting < lstGenderSetting.size()){
                                    ArrayList<GenreData> lstGenre = new ArrayList<>(Arrays.asList(lstGenderSetting.get(indexGenderSetting).getGenreData()));
                                    for (int j = 0; j < categoryChild.getGenreData().length; j++) {
                                        // Every genre in a matched category is set to true or
                                        // false. For example, if the server lists genres 3 and 5
                                        // for that category, only those two end up selected.
                                        categoryChild.getGenreData()[j].setIsSelected(lstGenre.contains(categoryChild.getGenreData()[j]));
                                    }
                                }
                            }

                            genreChildAdapter.setLstGenre(myCategoryList);
                            mRVGenreLst.setAdapter(genreChildAdapter);
                        }
                    }

                    @Override
                    public void onPostFailure(String url, String ret) {
                    }
                };
                HttpTask GET_SETTING_API = new HttpTask(activity, mHandler, true, HttpTask.MethodTask.GET);
                // Assigned before execute, so the success callback iterates a non-null list.
                myCategoryList = Utility.getListMyCategory(mCategoryGenreListID, masterCategoryList);
                GET_SETTING_API.execute(URLgetSetting);

            } else if(activity instanceof LoginActivity){
                    myCategoryList = Utility.getListMyCategoryFromArrayList(((LoginActivity)activity).mListHistoryCategory, masterCategoryList);
            } else {
                myCategoryList = Utility.getListMyCategory(mCategoryGenreListID, masterCategoryList);
            }
        }

        // Reached on every path, including the asynchronous one, so the unmarked list shows at
        // once and is re-set after the saved choices arrive.
        genreChildAdapter.setLstGenre(myCategoryList);
        mRVGenreLst.setAdapter(genreChildAdapter);

    }

    @Override
    public void callBackClickOnItem(int position) {
        if (isSingleSelected) {
            if (getTargetFragment() != null) {
                GenreData categoryGenreSelect = genreChildAdapter.getGenreAt(position);
                Intent dataBack = new Intent();
                dataBack.putExtra("result_subject_category_genre", categoryGenreSelect);
                getTargetFragment().onActivityResult(109,
                        Activity.RESULT_OK, dataBack);
                backActivity();
                backActivity();
            }
        }
    }

    @Override
    protected void initTittleBar() {
        // Without the action bar, the activity's action bar is hidden and the in-layout toolbar
        // with btnBack and btnSkip is used. Otherwise that toolbar is hidden and a layout_tittle
        // bar is inflated and handed to the activity.
        if (!isShowActionBar) {
            activity.getActionBar().hide();
        } else {
            layoutToolbar.setVisibility(View.GONE);
            layoutRoot.setBackgroundColor(activity.getResources().getColor(R.color.white));
            ViewGroup toolBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
            Button btnSkip = (Button) toolBar.findViewById(R.id.btnSkip);
            btnSkip.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            TextView txtTittle = (TextView) toolBar.findViewById(R.id.txtTittle);
            txtTittle.setText(textTittleScreen);
            // DONE and NEXT also relabel btnNext, so both buttons show the same action.
            switch (typeRightButton) {
                case SKIP:
                    btnSkip.setText(R.string.skip);
                    break;
                case DONE:
                    btnSkip.setText(R.string.txt_complete);
                    btnNext.setText(R.string.txt_complete);
                    break;
                case NEXT:
                    btnSkip.setText(R.string.next);
                    btnNext.setText(R.string.next);
                    break;
                case HIDE:
                    btnSkip.setVisibility(View.INVISIBLE);
                    break;
            }
            activity.initTittleBar(toolBar, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnNext:
                registerGenre();
                break;
            case R.id.btnSkip:
                // HIDE and NEXT fall through this switch, so a right-button click does nothing for
                // them.
                switch (typeRightButton) {
                    case SKIP:
                    case DONE:
                        ArrayList<GenreData> lstSelect = genreChildAdapter.getLstSelectItem();
                        // In setting mode the request is sent only when at least one genre is
                        // selected, so zero selections do nothing. Other modes send even an empty
                        // selection.
                        if (mTypeScreen != TYPE_SETTING || (lstSelect != null && lstSelect.size() > 0)) {
                            registerGenre();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void callBackRegisterGenre() {
        registerGenre();
    }

    /**
     * PUTs the selected genre IDs, and on a successful reply it routes according to the screen
     * type; a failed reply is ignored.
     */
    public void registerGenre() {
        final String genreURL = String.format(Constant.API_URL.CATEGORY_GENRE_OWN_CHILD, "self");
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String ret) {
                // The reply is acted on only when it belongs to this request's URL.
                if (TextUtils.equals(url, genreURL)) {
                    BaseModel model = new BaseParcer().jsonParse(new BaseModel(), ret);
                    if (model.isExecuteSuccessAPI()) {
                        if (mTypeScreen == TYPE_SETTING) {
                            // In setting mode an EventSettingFragment target receives RESULT_OK
                            // and the fragment pops twice; other target types get nothing. With no
                            // target, the reload flags are set for other screens and the activity
                            // finishes.
                            if (getTargetFragment() != null) {
                                if (getTargetFragment() instanceof EventSettingFragment) {
                                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                                    backActivity();
                                    backActivity();
                                }
                            } else {
                                ProjectApplication.isReloadMyPage = true;
                                ProjectApplication.isReloadGenlist = true;
                                activity.finishActivity();
                            }
                        } else {

                            //Call Screen next
                            RegisterFavoriteFragment registerFavoriteFragment = new RegisterFavoriteFragment();
                            // Every type other than setting moves on to the favourite registration
                            // step, which is pushed onto the back stack in R.id.loginContainer.
                            Bundle bundle = new Bundle();
                            bundle.putInt("type_event_screen", RegisterFavoriteFragment.TYPE_REGISTER);
                            registerFavoriteFragment.setArguments(bundle);
                            addToBackStack(R.id.loginContainer, registerFavoriteFragment);
                        }
                    }
                }
            }

            @Override
            public void onPostFailure(String url, String ret) {
            }
        };
        HttpTask GET_SETTING_API = new HttpTask(activity, mHandler, true, HttpTask.MethodTask.PUT);
        ArrayList<GenreData> lstIDSelect;
        // Registration reads the selection through getLstSelectItemFollowCategory and also sends
        // genre_search_flg=1, while the other types use getLstSelectItem.
        if (mTypeScreen == TYPE_REGISTER) {
            lstIDSelect = genreChildAdapter.getLstSelectItemFollowCategory();
        } else {
            lstIDSelect = genreChildAdapter.getLstSelectItem();
        }
        // One genre_id[] parameter is added per selected genre, so choosing genres 3 and 7 sends
        // two genre_id[] values.
        for (int i = 0; i < lstIDSelect.size(); i++) {
            GET_SETTING_API.addParam("genre_id[]", lstIDSelect.get(i).getGenre_id());
        }

        if (mTypeScreen == TYPE_REGISTER) {
            GET_SETTING_API.addParam("genre_search_flg", 1L);
        }

        GET_SETTING_API.execute(genreURL);
    }

    /**
     * Sends the selected genres and genre_search_flg=1 to the event-view genre endpoint with a
     * PUT, and ignores both success and failure replies.
     */
    public void registerGenreEventView() {
        final String eventViewGenreUrl = String.format(Constant.API_URL.EVENT_VIEW_GENRE, "self");
        HttpTask.HttpHandler mHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String url, String ret) {
            }

            @Override
            public void onPostFailure(String url, String ret) {
            }
        };

        HttpTask GET_SETTING_API = new HttpTask(activity, mHandler, false, HttpTask.MethodTask.PUT);
        GET_SETTING_API.addParam("genre_search_flg", 1L);
        ArrayList<GenreData> lstIDSelect = genreChildAdapter.getLstSelectItemFollowCategory();
        for (int i = 0; i < lstIDSelect.size(); i++) {
            GET_SETTING_API.addParam("genre_id[]", lstIDSelect.get(i).getGenre_id());
        }
        GET_SETTING_API.execute(eventViewGenreUrl);
    }

}
