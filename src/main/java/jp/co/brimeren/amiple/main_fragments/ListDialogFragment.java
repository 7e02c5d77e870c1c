/*
 * Shows a single-choice list dialog. Its entries come from the arguments or from a built-in list
 * for age, gender or the state names in array_state_name_japan, chosen by the "dialog_type"
 * argument. onCreate reads the arguments once. onCreateDialog then fills the parallel mLstName and
 * mLstId arrays and the preselected index. Tapping an item sends that item's key and label to the
 * delegate and dismisses the dialog. The built-in lists replace any arrays passed in.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import jp.co.brimeren.amiple.R;

/**
 * リスト表示ダイアログフラグメント
 */
public class ListDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Values of the "dialog_type" argument; any other value falls back to the argument arrays or
     * the placeholder list.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SELECT_AGE = 1;
    public static final int TYPE_SELECT_GENDER = 2;

    public static final int TYPE_SELECT_STATE = 3;

    /**
     * mLstName and mLstId are parallel: the same index gives an item's label and its key.
     */
    private String[] mLstName;//項目名用の文字列配列
    private String[] mLstId;//項目id用の文字列配列
    /**
     * A value of -1 leaves no item checked in setSingleChoiceItems. It changes only when a key
     * matches mSelectedKey.
     */
    private int mDialogIndex = -1;
    private String mSelectedKey;
    private String mDialogTitle;
    private int mTypeScreen = TYPE_DEFAULT;


    /**
     * Receives the chosen key and label; when no delegate is set, a tap only dismisses the dialog.
     */
    private OnCloseListDialogListener _delegate;

    public void setDelegate(OnCloseListDialogListener delegate) {
        this._delegate = delegate;
    }

    public interface OnCloseListDialogListener {
        void onDialogListSelection(String itemKey, String itemName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: no arrays, no selected key, an empty
        // title and TYPE_DEFAULT.
        if (getArguments() != null) {
            mLstName = getArguments().getStringArray("dialog_area_name_data");
            mLstId = getArguments().getStringArray("dialog_area_key_data");
            mSelectedKey = getArguments().getString("dialog_area_selected_id");
            mDialogTitle = getArguments().getString("dialog_area_title", "");
            mTypeScreen = getArguments().getInt("dialog_type", TYPE_DEFAULT);
        }
        setCancelable(true);
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mDialogTitle);
        if (mTypeScreen == TYPE_SELECT_AGE) {
            getAgeData();
        } else if (mTypeScreen == TYPE_SELECT_GENDER) {
            getGenderData();
        } else if (mTypeScreen == TYPE_SELECT_STATE) {
            getStateData();
        } else {
            getFakeData();//見た目のデータなのでアプリ仕様に合わせたデータに差し替えてください。
        }
        // The Cancel listener does nothing, and AlertDialog closes on a button tap anyway, so
        // cancelling reports nothing to the delegate.
        builder.setNegativeButton("Cancel", this);
        builder.setSingleChoiceItems(mLstName, mDialogIndex, new SingleChoiceListener());
        return builder.create();
    }

    //見た目のデータなのでアプリ仕様に合わせたデータに差し替えてください。
    private void getFakeData() {
        // Builds ten placeholder items only when either array is missing, with keys "1" to "10"
        // and labels "Select 1" to "Select 10". Otherwise it keeps the passed arrays and stops at
        // the first key equal to mSelectedKey, ignoring case.
        if (mLstName == null || mLstId == null) {
            int count = 10;
            mLstName = new String[count];
            mLstId = new String[count];
            for (int i = 0; i < count; i++) {
                mLstId[i] = "" + (i + 1);
                mLstName[i] = "Select " + (i + 1);
            }
        } else {
            for (int i = 0; i < mLstId.length; i++) {
                if (mSelectedKey.equalsIgnoreCase(mLstId[i])) {
                    mDialogIndex = i;
                    return;
                }
            }
        }
    }

    private void getAgeData() {
        // Builds 102 entries: index 0 is the hint with key "-1", followed by ages 0 to 100, so
        // index 21 has key "20" and label "20歳". This list preselects no index.
        mLstName = new String[102];
        mLstId = new String[102];
        mLstName[0] = getActivity().getString(R.string.condition_hint);
        mLstId[0] = "-1";
        for (int i = 0; i < 101; i++) {
            mLstId[i + 1] = "" + i;
            mLstName[i + 1] = i + "歳";
        }
    }

    private void getStateData() {
        mLstName = getResources().getStringArray(R.array.array_state_name_japan);
        // Keys are 1-based and zero-padded to two digits: index 0 gives "01", index 8 gives "09"
        // and index 9 gives "10". The padded key is compared with mSelectedKey ignoring case.
        mLstId = new String[mLstName.length];
        for (int i = 0; i < mLstName.length; i++) {
            if (i < 9) {
                mLstId[i] = "0" + (i + 1);
            } else {
                mLstId[i] = "" + (i + 1);
            }
            if (mSelectedKey.equalsIgnoreCase(mLstId[i])) {
                mDialogIndex = i;
            }
        }
    }

    private void getGenderData() {
        // Keys "0", "1" and "2" map to gender_other, male and female.
        mLstName = new String[3];
        mLstName[0] = getString(R.string.gender_other);
        mLstName[1] = getString(R.string.male);
        mLstName[2] = getString(R.string.female);
        mLstId = new String[3];
        mLstId[0] = "0";
        mLstId[1] = "1";
        mLstId[2] = "2";
        for (int i = 0; i < mLstId.length; i++) {
            if (mSelectedKey.equalsIgnoreCase(mLstId[i])) {
                mDialogIndex = i;
                return;
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    /**
     * Tapping any item reports it at once and closes the dialog, so there is no separate confirm
     * step. The which index picks the same position in both arrays.
     */
    private class SingleChoiceListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (_delegate != null) {
                _delegate.onDialogListSelection(mLstId[which], mLstName[which]);
            }
            dismiss();
        }
    }
}
