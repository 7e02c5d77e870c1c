/*
 * Name-search entry screen. The search box sits in the title bar built by initTittleBar, and
 * onViewCreated focuses it and forces the soft keyboard open. Pressing search or done on the
 * keyboard with non-blank text hides the keyboard and pushes FriendSearchNameResultFragment with
 * the typed name. Back, from the button or the system back key, goes through backActivity, which
 * also sets the keyboard to hidden.
 */
package jp.co.brimeren.amiple.friend_fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.main_fragments.AbstractFragment;
import jp.co.brimeren.amiple.utils.Utility;

public class FriendSearchNameFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * This view belongs to the title-bar layout, not the fragment layout, so initTittleBar must
     * have run before onViewCreated uses it.
     */
    private EditText mEdtSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friend_search_name, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEdtSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtSearch, InputMethodManager.SHOW_IMPLICIT);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE) { // 検索ボタン押下時
                    // Blank input, for example only spaces, is consumed and ignored. Trimming
                    // applies only to this check: " abc " is passed on with its spaces.
                    if (TextUtils.isEmpty(mEdtSearch.getText().toString().trim()))
                        return true;// Search box is empty nothing to do
                    // The keyboard mode is switched to hidden before leaving. Otherwise the
                    // always-visible mode set above would keep the keyboard up on the result
                    // screen.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    Utility.hideInputKeyboard(activity);
                    moveToNextPage(mEdtSearch.getText().toString());
                    return true; // イベントを消費
                } else {
                    return false; // 通常のsoft keyboard
                }
            }
        });
    }

    private void moveToNextPage(String searchName) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        FriendSearchNameResultFragment friendSearchNameResultFragment = new FriendSearchNameResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("friend_search_name", searchName);
        friendSearchNameResultFragment.setArguments(bundle);
        // The result screen is added to the back stack, so back returns to this search box.
        addToBackStack(containerId, friendSearchNameResultFragment);
    }

    @Override
    protected void initTittleBar() {
        ViewGroup viewGroup = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_toolbar_search, null);
        mEdtSearch = (EditText) viewGroup.findViewById(R.id.edtSearch);
        // Search is the keyboard action, so the listener usually receives IME_ACTION_SEARCH.
        // IME_ACTION_DONE is also accepted.
        mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdtSearch.setHint(activity.getString(R.string.txt_hint_search_friend_name));
        Button btnBack = (Button) viewGroup.findViewById(R.id.btnBack);
        btnBack.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.drawable_tittle_arrow_left), null, null, null);
        activity.initTittleBar(viewGroup, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                backActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void backActivity() {
        super.backActivity();
        // Hidden mode is set after the parent's back handling, so the always-visible mode from
        // this screen does not carry over.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void setOnBackPressedListener() {
        // The system back key is routed through backActivity, so it also resets the keyboard mode.
        activity.setOnBackPressedListener(new AbstractActivity.OnBackPressedListener() {
            @Override
            public void doBack() {
                backActivity();
            }
        });
    }
}
