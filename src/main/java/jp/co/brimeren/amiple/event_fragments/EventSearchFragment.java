/*
 * Drives the event keyword search screen in one of two modes, picked by whether an
 * "event_search_data" argument is present. Without it the screen stands alone: the search field
 * lives in the toolbar, and a submitted query opens a result fragment. With it the field sits in
 * the fragment layout, and a submitted or back-pressed query is written into the condition model
 * and returned to the target fragment before the screen closes. While the text is empty the list
 * shows search history plus popular words, and while typing it shows suggestions for the last
 * word. The loaders and the click handler share keyWordList, and clicks read rows from it by
 * position, so it must be the list last given to the adapter.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.EventSearchAdapter;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.commonlib.MyKeyWordEvent;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.dialog.DialogSearchFavorite;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.KeyWordEventModel;
import jp.co.brimeren.amiple.model.SearchEventConditionModel;
import jp.co.brimeren.amiple.model.api_model.PopularWordModel;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.model.api_model.UserLikeModel;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * Handles clicks on the toolbar back button and the clear button, and receives favorites picked in
 * DialogSearchFavorite.
 */
public class EventSearchFragment extends AbstractFragment implements View.OnClickListener, DialogSearchFavorite.CallBackListener {

    @BindView(R.id.btnRemoveKeySearch)
    protected ImageButton btnRemoveKeySearch;
    @BindView(R.id.layoutInputSearch)
    protected LinearLayout layoutInputSearch;
    @BindView(R.id.rvEventSearchArea)
    protected RecyclerView mRvEventSearch;
    /**
     * Assigned from the toolbar in standalone mode (initTittleBar) or from the layout in condition
     * mode (onCreateView); onViewCreated dereferences it, so one of these must have run first.
     */
    protected EditText searchEditText;
    /**
     * Non-null selects condition mode; it is read from the arguments in onCreate and receives the
     * keyword list on submit.
     */
    private SearchEventConditionModel mDataSearch;
    protected EventSearchAdapter eventSearchAdapter;
    // item types: 0 = section title, 1 = history keyword, 2 = suggested keyword
    protected ArrayList<KeyWordEventModel> keyWordList;
    /**
     * Each is non-null only while its request is pending; both callbacks reset it so that a later
     * request can start.
     */
    protected HttpTask likeKeyTask, popularKeyTask;
    /**
     * Pre-filled into the search field when it is not blank.
     */
    protected String initialKeyWord = "";
    private boolean isAddKeyWord = true;

    /**
     * Rebuilds the list with a history header and entries, but only if history is non-empty. The
     * adapter shows the history part at once, and the popular words are appended when that
     * request succeeds.
     */
    private void getHistoryKeyWord() {

        // Starts from a fresh list on each call, so history rows never pile up across calls.
        if (this.keyWordList != null) keyWordList = null;
        keyWordList = new ArrayList<>();
        ArrayList<String> arrayHistoryKey = MyKeyWordEvent.getListKeyWord();
        // With no history no header is added, and the list stays empty until popular words arrive.
        if (arrayHistoryKey != null && arrayHistoryKey.size() > 0) {
            keyWordList.add(new KeyWordEventModel(0, getString(R.string.txt_history_keyword)));
            for (int i = 0; i < arrayHistoryKey.size(); i++) {
                keyWordList.add(new KeyWordEventModel(1, arrayHistoryKey.get(i)));
            }
        }
        eventSearchAdapter.setData(keyWordList);
        // Popular words are fetched without a progress indicator and are appended after any
        // history rows.
        getPopularKey(false);
    }

    /**
     * Get key word popular
     */
    private void getPopularKey(boolean isShowProgress) {

        // At most one popular-word request runs at a time; a call made while one is pending is
        // dropped, and the pending response then appends to whatever list keyWordList holds at
        // that moment.
        if (popularKeyTask != null) return;

        HttpTask.HttpHandler getKeyWordHandler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestUrl, String jsonData) {
                popularKeyTask = null;
            }

