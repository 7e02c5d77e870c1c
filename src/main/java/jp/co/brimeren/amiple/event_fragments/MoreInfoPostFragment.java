/*
 * Collects the optional details of a post (performers, venue, genre, start and end dates) into a
 * MouthDetailModel taken from the arguments, and hands that model back to the target fragment when
 * the title-bar button is pressed. onCreate reads the model and seeds the performer list,
 * onCreateView binds the views, and initTittleBar builds the title bar and calls InitScreen to
 * fill the labels from the model. Tapping a label either opens a picker fragment, or opens a date
 * dialog that writes the chosen date straight into the model and the label. A picker's result
 * comes back through onActivityResult under request code 109, 118 or 108 and is written into the
 * model. checkValidate reports the first missing or invalid field with an alert and returns false.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.GooglePlaceAPI;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterCategoryFragment;
import jp.co.brimeren.amiple.main_fragments.RegisterFavoriteFragment;
import jp.co.brimeren.amiple.main_fragments.SelectLocationFragment;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.model.api_model.MouthDetailModel;
import jp.co.brimeren.amiple.model.api_model.PerformerSubData;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

/**
 * 記事投稿の詳細情報を入力するフラグメント
 * 詳細情報はスキップすることもできる
 */
public class MoreInfoPostFragment extends AbstractFragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife in onCreateView, so these views are null until the fragment's view
     * exists.
     */
    @BindView(R.id.txtArtist)
    TextView mPerformerName;
    @BindView(R.id.txtLocation)
    TextView mTxtLocation;
    @BindView(R.id.txtDateTimeStart)
    TextView mTxtDateTimeStart;
    @BindView(R.id.txtDateTimeEnd)
    TextView mTxtDateTimeEnd;
    @BindView(R.id.txtCategory)
    TextView mTxtGenre;
    /**
     * The model every handler reads and writes; it comes from the "mouth_data" argument and is the
     * object sent back to the target fragment, so it must be set before InitScreen, checkValidate
     * or onClick run.
     */
    MouthDetailModel mouthData;
    //performer list
    private ArrayList<String> mLstPerformer = new ArrayList<>();
    /**
     * Read from the "type_timeline_screen" argument, or -1 when that key is absent.
     */
    int timelineScreenType;
    /**
     * Shared by both date dialogs; each date tap sets it to true before opening its dialog.
     */
    private boolean isUpdateDate = true;

    /**
     * Wires every label to onClick and copies the model's current values into the labels; fields
     * that are empty in the model leave their label untouched, except the performer label, which
     * is cleared.
     */
    public void InitScreen() {
        mTxtGenre.setOnClickListener(this);
        mTxtLocation.setOnClickListener(this);
        mTxtDateTimeStart.setOnClickListener(this);
        mTxtDateTimeEnd.setOnClickListener(this);
        mPerformerName.setOnClickListener(this);
        if (mouthData != null) {
            if (!TextUtils.isEmpty(mouthData.getVenue())) {
                mTxtLocation.setText(mouthData.getVenue());
            }
            // Joins the main performer and each sub performer with commas, e.g. main "A" with sub
            // names "B" and "C" shows "A,B,C", the same order onCreate uses for mLstPerformer.
            if (!TextUtils.isEmpty(mouthData.getPerformer())) {
                String stringPerformer = mouthData.getPerformer();
                if (mouthData.getPerformerSubData() != null) {
                    for (int i = 0; i < mouthData.getPerformerSubData().length; i++) {
                        stringPerformer = stringPerformer + "," + mouthData.getPerformerSubData()[i].getPerformerSubName();
                    }
                }
                mPerformerName.setText(stringPerformer);
            } else {
                mPerformerName.setText("");
            }
            // The genre label is only set when both category and genre names are present, shown as
            // "category ＞ genre".
            if (!TextUtils.isEmpty(mouthData.getCategoryName())
                    && !TextUtils.isEmpty(mouthData.getGenreName()))
                mTxtGenre.setText(mouthData.getCategoryName() + " ＞ " + mouthData.getGenreName());
            // The stored start date may be in either "yyyyMMdd" or the Japanese "yyyy年MM月dd日"
            // form, so the compact form is tried first and the Japanese form is the fallback.
            if (!TextUtils.isEmpty(mouthData.getMouthStartDate())) {
                Calendar calendarStartDate = Utility.parseStringToDate(mouthData.getMouthStartDate(), "yyyyMMdd");
                if (calendarStartDate == null) {
                    calendarStartDate = Utility.parseStringToDate(mouthData.getMouthStartDate(), "yyyy年MM月dd日");
                }
                // Writes the date back in "yyyyMMdd" so later code, such as the date dialogs in
                // onClick, can parse it with that single pattern.
                mouthData.setMouthStartDate(Utility.parseDateToString(calendarStartDate, "yyyyMMdd"));
                if (calendarStartDate != null) {
                    mTxtDateTimeStart.setText(Utility.convertToJapaneseDateTime(calendarStartDate));
                }
            }
            // Same two-format parse and normalisation as the start date.
            if (!TextUtils.isEmpty(mouthData.getMouthEndDate())) {
                Calendar calendarEndDate = Utility.parseStringToDate(mouthData.getMouthEndDate(), "yyyyMMdd");
                if (calendarEndDate == null) {
                    calendarEndDate = Utility.parseStringToDate(mouthData.getMouthEndDate(), "yyyy年MM月dd日");
                }

                mouthData.setMouthEndDate(Utility.parseDateToString(calendarEndDate, "yyyyMMdd"));

                if (calendarEndDate != null) {
                    mTxtDateTimeEnd.setText(Utility.convertToJapaneseDateTime(calendarEndDate));
                }
            }
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure: genre chosen, start date present,
     * then, if an end date exists, end not before start, and finally the main performer string at
     * most 500 characters (501 fails, 500 passes). It calls isEmpty on the genre name, both dates
     * and the performer, so each must be a non-null string.
     */
    public boolean checkValidate() {
        if (mouthData.getGenreName().isEmpty()) {
            Utility.showAlertMessage(activity, activity.getResources().getString(R.string.text_name_not_select_genre));
            return false;
        } else if (mouthData.getMouthStartDate().isEmpty()) {
            Utility.showAlertMessage(activity, activity.getResources().getString(R.string.text_date_start_empty));
            return false;
        } else if (!mouthData.getMouthEndDate().isEmpty()) {
            Calendar calendarDateStart = Utility.parseStringToDate(mouthData.getMouthStartDate(), "yyyyMMdd");
            if (calendarDateStart == null) {
                calendarDateStart = Utility.parseStringToDate(mouthData.getMouthStartDate(), "yyyy年MM月dd日");
            }
            Calendar calendarDateEnd = Utility.parseStringToDate(mouthData.getMouthEndDate(), "yyyyMMdd");
            if (calendarDateEnd == null) {
                calendarDateEnd = Utility.parseStringToDate(mouthData.getMouthEndDate(), "yyyy年MM月dd日");
            }
            if (calendarDateStart.getTimeInMillis() > calendarDateEnd.getTimeInMillis()) {
                Utility.showAlertMessage(activity, activity.getResources().getString(R.string.text_date_error_end_date));
                return false;
            }
            if (!mouthData.getPerformer().isEmpty() && mouthData.getPerformer().length() > 500) {
                Utility.showAlertMessage(activity, activity.getResources().getString(R.string.text_artist_over_size));
                return false;
            }
            return true;
        } else if (!mouthData.getPerformer().isEmpty() && mouthData.getPerformer().length() > 500) {
            Utility.showAlertMessage(activity, activity.getResources().getString(R.string.text_artist_over_size));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the title bar with the title-bar button shown; onClick handles that button as
     * btnSkip. InitScreen is called here, so the labels are rebuilt from the model each time the
     * title bar is built.
     */
    @Override
    protected void initTittleBar() {
        super.initTittleBar();
        ViewGroup layoutInclude = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_tittle, null);
        TextView txtTitle = (TextView) layoutInclude.findViewById(R.id.txtTittle);
        Button btnSkip = (Button) layoutInclude.findViewById(R.id.btnSkip);
        btnSkip.setVisibility(View.VISIBLE);
        btnSkip.setText(R.string.txt_configuration);
        txtTitle.setText(R.string.text_report_post);
        InitScreen();
        activity.initTittleBar(layoutInclude, this);
    }

    /**
     * Merges a picker fragment's result into the model; the request code tells which picker
     * answered and must match the code given to setTargetFragment in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without extras leave the model unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = null;
            if (data != null) {
                extras = data.getExtras();
            }
            switch (requestCode) {
                // genre selected in RegisterCategoryFragment
                case 109:
                    // Copies genre id and name plus category id and name together, so the genre
                    // label's category and genre always come from the same selection.
                    if (extras != null) {
                        GenreData genreData = (GenreData) extras.getSerializable("result_subject_category_genre");
                        mouthData.setGenreId(genreData.getGenre_id());
                        mouthData.setGenreName(genreData.getGenre_name());
                        mouthData.setCategoryID(genreData.getCategoryId());
                        mouthData.setCategoryName(genreData.getCategoryName());
                    }
                    break;
                // performers selected in RegisterFavoriteFragment
                case 118:
                    // Replaces mLstPerformer with the returned list, so the next visit to
                    // RegisterFavoriteFragment starts from this selection.
                    if (extras != null) {
                        mLstPerformer = extras.getStringArrayList("key_response_favorite");
                        if (mLstPerformer != null && mLstPerformer.size() > 0) {
                            // The first entry becomes the main performer and the rest become sub
                            // performers, e.g. ["A","B","C"] gives performer "A" and a two-element
                            // sub array holding "B" and "C"; a one-entry list sets the sub array
                            // to null.
                            mouthData.setPerformer(mLstPerformer.get(0));
                            if (mLstPerformer.size() > 1) {
                                PerformerSubData[] performerSubDatas = new PerformerSubData[mLstPerformer.size() - 1];
                                for (int i = 1; i < mLstPerformer.size(); i++) {
                                    performerSubDatas[i - 1] = new PerformerSubData();
                                    performerSubDatas[i - 1].setPerformer_sub_name(mLstPerformer.get(i));
                                }
                                mouthData.setPerformerSubData(performerSubDatas);
                            } else {
                                mouthData.setPerformerSubData(null);
                            }
                        } else {
                            // An empty or missing list clears the main performer.
                            mouthData.setPerformer("");
                        }
                    }
                    break;
                // place selected in SelectLocationFragment
                case 108:
                    if (extras != null) {
                        // The venue is set twice; the later call wins, so the model keeps the
                        // place name, alongside the place's latitude and longitude.
                        GooglePlaceAPI.Place place = (GooglePlaceAPI.Place) extras.getSerializable("result_search_location");
                        mouthData.setVenue(place.formatted_address);
                        mouthData.setMouthVenueLat(place.lat);
                        mouthData.setMouthVenueLng(place.lng);
                        mouthData.setVenue(place.name);
                    }
                    break;

            }
        }
    }

    /**
     * Routes taps from the labels and the title-bar buttons; picker fragments are pushed onto
     * R.id.eventContainer with this fragment as their target.
     */
    @Override
    public void onClick(View v) {
        AbstractFragment fragment = null;
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            case R.id.btnSkip:
                // The model is delivered to the target fragment under request code 132 with
                // RESULT_OK before leaving, so the caller receives the entered details; without a
                // target the screen just closes.
                if (getTargetFragment() != null) {
                    Intent intent = new Intent();
                    Bundle b1 = new Bundle();
                    b1.putSerializable("key_home_post_more", mouthData);
                    intent.putExtras(b1);
                    getTargetFragment().onActivityResult(132,
                            Activity.RESULT_OK, intent);
                }
                backActivity();
                break;
            case R.id.txtArtist:
                fragment = new RegisterFavoriteFragment();
                Bundle bundle = new Bundle();
                // Passes the current performer list so the picker opens with the existing
                // selection, and answers under request code 118.
                bundle.putSerializable("container_id", R.id.eventContainer);
                bundle.putSerializable("type_event_screen", 1);
                bundle.putStringArrayList("key_response_favorite", mLstPerformer);
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 118);
                addToBackStack(R.id.eventContainer, fragment);
                break;
            case R.id.txtLocation:
                fragment = new SelectLocationFragment();
                // The location picker answers under request code 108.
                fragment.setTargetFragment(this, 108);
                addToBackStack(R.id.eventContainer, fragment);
                break;
            case R.id.txtDateTimeEnd:
                isUpdateDate = true;
                // The dialog opens on today unless an end date is stored, which is parsed as
                // "yyyyMMdd", the form InitScreen and onDateSet keep it in.
                Calendar calendarEndDate = Calendar.getInstance();
                if (!mouthData.getMouthEndDate().isEmpty()) {
                    calendarEndDate = Utility.parseStringToDate(mouthData.getMouthEndDate(), "yyyyMMdd");
                }
                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The negative button clears isUpdateDate, which keeps both the label and
                        // the end date in mouthData unchanged. The flag is reset to true afterwards
                        // so the next dialog starts fresh.
                        if (isUpdateDate) {
                            ((TextView) v).setText(String.valueOf(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日"));
                            // The label shows the unpadded Japanese date while the model stores
                            // year, month and day strings from convertNumberOneToTwo; monthOfYear
                            // is zero-based, hence the +1.
                            String month = Utility.convertNumberOneToTwo(String.valueOf(monthOfYear + 1));
                            String day = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                            mouthData.setMouthEndDate(year + month + day);
                        }
                        isUpdateDate = true;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the negative button is handled here, and it blocks the date-set
                        // callback's update.
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, calendarEndDate);
                break;
            case R.id.txtDateTimeStart:
                // Mirrors the end-date dialog but reads and writes the start date.
                isUpdateDate = true;
                Calendar calendarStartDate = Calendar.getInstance();
                if (!mouthData.getMouthStartDate().isEmpty()) {
                    calendarStartDate = Utility.parseStringToDate(mouthData.getMouthStartDate(), "yyyyMMdd");
                }

                Utility.ShowDialogSelectDate(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (isUpdateDate) {
                            ((TextView) v).setText(String.valueOf(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日"));
                            String month = Utility.convertNumberOneToTwo(String.valueOf(monthOfYear + 1));
                            String day = Utility.convertNumberOneToTwo(String.valueOf(dayOfMonth));
                            mouthData.setMouthStartDate(year + month + day);
                        }
                        isUpdateDate = true;
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            ShowLog.showLogDebug("LocPB", "-----onCancel--dialog-----");
                            isUpdateDate = false;
                            dialog.dismiss();
                        }
                    }
                }, calendarStartDate);
                break;
            // The category picker runs in selection mode and answers under request code 109.
            case R.id.txtCategory:
                fragment = new RegisterCategoryFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("container_id", R.id.eventContainer);
                bundle2.putInt("type_genre_screen", RegisterCategoryFragment.TYPE_SELECT);

                fragment.setArguments(bundle2);
                fragment.setTargetFragment(MoreInfoPostFragment.this,
                        109);
                addToBackStack(R.id.eventContainer, fragment);
            default:
                break;
        }
    }

    /**
     * Pulls the screen type and the model from the arguments and seeds mLstPerformer with the main
     * performer followed by each sub performer's name.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            timelineScreenType = getArguments().getInt("type_timeline_screen", -1);
            // When arguments exist they must hold "mouth_data", because getPerformer is called on
            // it right away.
            mouthData = (MouthDetailModel) getArguments().getSerializable("mouth_data");
            if (!TextUtils.isEmpty(mouthData.getPerformer())) {
                mLstPerformer.add(mouthData.getPerformer());
                if (mouthData.getPerformerSubData() != null) {
                    for (int i = 0; i < mouthData.getPerformerSubData().length; i++) {
                        mLstPerformer.add(mouthData.getPerformerSubData()[i].getPerformerSubName());
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout and binds the annotated fields; InitScreen depends on this having run
     * first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_more_info_post, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
