/*
 * Drives a RecyclerView form for friend-search conditions from one mixed list: a
 * ConditionFriendSearchModel becomes the top row of age, location, hometown, gender and category
 * fields, the string ITEM_BOTTOM becomes the OK-button row, and every other item is drawn as a
 * genre row. Each holder writes user edits straight into the list's objects, so the list is both
 * the display data and the form state. Age fields open a ListDialogFragment, while location and
 * hometown taps are handed to the listener. The OK button reads the model at index 0, validates it
 * and asks the listener to submit.
 */
package jp.co.brimeren.amiple.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.main_fragments.ListDialogFragment;
import jp.co.brimeren.amiple.model.ConditionFriendSearchModel;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.utils.Utility;

public class SearchFriendConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by setLstGenre; getItemCount dereferences it, so setLstGenre must run before the
     * RecyclerView asks for items. The submit path expects the top model at index 0.
     */
    private ArrayList<Object> mLstItemALL;
    private AbstractActivity mActivity;
    private LayoutInflater mInflater;
    private ListenerSearchFriendCondition mListener;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static int TYPE_TOP = 0;
    public static int TYPE_GENRE = 1;
    public static int TYPE_BOTTOM = 2;
    public static String ITEM_TOP = "ITEM_TOP";
    public static String ITEM_CHILD = "ITEM_CHILD";
    public static String ITEM_BOTTOM = "ITEM_BOTTOM";
    public static String TAG_GENDER_DIALOG = "TAG_GENDER_DIALOG";
    private List<Boolean> mLstSelectGenre;
    private boolean isGenreSetting = false;
    /**
     * Filled from the top model when OK is pressed; -1 means an unset age or gender, and an empty
     * string means unset place text.
     */
    private int mAgeFrom = -1;
    private int mAgeTo = -1;
    private String mHomeTown = "";
    private String mLocation = "";
    private int mGender = -1;
    private boolean isSearchAge = true;
    private boolean isSearchHomeTown = true;
    private boolean isSearchLocation = true;
    private boolean isSearchGender = true;
    private boolean isSearchCategoryGenre = true;

    public SearchFriendConditionAdapter(AbstractActivity activity, ListenerSearchFriendCondition listener) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mListener = listener;
    }

    /**
     * Returns true as soon as any GenreData in the list is selected; with no genre rows it returns
     * false, which counts toward the empty-condition alert on submit.
     */
    private boolean isSelectGenre() {
        for (Object objectItem : mLstItemALL) {
            if (objectItem instanceof GenreData) {
                if (((GenreData) objectItem).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mLstItemALL.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows are classified by runtime type: the model gives the top row, only a String equal to
        // ITEM_BOTTOM gives the bottom row, and anything else, including the ITEM_TOP or
        // ITEM_CHILD strings, falls to the genre layout.
        if (mLstItemALL.get(position) instanceof ConditionFriendSearchModel) {
            return TYPE_TOP;
        } else if (mLstItemALL.get(position) instanceof String && TextUtils.equals(mLstItemALL.get(position).toString(), ITEM_BOTTOM)) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_GENRE;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bottom rows need no per-position data, so only genre and top holders are bound here.
        if (holder instanceof GenreConditionVH) {
            ((GenreConditionVH) holder).onBindViewHolder(position);
        }
        if (holder instanceof TopConditionVH) {
            ((TopConditionVH) holder).onBindHolder(mLstItemALL.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            View v = mInflater.inflate(R.layout.layout_friend_search_condition_top, parent, false);
            return new TopConditionVH(v);
        } else if (viewType == TYPE_BOTTOM) {
            View v = mInflater.inflate(R.layout.layout_friend_search_condition_bottom, parent, false);
            return new BottomConditionVH(v);
        } else {
            View v = mInflater.inflate(R.layout.layout_genre_child_item, parent, false);
            return new GenreConditionVH(v);
        }
    }

    /**
     * Replaces the top model with a fresh ConditionFriendSearchModel that keeps only its category
     * name, and marks every genre row selected again. Replacing the object instead of editing it
     * drops ages, places and gender in one step: a model with ages 20 to 30 and category X becomes
     * a new model with category X and whatever the no-argument constructor sets.
     */
    public void resetConditionSearch() {
        for (int i = 0; i < mLstItemALL.size(); i++) {
            Object objectItem = mLstItemALL.get(i);
            if (objectItem instanceof ConditionFriendSearchModel) {
                ConditionFriendSearchModel conditionFriendSearchModel = new ConditionFriendSearchModel();
                conditionFriendSearchModel.setCategoryName(((ConditionFriendSearchModel) objectItem).getCategoryName());
                mLstItemALL.set(i, conditionFriendSearchModel);
            } else if (objectItem instanceof GenreData) {
                ((GenreData) mLstItemALL.get(i)).setIsSelected(true);
            }
        }
        // A full refresh is needed because the top item was replaced and any number of genre rows
        // may have changed.
        notifyDataSetChanged();
    }

    //region TopConditionVH
    public class TopConditionVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtAgeFrom)
        TextView mTxtAgeFrom;
        @BindView(R.id.txtCategory)
        TextView mTxtCategory;
        @BindView(R.id.txtAgeTo)
        TextView mTxtAgeTo;
        @BindView(R.id.cbAge)
        ToggleButton mCbAge;
        @BindView(R.id.txtLocation)
        TextView mTxtLocation;
        @BindView(R.id.cbLocation)
        ToggleButton mCbLocation;
        @BindView(R.id.txtHometown)
        TextView mTxtHomeTown;
        @BindView(R.id.cbHomeTown)
        ToggleButton mCbHomeTown;
        @BindView(R.id.groupGender)
        RadioGroup groupGender;
        @BindView(R.id.cbGender)
        ToggleButton mCbGender;
        @BindView(R.id.cbCategoryGenre)
        ToggleButton mCbCategoryGenre;
        @BindView(R.id.ln_CategoryGenre)
        LinearLayout mLnGenre;

        public TopConditionVH(View itemView) {
            super(itemView);
            // Binding must run before InitHolder so the view fields are non-null when listeners
            // are attached.
            ButterKnife.bind(this, itemView);
            InitHolder(itemView);
        }

        public void InitHolder(View view) {
            mTxtAgeFrom.setOnClickListener(this);
            mTxtAgeTo.setOnClickListener(this);
            mTxtLocation.setOnClickListener(this);
            mTxtHomeTown.setOnClickListener(this);
            // Each radio id maps to the model's gender code; the model is looked up through
            // getAdapterPosition when the change happens, so the row this holder currently shows
            // receives it.
            groupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // gender codes: 0 = not defined, 1 = male, 2 = female
                    switch (checkedId) {
                        case R.id.btnNoDefine:
                            ((ConditionFriendSearchModel) mLstItemALL.get(getAdapterPosition())).setGender(0);
                            break;
                        case R.id.btnMale:
                            ((ConditionFriendSearchModel) mLstItemALL.get(getAdapterPosition())).setGender(1);
                            break;
                        case R.id.btnFeMale:
                            ((ConditionFriendSearchModel) mLstItemALL.get(getAdapterPosition())).setGender(2);
                            break;
                        // Any other id, including the -1 reported when the group is cleared,
                        // leaves the model's gender unchanged.
                        default:
                            break;
                    }
                }
            });
        }

        public void onBindHolder(Object objectItem) {
            if (objectItem instanceof ConditionFriendSearchModel) {
                ConditionFriendSearchModel conditionFriendSearchModel = (ConditionFriendSearchModel) objectItem;
                if (conditionFriendSearchModel != null) {
                    // -1 is the unset age and is shown as blank text.
                    mTxtAgeFrom.setText(conditionFriendSearchModel.getAgeStart() != -1 ? String.valueOf(conditionFriendSearchModel.getAgeStart()) : "");
                    mTxtAgeTo.setText(conditionFriendSearchModel.getAgeStop() != -1 ? String.valueOf(conditionFriendSearchModel.getAgeStop()) : "");
                    // State and city names are joined with no separator, skipping empty parts:
                    // state A and city B show as AB, and a missing state shows only B.
                    String valueMyLocation = "";
                    if (!TextUtils.isEmpty(conditionFriendSearchModel.getAddressStateName())) {
                        valueMyLocation += conditionFriendSearchModel.getAddressStateName();
                    }
                    if (!TextUtils.isEmpty(conditionFriendSearchModel.getAddressCityName())) {
                        valueMyLocation += conditionFriendSearchModel.getAddressCityName();
                    }
                    mTxtLocation.setText(valueMyLocation);
                    String valueMyHomeTown = "";
                    if (!TextUtils.isEmpty(conditionFriendSearchModel.getOriginStateName())) {
                        valueMyHomeTown += conditionFriendSearchModel.getOriginStateName();
                    }
                    if (!TextUtils.isEmpty(conditionFriendSearchModel.getOriginCityName())) {
                        valueMyHomeTown += conditionFriendSearchModel.getOriginCityName();
                    }
                    mTxtHomeTown.setText(valueMyHomeTown);
                    // Checking a button fires the listener from InitHolder, which sets the same
                    // code on the model again; any code outside 0 to 2, such as -1, clears the
                    // group.
                    if (conditionFriendSearchModel.getGender() == 0) {
                        groupGender.check(R.id.btnNoDefine);
                    } else if (conditionFriendSearchModel.getGender() == 1) {
                        groupGender.check(R.id.btnMale);
                    } else if (conditionFriendSearchModel.getGender() == 2) {
                        groupGender.check(R.id.btnFeMale);
                    } else {
                        groupGender.clearCheck();
                    }
                    // With no category name the whole genre section is hidden and its toggle is
                    // left as it was.
                    if (TextUtils.isEmpty(conditionFriendSearchModel.getCategoryName())) {
                        mLnGenre.setVisibility(View.GONE);
                    } else {
                        mTxtCategory.setText(conditionFriendSearchModel.getCategoryName());
                        mLnGenre.setVisibility(View.VISIBLE);
                        mCbCategoryGenre.setChecked(conditionFriendSearchModel.isSelectedCategory());
                    }
                }
            }
        }

        @Override
        public void onClick(final View view) {
            // Age taps build a ListDialogFragment whose callback writes the chosen value to both
            // the tapped TextView and the model; location and hometown taps go to the listener and
            // return before any dialog is shown.
            final ListDialogFragment listDialog = new ListDialogFragment();
            Bundle args = new Bundle();
            switch (view.getId()) {
                case R.id.txtAgeFrom:
                    args.putSerializable("dialog_area_title", mActivity.getString(R.string.narrowing_age_title));
                    // Both age fields use the same title and dialog type 1, so they offer the same
                    // choices; only the setter in the callback differs.
                    args.putSerializable("dialog_type", 1);
                    listDialog.setArguments(args);
                    listDialog.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
                        @Override
                        public void onDialogListSelection(String ageFrom, String type) {
                            // The dialog reports "-1" for no selection, which clears the text and
                            // stores -1; any other value must parse as an int, since
                            // Integer.parseInt throws otherwise. Picking "25" shows 25 and stores
                            // an age start of 25.
                            if (ageFrom.equalsIgnoreCase("-1")) {
                                ((TextView) view).setText("");
                                // The row is looked up again when the dialog closes, and written
                                // only if that item is still the model.
                                if (mLstItemALL.get(getAdapterPosition()) instanceof ConditionFriendSearchModel) {
                                    ((ConditionFriendSearchModel) mLstItemALL.get(getAdapterPosition())).setAgeStart(-1);
                                }
                            } else {
                                ((TextView) view).setText(ageFrom);
                                if (mLstItemALL.get(getAdapterPosition()) instanceof ConditionFriendSearchModel) {
                                    ((ConditionFriendSearchModel) mLstItemALL.get(getAdapterPosition())).setAgeStart(Integer.parseInt(ageFrom));
                                }
                            }
                        }
                    });
                    break;
                case R.id.txtAgeTo:
                    args.putSerializable("dialog_area_title", mActivity.getString(R.string.narrowing_age_title));
                    args.putSerializable("dialog_type", 1);
                    listDialog.setArguments(args);
                    listDialog.setDelegate(new ListDialogFragment.OnCloseListDialogListener() {
                        @Override
                        public void onDialogListSelection(String ageTo, String type) {
                            // Same handling as the from-age callback, but writing the upper bound
                            // through setAgeStop.
                            if (ageTo.equalsIgnoreCase("-1")) {
                                ((TextView) view).setText("");
                                if (mLstItemALL.get(getAdapterPosition()) instanceof ConditionFriendSearchModel) {
                                    ((ConditionFriendSearchModel) mLstItemALL.get(getAdapterPosition())).setAgeStop(-1);
                                }
                            } else {
                                ((TextView) view).setText(ageTo);
                                if (mLstItemALL.get(getAdapterPosition()) instanceof ConditionFriendSearchModel) {
                                    ((ConditionFriendSearchModel) mLstItemALL.get(getAdapterPosition())).setAgeStop(Integer.parseInt(ageTo));
                                }
                            }
                        }
                    });
                    break;
                case R.id.txtHometown:
                    // The ToggleButton ids act as codes telling the listener which field was
                    // tapped; the listener handles the selection itself.
                    mListener.callBackSearchFriendCondition(R.id.cbHomeTown);
                    return;
                case R.id.txtLocation:
                    mListener.callBackSearchFriendCondition(R.id.cbLocation);
                    return;

                // Any other view opens no dialog.
                default:
                    return;
            }

            // Reached only for the two age fields, since every other case returns.
            listDialog.show(mActivity.getSupportFragmentManager(), "dialog_game_city");

        }
    }
    //endregion

    //region BottomConditionVH
    public class BottomConditionVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.btnOK)
        Button mBtnOK;


        public BottomConditionVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBtnOK.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnOK:
                    // Assumes the top model sits at index 0; any other item there makes this cast
                    // throw ClassCastException.
                    ConditionFriendSearchModel submitSearch = (ConditionFriendSearchModel) mLstItemALL.get(0);
                    mAgeFrom = submitSearch.getAgeStart();
                    mAgeTo = submitSearch.getAgeStop();
                    // City and state are joined here in the opposite order to the displayed text,
                    // but only their emptiness is tested below.
                    mHomeTown = submitSearch.getOriginCityName() + submitSearch.getOriginStateName();
                    mLocation = submitSearch.getAddressCityName() + submitSearch.getAddressStateName();
                    mGender = submitSearch.getGender();

                    // The search is refused when every field is unset and no genre is selected.
                    if (mAgeTo == -1 && mAgeFrom == -1 && mLocation.isEmpty() && mGender == -1 && mHomeTown.isEmpty() && !isSelectGenre()) {
                        Utility.showAlertMessage(mActivity, mActivity.getString(R.string.txt_alert_condition_empty));
                        return;
                        //ageFrom greater than ageTo
                    } else if (mAgeTo > -1 && mAgeFrom > mAgeTo) {
                        // Reached when an upper age is set and the lower one exceeds it: from 30
                        // to 25 alerts, while 30 with no upper bound, or no lower bound (-1) with
                        // 25, passes.
                        Utility.showAlertMessage(mActivity, mActivity.getString(R.string.txt_alert_age_from_bigger_age_to));
                        return;
                    }
                    // Only a request that passed both checks reaches the listener; the fields set
                    // above hold the submitted values.
                    mListener.callBackSubmitSearch();
                    break;
            }
        }
    }
    //endregion

    //region GenreConditionVH
    public class GenreConditionVH extends RecyclerView.ViewHolder {
        @BindView(R.id.txtGenreChildName)
        TextView mTxtName;
        @BindView(R.id.layoutRoot)
        LinearLayout layoutRoot;


        public GenreConditionVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener captures the position given at bind time and is replaced on every
         * bind; a non-GenreData item at this position leaves the row's views as they were.
         */
        public void onBindViewHolder(final int position) {
            if (mLstItemALL.get(position) instanceof GenreData) {
                mTxtName.setText(((GenreData) mLstItemALL.get(position)).getGenre_name());
                layoutRoot.setSelected(((GenreData) mLstItemALL.get(position)).isSelected());
                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view's selected state is flipped first and then copied into the
                        // GenreData, so the list matches what the row shows.
                        layoutRoot.setSelected(!layoutRoot.isSelected());
                        ((GenreData) mLstItemALL.get(position)).setIsSelected(layoutRoot.isSelected());
                    }
                });
            }
        }

    }
    //endregion

    public interface ListenerSearchFriendCondition {
        /**
         * Receives cbHomeTown or cbLocation as the type when the matching text field is tapped.
         */
        void callBackSearchFriendCondition(int type);

        /**
         * Called only after the OK button's checks pass.
         */
        void callBackSubmitSearch();
    }

    /**
     * Stores the caller's list itself, so edits made through the holders change the caller's
     * objects, and changes the caller makes show after the next refresh.
     */
    public void setLstGenre(ArrayList<Object> mLstGenre) {
        mLstItemALL = mLstGenre;
        notifyDataSetChanged();
    }
}