            @Override
            public void onPostSuccess(String requestUrl, String jsonData) {
                if (keyWordList == null) {
                    keyWordList = new ArrayList<>();
                }
                PopularWordModel response = new BaseParcer().jsonParse(new PopularWordModel(), jsonData);

                // Only a non-empty response adds the section header, followed by one type-2 row
                // per popular name.
                if (response.getData() != null && response.getData().length > 0) {
                    keyWordList.add(new KeyWordEventModel(0, getString(R.string.txt_event_search_result)));
                    for (int i = 0; i < response.getData().length; i++) {
                        keyWordList.add(new KeyWordEventModel(2, response.getData()[i].getPopularName()));
                    }
                }
                eventSearchAdapter.setData(keyWordList);
                popularKeyTask = null;
            }
        };

        popularKeyTask = new HttpTask(activity, getKeyWordHandler, isShowProgress, HttpTask.MethodTask.GET);
        popularKeyTask.setIsDelay(true);
        popularKeyTask.execute(Constant.API_URL.POPULAR_WORD);
    }

    /**
     * Check all condition to search.
     */
    protected void submitKeyWord(String keySearch) {

        // Blank or all-space input: in condition mode the model's keywords are emptied and
        // returned; in standalone mode nothing happens.
        if (TextUtils.isEmpty(keySearch.trim())) {
            if (mDataSearch != null && getTargetFragment() != null) {
                Intent intentResult = new Intent();
                intentResult.putExtra("event_search_data", mDataSearch);
                mDataSearch.setTxtKeySearch(new ArrayList<String>());
                getTargetFragment().onActivityResult(130, Activity.RESULT_OK, intentResult);
                backActivity();
            }

            return;
        }
        // Splits on single spaces, so "summer  fes" (two spaces) gives ["summer", "", "fes"], and
        // the empty entry counts toward the word limit.
        String[] ketSearch = TextUtils.split(keySearch, " ");
        // The whole untrimmed query is saved to history before the word-count check runs.
        MyKeyWordEvent.addKeyWord(keySearch);
        // More than ten words shows an alert and submits nothing; eleven words separated by single
        // spaces give length 11.
        if (ketSearch.length > 10) {
            Utility.showAlertMessage(activity, activity.getString(R.string.server_message_key_search_event_over_10));
            return;
        }

        // Condition mode: the words go into the model, the target fragment receives it with
        // request code 130, and this screen closes.
        if (mDataSearch != null && getTargetFragment() != null) {
            Intent intentResult = new Intent();
            intentResult.putExtra("event_search_data", mDataSearch);
            mDataSearch.setTxtKeySearch(new ArrayList<>(Arrays.asList(ketSearch)));
            getTargetFragment().onActivityResult(130, Activity.RESULT_OK, intentResult);
            backActivity();

        } else {
            // Standalone mode opens the results with request code 122; onActivityResult drops the
            // adapter when that result comes back OK.
            AbstractFragment fragment = new EventResultSearchFragment();
            fragment.setTargetFragment(this, 122);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("event_search_key", new ArrayList<>(Arrays.asList(ketSearch)));
            fragment.setArguments(bundle);
            replaceFragment(R.id.MainPageContainer, fragment, "event_tag");
        }
    }

    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        ViewGroup tittleActionbar;
        // Standalone mode shows a search toolbar holding the field; condition mode shows a plain
        // title bar with the skip button hidden.
        if (mDataSearch == null) {
            tittleActionbar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_search, null);
            tittleActionbar.getBackground().setAlpha(255);
            searchEditText = (EditText) tittleActionbar.findViewById(R.id.edtSearch);
            searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            if (!TextUtils.isEmpty(initialKeyWord.trim())) searchEditText.setText(initialKeyWord);
            if (mDataSearch != null && mDataSearch.getTxtKeySearch().size() > 0) {
                searchEditText.setText(TextUtils.join(" ", mDataSearch.getTxtKeySearch()));
            }
            Button btnBack = (Button) tittleActionbar.findViewById(R.id.btnBack);
            btnBack.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_tittle_arrow_left), null, null, null);

        } else {
            tittleActionbar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
            TextView txtTittle = (TextView) tittleActionbar.findViewById(R.id.txtTittle);
            Button btnSkip = (Button) tittleActionbar.findViewById(R.id.btnSkip);
            btnSkip.setVisibility(View.INVISIBLE);
            txtTittle.setText(R.string.txt_tittle_event_search_condition);
        }

        activity.initTittleBar(tittleActionbar, this);
    }

    /**
     * Search key event api
     */
    public void loadKeySearchEvent(String keyWord) {

        // Any pending suggestion or popular request is cancelled and its field cleared before the
        // new suggestion request starts; clearing popularKeyTask also lets getPopularKey run again
        // later.
        if (likeKeyTask != null) {
            likeKeyTask.cancel(true);
            likeKeyTask = null;
        }

        if (popularKeyTask != null) {
            popularKeyTask.cancel(true);
            popularKeyTask = null;
        }

        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
            @Override
            public void onPostFailure(String requestUrl, String jsonData) {
                likeKeyTask = null;
            }

            @Override
            public void onPostSuccess(String requestUrl, String jsonData) {
                // If the field was emptied while the request was in flight, the response is
                // discarded so it does not overwrite the history list.
                if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                    likeKeyTask = null;
                    return;
                }
                UserLikeModel response = new BaseParcer().jsonParse(new UserLikeModel(), jsonData);
                // Suggestions replace the whole list, history and popular rows included, with
                // type-2 rows only and no header.
                if (keyWordList != null) keyWordList = null;
                keyWordList = new ArrayList<>();
                if (response.getData() != null) {
                    for (int i = 0; i < response.getData().length; i++) {
                        keyWordList.add(new KeyWordEventModel(2, response.getData()[i].getLikeName()));
                    }
                }

                eventSearchAdapter.setData(keyWordList);
                likeKeyTask = null;
            }
        };

        likeKeyTask = new HttpTask(activity, handler, false, HttpTask.MethodTask.GET);
        // Only the last typed word is sent, as the likename query parameter.
        likeKeyTask.addParam("likename", keyWord);
        likeKeyTask.execute(Constant.API_URL.GET_LIKE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dropping the adapter makes onViewCreated build a new one when the view is recreated.
        if (requestCode == 122 && resultCode == Activity.RESULT_OK) {
            eventSearchAdapter = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnBack:
                // In condition mode back acts as confirm: the typed text is submitted and so
                // returned to the target fragment.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (mDataSearch != null) {
                    Utility.hideInputKeyboard(activity);
                    submitKeyWord(searchEditText.getText().toString());

                } else {
                    backActivity();
                }
                break;

            case R.id.btnRemoveKeySearch:
                // Setting empty text fires afterTextChanged, which reloads history and popular
                // words.
                searchEditText.setText("");
                btnRemoveKeySearch.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presence of this argument decides the screen's mode for its whole lifetime.
        if (getArguments() != null) {
            mDataSearch = (SearchEventConditionModel) getArguments().getSerializable("event_search_data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_event_search, container, false);
        ButterKnife.bind(this, rootView);

        if (mDataSearch != null) {
            // In condition mode the field comes from the fragment layout and its input row is made
            // visible; the title bar holds no field in this mode.
            searchEditText = (EditText) rootView.findViewById(R.id.edtSearchNew);
            layoutInputSearch.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(initialKeyWord.trim())) searchEditText.setText(initialKeyWord);
            if (mDataSearch != null && mDataSearch.getTxtKeySearch().size() > 0) {
                searchEditText.setText(TextUtils.join(" ", mDataSearch.getTxtKeySearch()));
            }
        }

        return rootView;
    }

    @Override
    public void onSelectFavorite(UserLikeData data) {
        // A chosen favorite is submitted directly as the query.
        submitKeyWord(data.getLikeName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnRemoveKeySearch.setOnClickListener(this);

        // The existing adapter is kept across view recreation unless a result cleared it.
        if (eventSearchAdapter == null) {
            eventSearchAdapter = new EventSearchAdapter(activity);
        }

        getHistoryKeyWord();

        ItemClickSupport.addTo(mRvEventSearch).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Rows with adapter id 0 ignore clicks; in standalone mode a tapped row is
                // submitted as the whole query.
                if (id != 0) {
                    if (mDataSearch == null) {
                        submitKeyWord(keyWordList.get(position).getItemName());
                    } else {
                        // The tapped suggestion replaces the last typed word: "summer fes" plus a
                        // tap on "festival" becomes "summer festival".
                        if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                            String[] textKey = TextUtils.split(searchEditText.getText().toString().trim(), " ");
                            textKey[textKey.length - 1] = keyWordList.get(position).getItemName();
                            searchEditText.setText(TextUtils.join(" ", textKey));
                        } else {
                            searchEditText.setText(keyWordList.get(position).getItemName());
                        }
                        // Moves the cursor to the end; the setText call above has already fired
                        // afterTextChanged, which requests suggestions for the new last word.
                        searchEditText.setSelection(searchEditText.getText().length());
                        isAddKeyWord = false;
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRvEventSearch.setLayoutManager(linearLayoutManager);
        mRvEventSearch.setAdapter(eventSearchAdapter);
        // The keyboard's search or done action hides the keyboard and submits the current text.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    Utility.hideInputKeyboard(activity);
                    submitKeyWord(searchEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                isAddKeyWord = true;

                // Empty text hides the clear button and reloads history; text made only of spaces
                // keeps the button and reloads history at the next check.
                if (!TextUtils.isEmpty(s)) btnRemoveKeySearch.setVisibility(View.VISIBLE);
                else {
                    btnRemoveKeySearch.setVisibility(View.GONE);
                    // getHistoryKeyWord also requests the popular words.
                    getHistoryKeyWord();
                }

                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (!TextUtils.isEmpty(s)) getHistoryKeyWord();
                    return;
                }

                // Suggestions are requested only for the last word: "summer fes" queries "fes".
                String[] ketSearch = TextUtils.split(s.toString().trim(), " ");
                if (ketSearch.length > 10) {
                    Utility.showAlertMessage(activity, activity.getString(R.string.server_message_key_search_event_over_10));
                    return;
                }

                loadKeySearchEvent(ketSearch[ketSearch.length - 1]);
            }
        });

        // Opens the keyboard on the search field as soon as the screen appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void setOnBackPressedListener() {
        // Hardware back mirrors the toolbar back button: it submits in condition mode and just
        // closes otherwise.
        activity.setOnBackPressedListener(new AbstractActivity.OnBackPressedListener() {
            @Override
            public void doBack() {
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (mDataSearch != null) {
                    Utility.hideInputKeyboard(activity);
                    submitKeyWord(searchEditText.getText().toString());

                } else {
                    backActivity();
                }
            }
        });
    }
}
