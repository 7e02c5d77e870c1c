/*
 * Runs the event search condition screen. onCreate loads a SearchEventConditionModel from the
 * "condition_search_event" preference, or builds a default one. onViewCreated shows it, and
 * clicks, the date pickers and the radio group edit it in place. Keyword, category, genre and area
 * screens are opened with this fragment as target under request codes 130, 126, 127 and 128, and
 * onActivityResult merges their results and saves. onViewCreated reads mDataSearch, so
 * loadDataSearch in onCreate must run first. saveDataSearch writes the model back as JSON under
 * the same key.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.AlertDialogFragment;
import jp.co.brimeren.amiple.model.SearchEventConditionModel;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class EventSearchConditionFragment extends AbstractFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.txtSearch)
    TextView txtSearch;

    @BindView(R.id.layoutSelectCategory)
    LinearLayout layoutSelectCategory;

    @BindView(R.id.txtCategoryName)
    TextView txtCategoryName;

    @BindView(R.id.layoutSelectGenre)
    LinearLayout layoutSelectGenre;

    @BindView(R.id.txtGenreName)
    TextView txtGenreName;

    @BindView(R.id.layoutSelectArea)
    LinearLayout layoutSelectArea;

    @BindView(R.id.txtAreaName)
    TextView txtAreaName;

    @BindView(R.id.txtDateTimeStart)
    TextView mTxtDateTimeStart;

    @BindView(R.id.layoutTimeStart)
    LinearLayout layoutTimeStart;

    @BindView(R.id.txtDateTimeEnd)
    TextView mTxtDateTimeEnd;

    @BindView(R.id.layoutTimeEnd)
    LinearLayout layoutTimeEnd;

    @BindView(R.id.btnRemoveStartDate)
    ImageButton btnRemoveStartDate;

    @BindView(R.id.btnRemoveEndDate)
    ImageButton btnRemoveEndDate;

    @BindView(R.id.rgSettingFilter)
    RadioGroup mRGSettingFilter;

    @BindView(R.id.btnOK)
    Button btnOK;

    @BindView(R.id.btnRemoveKeySearch)
    ImageButton btnRemoveKeySearch;

    /**
     * The condition being edited. It is null until onCreate loads it, and a result with code 128,
     * 129 or 130 replaces the whole object.
     */
    private SearchEventConditionModel mDataSearch;

    /**
     * onDateSet applies a picked date only while this is true. Opening either date dialog sets it
     * to true, and that dialog's negative button sets it to false.
     */
    private boolean isUpdateDate = true;

    /**
     * True while a date-order alert is open, so checkValidateDateSearch opens no second alert on
     * top of it.
     */
    private boolean isShowDialogSelectDateError = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ButterKnife bind fills the annotated fields, so those views are null until this
        // runs.
        View view = inflater.inflate(R.layout.fragment_event_search_condition, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initTittleBar() {
        // Builds the title bar from layout_tittle. INVISIBLE hides the skip button but keeps its
        // space in the layout.
        ViewGroup group = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView textView = (TextView) group.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) group.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.INVISIBLE);
        textView.setText(R.string.txt_tittle_event_search_condition);
        activity.initTittleBar(group, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners are attached before the radio group is restored below. Calling check()
        // therefore fires onCheckedChanged, which writes the same watch type back.
        super.onViewCreated(view, savedInstanceState);
        initListener();
        // Keywords are joined with single spaces, e.g. ["a", "b"] shows as "a b". The clear button
        // is shown only when the list has at least one entry.
        if (mDataSearch.getTxtKeySearch().size() > 0) {
            btnRemoveKeySearch.setVisibility(View.VISIBLE);
            txtSearch.setText(TextUtils.join(" ", mDataSearch.getTxtKeySearch()));
        } else {
            btnRemoveKeySearch.setVisibility(View.GONE);
        }
        txtCategoryName.setText(mDataSearch.getTextCategorySelect());
        txtGenreName.setText(mDataSearch.getTextGenreSelect());
        txtAreaName.setText(mDataSearch.getTextAreaSelect());

        // An empty stored date leaves the text and the remove button as the layout sets them.
        if (!TextUtils.isEmpty(mDataSearch.getStart_date())) {
            mTxtDateTimeStart.setText(mDataSearch.getStartDatePattern());
            btnRemoveStartDate.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mDataSearch.getEnd_date())) {
            mTxtDateTimeEnd.setText(mDataSearch.getEndDatePattern());
            btnRemoveEndDate.setVisibility(View.VISIBLE);
        }

        // watch type: 0 favorite, 1 date, 2 update, 3 curious
        switch (mDataSearch.getEvent_watch_type()) {
            // Any value other than 0 to 3 leaves the group's check as the layout sets it.
            case 0:
                mRGSettingFilter.check(R.id.rdFavorite);
                break;
            case 1:
                mRGSettingFilter.check(R.id.rdDate);
                break;
            case 2:
                mRGSettingFilter.check(R.id.rdUpdate);
                break;
            case 3:
                mRGSettingFilter.check(R.id.rdCurious);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        layoutSelectCategory.setOnClickListener(this);
        layoutSelectGenre.setOnClickListener(this);
        // The genre row's enabled state is set only here, from the model. onActivityResult does
        // not touch it, so a new category choice takes effect the next time onViewCreated runs.
        layoutSelectGenre.setEnabled(mDataSearch.isSelectCategory());
        layoutSelectArea.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        mRGSettingFilter.setOnCheckedChangeListener(this);
        btnRemoveEndDate.setOnClickListener(this);
        btnRemoveStartDate.setOnClickListener(this);
        layoutTimeStart.setOnClickListener(this);
        layoutTimeEnd.setOnClickListener(this);
        btnOK.setOnClickListener(this);
        btnRemoveKeySearch.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads before any view exists, because onViewCreated and initListener both read the
        // model.
        loadDataSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK. Codes 128, 129 and 130 return a whole condition that
        // replaces mDataSearch. Codes 126 and 127 return only the category and genre list. Unknown
        // codes return before saving.
        if (resultCode == -1) {
            switch (requestCode) {
                case 128:
                case 129:
                case 130:
                    // The returned model replaces the current one, so edits not carried in that
                    // object are dropped.
                    mDataSearch = (SearchEventConditionModel) data.getSerializableExtra("event_search_data");
                    break;
                case 126:
                case 127:
                    // This is an unchecked cast of the serialized list. It replaces only the
                    // category list; keywords, dates, area and watch type stay.
                    ArrayList<CategoryGenreData> listCategoryGenreSelect = (ArrayList<CategoryGenreData>) data.getSerializableExtra("category_search");
                    mDataSearch.setCategoryDataSearch(listCategoryGenreSelect);
                    // Recomputes the model's selection flags after the list is swapped.
                    mDataSearch.updateIsSelectCategoryGenre();
                    break;
                default:
                    return;
            }
            // Reached only for the five handled codes, so each merged result is persisted at once.
            saveDataSearch();
        }
    }

    @Override
    public void setOnBackPressedListener() {
        // The hardware back press goes through backActivity, so leaving by back also saves.
        activity.setOnBackPressedListener(new AbstractActivity.OnBackPressedListener() {
            @Override
            public void doBack() {
                backActivity();
            }
        });
    }

    private void loadDataSearch() {
        // Stored JSON wins over defaults. Keywords are cleared after every load, so they never
        // carry into a new visit to this screen.
        if (!TextUtils.isEmpty(CustomSharedPreferences.getPreferences("condition_search_event"))) {
            BaseParcer parcer = new BaseParcer();
            mDataSearch = parcer.jsonParse(new SearchEventConditionModel(), CustomSharedPreferences.getPreferences("condition_search_event"));
            mDataSearch.clearKeySearch();
            // Icons are assigned after parsing, by list position (see setIconForCategory).
            setIconForCategory();
        } else {
            mDataSearch = new SearchEventConditionModel();
            // With nothing stored, the model starts from the master category list.
            mDataSearch.setCategoryDataSearch(Utility.getListMasterCategory(activity, false));
        }
    }

    private void saveDataSearch() {
        Gson gson = new Gson();
        // Serializes the whole model, categories included, under the key that loadDataSearch
        // reads.
        String dataSearch = gson.toJson(mDataSearch);
        ShowLog.showLogDebug("DevLog", "------mDataSearch = " + dataSearch);
        CustomSharedPreferences.setPreferences("condition_search_event", dataSearch);
    }

    private void setIconForCategory() {
        // The icon follows list position only. For example, i = 2 gets drawable_ic_category_3, and
        // positions 11 and above get -1. Reordering the list therefore changes which category
        // shows which icon.
        for (int i = 0; i < mDataSearch.getCategoryDataSearch().size(); i++) {
            int iconId = -1;
            switch (i) {
                case 0:
                    iconId = R.drawable.drawable_ic_category_1;
                    break;
                case 1:
                    iconId = R.drawable.drawable_ic_category_2;
                    break;
                case 2:
                    iconId = R.drawable.drawable_ic_category_3;
                    break;
                case 3:
                    iconId = R.drawable.drawable_ic_category_4;
                    break;
                case 4:
                    iconId = R.drawable.drawable_ic_category_5;
                    break;
                case 5:
                    iconId = R.drawable.drawable_ic_category_6;
                    break;
                case 6:
                    iconId = R.drawable.drawable_ic_category_7;
                    break;
                case 7:
                    iconId = R.drawable.drawable_ic_category_8;
                    break;
                case 8:
                    iconId = R.drawable.drawable_ic_category_9;
                    break;
                case 9:
                    iconId = R.drawable.drawable_ic_category_10;
                    break;
                case 10:
                    iconId = R.drawable.drawable_ic_category_11;
                    break;
            }
            mDataSearch.getCategoryDataSearch().get(i).setCategory_icon_resource(iconId);
        }
    }

    @Override
    public void backActivity() {
        // Saves before leaving. Date, watch-type and keyword-clear edits are otherwise saved only
        // when the keyword screen opens or a handled result arrives.
        saveDataSearch();
        super.backActivity();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Inverse of the switch in onViewCreated: the four radio ids map to watch types 0 to 3.
        // Unknown ids leave the value as it is.
        switch (checkedId) {
            case R.id.rdFavorite:
                mDataSearch.setEvent_watch_type(0);
                break;
            case R.id.rdDate:
                mDataSearch.setEvent_watch_type(1);
                break;
            case R.id.rdUpdate:
                mDataSearch.setEvent_watch_type(2);
                break;
            case R.id.rdCurious:
                mDataSearch.setEvent_watch_type(3);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Calendar cal = null;
        // A fresh Bundle is built on every click, and cal is set only by the two date cases.
        Bundle toData = new Bundle();
        AbstractFragment fragment;
        switch (v.getId()) {
            case R.id.btnBack:
                // btnBack is not one of the views bound by this fragment. backActivity saves
                // before leaving.
                backActivity();
                break;
            case R.id.txtSearch:
                // Saves first so the stored condition matches the model handed to the keyword
                // screen. Its result, code 130, replaces the whole model.
                saveDataSearch();
                fragment = new EventSearchFragment();
                toData.putSerializable("event_search_data", mDataSearch);
                fragment.setArguments(toData);
                fragment.setTargetFragment(this, 130);
                addToBackStack(containerId, fragment);
                break;
            case R.id.layoutSelectCategory:
                fragment = new EventSearchSelectCategoryFragment();
                // Only the category list is passed. Code 126 sends the result to the list-only
                // branch of onActivityResult.
                toData.putSerializable("category_search", mDataSearch.getCategoryDataSearch());
                fragment.setArguments(toData);
                fragment.setTargetFragment(this, 126);
                addToBackStack(containerId, fragment);
                break;
            case R.id.layoutSelectGenre:
                fragment = new EventSearchSelectGenreFragment();
                // Uses the same category list as the category screen. Code 127 takes the same
                // list-only branch.
                toData.putSerializable("category_search", mDataSearch.getCategoryDataSearch());
                fragment.setArguments(toData);
                fragment.setTargetFragment(this, 127);
                addToBackStack(containerId, fragment);
                break;
            case R.id.layoutSelectArea:
                fragment = new EventSearchSelectAreaFragment();
                // The whole model is passed, and code 128 returns a whole model that replaces this
                // one.
                toData.putSerializable("event_search_data", mDataSearch);
                fragment.setArguments(toData);
                fragment.setTargetFragment(this, 128);
                addToBackStack(containerId, fragment);
                break;
            case R.id.btnRemoveStartDate:
                // An empty string means "no date". checkValidateDateSearch skips the comparison
                // when either date is empty.
                mDataSearch.setStart_date("");
                mTxtDateTimeStart.setText(mDataSearch.getStart_date());
                btnRemoveStartDate.setVisibility(View.GONE);
                break;
            case R.id.btnRemoveEndDate:
                mDataSearch.setEnd_date("");
                mTxtDateTimeEnd.setText(mDataSearch.getEnd_date());
                btnRemoveEndDate.setVisibility(View.GONE);
                break;
            case R.id.layoutTimeStart:
                // Re-arms the flag in case the previous dialog was cancelled. The picker opens on
                // the stored date, or on today if none is stored.
                isUpdateDate = true;
                cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(mDataSearch.getStart_date()))
                    cal = Utility.parseStringToDate(mDataSearch.getStart_date(), "yyyyMMdd");
                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // Android date pickers number months from zero, hence the +1. The stored
                        // form concatenates year, month and day and is read back with the pattern
                        // "yyyyMMdd". The displayed text uses unpadded numbers with 年, 月 and 日.
                        String month = Utility.convertNumberOneToTwo(String.valueOf(monthOfYear + 1));
                        String day = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                        if (isUpdateDate) {
                            // The new start is checked against the current end. If it is rejected,
                            // the model, the text and the remove button are left unchanged.
                            if (checkValidateDateSearch(year + month + day, mDataSearch.getEnd_date())) {
                                mTxtDateTimeStart.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                                mDataSearch.setStart_date(year + month + day);
                                isUpdateDate = true;
                                btnRemoveStartDate.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the negative button clears the flag, so onDateSet ignores any date
                        // reported after a cancel in this dialog.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("DevLog", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, cal, false);
                break;
            case R.id.layoutTimeEnd:
                // Same flow as the start date, with the roles reversed.
                isUpdateDate = true;
                cal = Calendar.getInstance();
                if (!TextUtils.isEmpty(mDataSearch.getEnd_date()))
                    cal = Utility.parseStringToDate(mDataSearch.getEnd_date(), "yyyyMMdd");

                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        String month = Utility.convertNumberOneToTwo(String.valueOf(monthOfYear + 1));
                        String day = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                        if (isUpdateDate) {
                            // The new end is checked against the current start.
                            if (checkValidateDateSearch(mDataSearch.getStart_date(), year + month + day)) {
                                mTxtDateTimeEnd.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                                mDataSearch.setEnd_date(year + month + day);
                                isUpdateDate = true;
                                btnRemoveEndDate.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("DevLog", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, cal, false);
                break;
            case R.id.btnRemoveKeySearch:
                txtSearch.setText("");
                // An empty list hides the clear button here and again the next time onViewCreated
                // runs.
                mDataSearch.setTxtKeySearch(new ArrayList<String>());
                btnRemoveKeySearch.setVisibility(View.GONE);
                break;
            case R.id.btnOK:
                // Opens results in the main container. The keywords go both as a separate list and
                // inside the model. Unlike the keyword case, nothing is saved here first.
                fragment = new EventResultSearchFragment();
                fragment.setTargetFragment(this, 122);
                toData.putStringArrayList("event_search_key", mDataSearch.getTxtKeySearch());
                toData.putSerializable("event_search_data", mDataSearch);
                fragment.setArguments(toData);
                replaceFragment(R.id.MainPageContainer, fragment, "event_tag");
                break;
        }
    }

    private boolean checkValidateDateSearch(String start, String end) {
        // Returns true when either date is empty or when start is not later than end, so equal
        // dates pass. Only start later than end returns false.
        if (!TextUtils.isEmpty(end) && !TextUtils.isEmpty(start)) {
            Calendar calFrom = Utility.parseStringToDate(start, "yyyyMMdd");
            Calendar calTo = Utility.parseStringToDate(end, "yyyyMMdd");
            if (calFrom.getTimeInMillis() > calTo.getTimeInMillis()) {
                // The alert is shown only if none is open. The method returns false either way.
                if (!isShowDialogSelectDateError) {
                    Utility.showAlertMessage(activity, activity.getResources().getString(R.string.text_date_error_end_date), new AlertDialogFragment.OnSelectListener() {
                        @Override
                        public void onSelect(AlertDialogFragment dialog, int which) {
                            // Only a which of -1 clears the flag.
                            if (which == -1) {
                                isShowDialogSelectDateError = false;
                            }
                        }
                    }, false);
                    // Set right after the alert is shown, so further invalid picks while it is
                    // open produce no more alerts.
                    isShowDialogSelectDateError = true;
                }
                return false;
            }
        }
        return true;
    }
}
