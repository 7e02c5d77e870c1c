/*
 * A screen for choosing the genres used to filter events, shown as a four-column grid of
 * categories and their genres. getCategoryChild fetches the user's own genres and marks them as
 * selected on the master category list from Utility; the merged list fills the adapter and sets
 * its reset-button or select-all state. The adapter's reset callback reloads the master data by
 * force. Coming back from the category picker (request 111) sets refreshData, so the next
 * onViewCreated reloads as well. The skip button sends the selection with a PUT in
 * updateOnOffGenre. InitView creates the adapter, so it must run before getCategoryChild.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventSettingGenreAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.model.BaseModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenderModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class EventSettingGenreFragment extends AbstractFragment implements View.OnClickListener, EventSettingGenreAdapter.callBack {
    @BindView(R.id.rvGenreChild)
    RecyclerView mRVGenreLst;
    @BindView(R.id.txtSelectGenreMaster)
    Button mTxtSelectGenreMaster;
    /**
     * Taken from the "container_id" argument; it is -1 when that argument is absent.
     */
    private int ContainerId = -1;
    private ArrayList<Integer> mCategoryGenreListID;

    /**
     * Set after the category picker returns, so onViewCreated forces a reload. It is cleared only
     * after a successful API parse.
     */
    private boolean refreshData = false;
    EventSettingGenreAdapter genreAdapter;

    /**
     * The merged list built from the view-genre response; it is what the grid shows outside a
     * forced reload.
     */
    ArrayList<CategoryGenreData> genreCategories;
    /**
     * The merged list built from the own-child response; equalLists compares against it to decide
     * the reset button's state.
     */
    ArrayList<CategoryGenreData> masterCategories;

    public void InitView(View view) {

        mTxtSelectGenreMaster.setOnClickListener(this);
        // The adapter is kept when the view is recreated, so its list survives a return from the
        // back stack and getCategoryChild can reuse it without a request.
        if (genreAdapter == null) {
            genreAdapter = new EventSettingGenreAdapter(activity, true);
        }
        ItemClickSupport.addTo(mRVGenreLst).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                genreAdapter.getItemViewType(position);
            }
        });

        genreAdapter.setCallBack(this);
        // Four columns. The span lookup below lets view type 4 fill the whole row, while every
        // other item takes one cell, so genres sit four to a row.
        GridLayoutManager llmgr = new GridLayoutManager(activity, 4);
        llmgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = genreAdapter.getItemViewType(position);

                // item type 4 takes the whole row
                switch (type) {
                    case 4:
                        return 4;
                }
                return 1;

            }
        });

        mRVGenreLst.setItemAnimator(new DefaultItemAnimator());
        mRVGenreLst.setLayoutManager(llmgr);

    }

    /**
     * Forced reload: only the own-child URL is fetched, that result becomes masterCategories, and
     * the reset button is switched on.
     */
    @Override
    public void callBackReset() {
        getCategoryChild(true);
    }

    /**
     * True when both lists are null. Otherwise it compares isSelected at the same index in each
     * category, by position and not by identity, over the length of the first list's genre array.
     * For example, [A on, B off] against [A on, B on] returns false at j = 1.
     */
    public boolean equalLists(List<CategoryGenreData> one, List<CategoryGenreData> two) {
        if (one == null && two == null) {
            return true;
        }

        // && binds tighter than ||, so size() is reached only when both lists are non-null.
        if (one == null && two != null || one != null && two == null || one.size() != two.size()) {
            return false;
        }

        for (int i = 0; i < one.size(); i++) {
            ShowLog.showLogDebug("devlog: ", "category: " + i);
            GenreData[] genOne = one.get(i).getGenreData();
            GenreData[] genTwo = two.get(i).getGenreData();

            ShowLog.showLogDebug("devlog: ", "genOne: " + genOne.length + "cat: " + one.get(i).getCategory_name());
            ShowLog.showLogDebug("devlog: ", "genTwo: " + genTwo.length + "cat: " + two.get(i).getCategory_name());

            for (int j = 0; j < genOne.length; j++) {
                if (genOne[j].isSelected() != genTwo[j].isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void getCategoryChild(final boolean future_status) {
        // With a list already loaded and no forced reload, the request is skipped and the existing
        // adapter is reattached.
        if (genreAdapter.getLstGenre() == null || future_status) {
            final String api_url_2 = String.format(Constant.API_URL.EVENT_VIEW_GENRE, "self");
            final String url = String.format(Constant.API_URL.CATEGORY_GENRE_OWN_CHILD, "self");

            HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
                @Override
                public void onPostSuccess(String method_api, String data) {
                    BaseParcer parcer = new BaseParcer();
                    CategoryGenderModel cateGenderModel = parcer.jsonParse(new CategoryGenderModel(), data);
                    if (cateGenderModel.isExecuteSuccessAPI()) {
                        ArrayList<CategoryGenreData> lstGenreMyCategory = new ArrayList<>(Arrays.asList(cateGenderModel.getData()));

                        // Every master genre is cleared first, so selection comes only from this
                        // response.
                        ArrayList<CategoryGenreData> lstAllGenre = Utility.getListMasterCategory(activity);
                        for (int i = 0; i < lstAllGenre.size(); i++) {
                            CategoryGenreData master = lstAllGenre.get(i);
                            GenreData[] allGenre = master.getGenreData();
                            for (GenreData gen : allGenre) {
                                gen.setIsSelected(false);
                            }
                            // indexOf relies on the model's equals to find the user's category
                            // that matches this master category; -1 leaves all of its genres
                            // unselected.
                            int indexSync = lstGenreMyCategory.indexOf(master);

                            if (indexSync >= 0 && indexSync < lstGenreMyCategory.size()) {
                                ArrayList<GenreData> lstGenre = new ArrayList<>(Arrays.asList(lstGenreMyCategory.get(indexSync).getGenreData()));
                                for (int j = 0; j < master.getGenreData().length; j++) {
                                    // A genre counts as selected exactly when the user's category
                                    // contains an equal GenreData.
                                    int index = lstGenre.indexOf(master.getGenreData()[j]);
                                    if (index < 0) {
                                        master.getGenreData()[j].setIsSelected(false);
                                    } else {
                                        master.getGenreData()[j].setIsSelected(true);
                                    }
                                }
                            }
                        }

                        ShowLog.showLogDebug("ListGenSize", ": " + lstAllGenre.size());
                        // Forced path: the merged list becomes the master reference and is shown
                        // with the reset button on.
                        if (future_status) {
                            masterCategories = lstAllGenre;
                            genreAdapter.setLstGenre(masterCategories);
                            genreAdapter.setReSetButtonStatus(true);
                            mRVGenreLst.setAdapter(genreAdapter);
                        } else {
                            // Only the view-genre response updates what is shown; the own-child
                            // response only updates masterCategories.
                            if (TextUtils.equals(api_url_2, method_api)) {
                                genreCategories = lstAllGenre;
                                genreAdapter.setLstGenre(genreCategories);

                                // If something is selected and the list differs from a fresh
                                // master list, the reset button shows whether it matches
                                // masterCategories; if the own-child response has not arrived yet,
                                // masterCategories is null and the button is off. Otherwise the
                                // adapter switches to select-all.
                                if (!equalLists(genreCategories, Utility.getListMasterCategory(activity)) && !isNotSettingGenre(genreCategories)) {
                                    genreAdapter.setReSetButtonStatus(equalLists(genreCategories, masterCategories));
                                } else {

                                    genreAdapter.setIsSelectAll(true);
                                }
                                mRVGenreLst.setAdapter(genreAdapter);
                            }

                            if (TextUtils.equals(url, method_api)) {
                                masterCategories = lstAllGenre;
                            }
                        }
                        refreshData = false;
                    }
                }

                @Override
                public void onPostFailure(String method_api, String data) {

                }
            };

            HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.GET);
            // A forced reload fetches only the own-child URL; the normal path fetches both, and
            // each response reaches the handler.
            if(future_status) {
                task.execute(new String[]{url});
            } else{
                task.execute(new String[]{url, api_url_2});
            }
        } else {
            mRVGenreLst.setAdapter(genreAdapter);
        }
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();

        ViewGroup tittleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        Button btnSkip = (Button) tittleBar.findViewById(R.id.btnSkip);
        TextView txtTittle = (TextView) tittleBar.findViewById(R.id.txtTittle);
        btnSkip.setText(R.string.txt_complete);
        txtTittle.setText(R.string.setting_genre_tittle);
        (tittleBar.findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);

        activity.initTittleBar(tittleBar, this);
    }

    /**
     * True when no genre in any category is selected. That includes an empty list and categories
     * with no genres.
     */
    public boolean isNotSettingGenre(List<CategoryGenreData> cateGenList) {
        for (int j = 0; j < cateGenList.size(); j++) {
            ShowLog.showLogDebug("devlog: ", "category: " + j);
            GenreData[] genreData = cateGenList.get(j).getGenreData();
            for (int i = 0; i < genreData.length; i++) {
                if (genreData[i].isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowLog.showLogDebug("devlog", "resultCode: " + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 111 matches setTargetFragment in onClick. The return sets refreshData, so the
                // reload runs on the next onViewCreated, and select-all is cleared.
                case 111:
                    refreshData = true;
                    genreAdapter.setIsSelectAll(false);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                updateOnOffGenre();
                break;
            case R.id.txtSelectGenreMaster:
                RegisterCategoryFragment categoryFragment = new RegisterCategoryFragment();
                Bundle bundle = new Bundle();
                // Tells the category picker to open in its genre mode (value 1).
                bundle.putSerializable("type_genre_screen", 1);
                categoryFragment.setArguments(bundle);
                categoryFragment.setTargetFragment(this, 111);
                addToBackStack(containerId, categoryFragment);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ContainerId = getArguments().getInt("container_id", -1);
        }
        if (mCategoryGenreListID == null) {
            mCategoryGenreListID = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_event_setting_genre, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
        getCategoryChild(refreshData);
    }

    /**
     * PUT to the view-genre URL for "self". The screen closes only when the API reports success;
     * on failure it stays open.
     */
    public void updateOnOffGenre() {
        String url = String.format(Constant.API_URL.EVENT_VIEW_GENRE, "self");
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostSuccess(String method_api, String data) {
                BaseParcer parcer = new BaseParcer();
                BaseModel cateGenderModel = parcer.jsonParse(new BaseModel(), data);
                if (cateGenderModel.isExecuteSuccessAPI()) {
                    backActivity();
                }
            }

            @Override
            public void onPostFailure(String method_api, String data) {

            }
        };

        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.PUT);
        // With any genre selected or select-all on, the flag is "1" and each genre id goes out as
        // a repeated "genre_id[]" parameter: all genres under select-all, otherwise only the
        // adapter's selected list. Otherwise the flag is "0" and no ids are sent.
        if (genreAdapter.hasSelected() || genreAdapter.isSelectAll()) {
            task.addParam("genre_search_flg", "1");
            ArrayList<GenreData> lstGen = null;
            if (genreAdapter.isSelectAll()) {
                lstGen = genreAdapter.getAllObjectGenre();
            } else {
                lstGen = genreAdapter.getAllListObjectGenre();
            }

            for (int i = 0; i < lstGen.size(); i++) {
                task.addParam("genre_id[]", lstGen.get(i).getGenre_id());
            }
        } else {
            task.addParam("genre_search_flg", "0");
        }

        task.execute(new String[]{url});
    }

}
