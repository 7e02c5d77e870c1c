/*
 * Edits timeline search conditions: keywords, category and genre selections and three post-type
 * switches, all held in one SearchTimelineConditionModel that persists as JSON in shared
 * preferences. The model is loaded in onCreate, before any view code reads it. It is saved on
 * back, before the keyword search screen opens and after each category or genre result. Category
 * and genre pickers open as child screens with request codes 126 and 127 and return an updated
 * category list through onActivityResult. The OK button passes the keywords and the whole model to
 * the search result screen, and the post-type checkboxes lock the last remaining checked type.
 */
package jp.co.brimeren.amiple.timeline_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.repro.android.Repro;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.event_fragments.EventSearchFragment;
import jp.co.brimeren.amiple.event_fragments.EventSearchSelectCategoryFragment;
import jp.co.brimeren.amiple.event_fragments.EventSearchSelectGenreFragment;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.model.SearchTimelineConditionModel;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class TimelineSearchConditionFragment extends AbstractFragment
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.txtSearch) TextView txtSearch;
    @BindView(R.id.layoutSelectCategory) LinearLayout layoutSelectCategory;
    @BindView(R.id.txtCategoryName) TextView txtCategoryName;
    @BindView(R.id.layoutSelectGenre) LinearLayout layoutSelectGenre;
    @BindView(R.id.txtGenreName) TextView txtGenreName;
    @BindView(R.id.rdoThreadSimple) CheckBox rdoThreadSimple;
    @BindView(R.id.rdoThreadCollective) CheckBox rdoThreadCollective;
    @BindView(R.id.rdoEventPost) CheckBox rdoEventPost;
    @BindView(R.id.btnOK) Button btnOK;

    /**
     * The screen's whole state; every listener writes to it, and onViewCreated fills the views
     * from it.
     */
    private SearchTimelineConditionModel mDataSearch;

    /**
     * Genre selection is enabled only once a category is selected, and this is evaluated here, so
     * it reflects the model as of each view creation. Checkbox listeners are attached before
     * onViewCreated sets the checkbox states.
     */
    private void initListener() {
        layoutSelectCategory.setOnClickListener(this);
        layoutSelectGenre.setOnClickListener(this);
        layoutSelectGenre.setEnabled(mDataSearch.isSelectCategory());
        txtSearch.setOnClickListener(this);
        btnOK.setOnClickListener(this);

        rdoThreadSimple.setOnCheckedChangeListener(this);
        rdoThreadCollective.setOnCheckedChangeListener(this);
        rdoEventPost.setOnCheckedChangeListener(this);
    }

    /**
     * Stored conditions are reused except for keywords, which clearKeySearch drops, so each visit
     * starts with no keywords; category icons are set again on the parsed list. With nothing
     * stored, a fresh model gets the master category list.
     */
    private void loadDataSearch() {
        if (!TextUtils.isEmpty(CustomSharedPreferences.getPreferences("condition_search_timeline"))) {
            mDataSearch = new BaseParcer().jsonParse(new SearchTimelineConditionModel(),
                                 CustomSharedPreferences.getPreferences("condition_search_timeline"));
            mDataSearch.clearKeySearch();
            Utility.setIconForCategory(mDataSearch.getCategoryDataSearch());
        } else {
            mDataSearch = new SearchTimelineConditionModel();
            mDataSearch.setCategoryDataSearch(Utility.getListMasterCategory(activity, false));
        }
    }

    /**
     * Serializes the whole model, keywords included, under the same preference key that
     * loadDataSearch reads.
     */
    private void saveDataSearch() {
        Gson gson = new Gson();
        String jsonData = gson.toJson(mDataSearch);
        ShowLog.showLogDebug("LocPB", "------mDataSearch = " + jsonData);
        CustomSharedPreferences.setPreferences("condition_search_timeline", jsonData);
    }

    @Override
    public void backActivity() {
        // The conditions are saved on every back navigation, after the base class has handled
        // leaving.
        super.backActivity();
        saveDataSearch();
    }

    @Override
    protected void initTittleBar() {
        // The skip button is made INVISIBLE rather than GONE, so it keeps its space in the title
        // bar layout.
        ViewGroup rootTittleBar = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTittle = (TextView) rootTittleBar.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) rootTittleBar.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.INVISIBLE);
        txtTittle.setText(R.string.txt_tittle_event_search_condition);

        // Passes this fragment along with the title bar; btnBack, handled in onClick, is not among
        // the views bound in this class.
        activity.initTittleBar(rootTittleBar, this);
    }

    /**
     * Counts the selected post types from the model, not from the boxes. With one or none
     * selected, any checked box is disabled so the last type cannot be unchecked; for example,
     * only simple threads selected gives a count of 1 and disables just rdoThreadSimple. With two
     * or more selected, all three boxes are enabled again.
     */
    public void updateTypeBoxesEnabled() {
        int totalCheck = 0;
        if (mDataSearch.isShowThreadSimple()) {
            totalCheck++;
        }
        if (mDataSearch.isShowThreadCollective()) {
            totalCheck++;
        }
        if (mDataSearch.isShowThreadMouth()) {
            totalCheck++;
        }
        if (totalCheck <= 1) {
            if (rdoEventPost.isChecked()) {
                rdoEventPost.setEnabled(false);
            }
            if (rdoThreadCollective.isChecked()) {
                rdoThreadCollective.setEnabled(false);
            }
            if (rdoThreadSimple.isChecked()) {
                rdoThreadSimple.setEnabled(false);
            }
        } else {
            rdoEventPost.setEnabled(true);
            rdoThreadCollective.setEnabled(true);
            rdoThreadSimple.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the model unchanged, as do request codes other than
        // the two pickers, including 130 from the keyword search.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 126:
                case 127:
                    // Both pickers return the full category list under category_search.
                    // updateIsSelectCategoryGenre refreshes the selection flags that initListener
                    // reads, and the result is saved right away.
                    mDataSearch.setCategoryDataSearch((ArrayList) data.getSerializableExtra("category_search"));
                    mDataSearch.updateIsSelectCategoryGenre();
                    saveDataSearch();
                    break;
                default: break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rdoThreadSimple:
                mDataSearch.setShowThreadSimple(isChecked);
                break;
            case R.id.rdoThreadCollective:
                mDataSearch.setShowThreadCollective(isChecked);
                break;
            case R.id.rdoEventPost:
                mDataSearch.setShowThreadMouth(isChecked);
                break;
            // Any other id returns without recomputing the enabled states.
            default:
                return;
        }
        updateTypeBoxesEnabled();
    }

    @Override
    public void onClick(View v) {
        AbstractFragment fragment;
        Bundle bundle;
        AbstractFragment abstractFragment;
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.layoutSelectCategory:
                fragment = new EventSearchSelectCategoryFragment();
                bundle = new Bundle();
                // Pickers receive the current category list; request codes 126 and 127 must match
                // the cases in onActivityResult.
                bundle.putSerializable("category_search", mDataSearch.getCategoryDataSearch());
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 126);
                addToBackStack(containerId, fragment);
                break;
            case R.id.layoutSelectGenre:
                fragment = new EventSearchSelectGenreFragment();
                bundle = new Bundle();
                bundle.putSerializable("category_search", mDataSearch.getCategoryDataSearch());
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 127);
                addToBackStack(containerId, fragment);
                break;
            case R.id.txtSearch:
                // Saves first, so the stored conditions match the model handed to the keyword
                // screen.
                saveDataSearch();
                abstractFragment = new EventSearchFragment();
                bundle = new Bundle();
                bundle.putSerializable("event_search_data", mDataSearch);
                abstractFragment.setArguments(bundle);
                abstractFragment.setTargetFragment(this, 130);
                addToBackStack(containerId, abstractFragment);
                break;
            case R.id.btnOK:
                abstractFragment = new TimeLineSearchResultFragment();
                bundle = new Bundle();
                // The keywords travel twice: as a separate string list and inside the whole model.
                // No target fragment is set for this screen.
                bundle.putStringArrayList("timeline_search_key", mDataSearch.getTxtKeySearch());
                bundle.putSerializable("timeline_search_data", mDataSearch);
                abstractFragment.setArguments(bundle);
                addToBackStack(containerId, abstractFragment);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Repro.track("【画面】コミュニティ検索");
        // Loaded here, before onCreateView, because initListener and onViewCreated dereference
        // mDataSearch.
        loadDataSearch();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_timeline_search_condition, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        // Keywords are shown joined by single spaces; with none, the text view is left unchanged.
        if(mDataSearch.getTxtKeySearch().size() > 0) {
            txtSearch.setText(TextUtils.join(" ", mDataSearch.getTxtKeySearch()));
        }
        txtCategoryName.setText(mDataSearch.getTextCategorySelect());
        txtGenreName.setText(mDataSearch.getTextGenreSelect());
        // Listeners are attached first in initListener. So a state change here fires
        // onCheckedChanged, which also applies updateTypeBoxesEnabled.
        rdoThreadSimple.setChecked(mDataSearch.isShowThreadSimple());
        rdoThreadCollective.setChecked(mDataSearch.isShowThreadCollective());
        rdoEventPost.setChecked(mDataSearch.isShowThreadMouth());
    }

    @Override
    public void setOnBackPressedListener() {
        // Routes back presses handled by the activity to backActivity, so the conditions are saved
        // on that path too.
        activity.setOnBackPressedListener(new AbstractActivity.OnBackPressedListener() {
            @Override
            public void doBack() {
                backActivity();
            }
        });
    }
}
