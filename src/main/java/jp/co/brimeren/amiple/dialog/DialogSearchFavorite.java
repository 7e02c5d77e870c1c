/*
 * Shows a search dialog where the user picks a like from a list or types one, or, when typeScreen
 * is 1, an artist. The result goes to a CallBackListener as a UserLikeData. The caller sets
 * typeScreen, isGetLikeForSearchEvent, the already-selected list and the listener, then shows the
 * dialog. onCreate binds the views and runs initDialog, which reads the two mode fields only once,
 * so they must be set before the first show; the selected list and the listener are read at click
 * time. A choice comes from a list tap or from the keyboard action of one of two text fields, is
 * checked, then goes to the listener before the dialog dismisses.
 */
package jp.co.brimeren.amiple.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.adapter.SearchFavoriteAdapter;
import jp.co.brimeren.amiple.adapter.SearchLikeAutocompleteAdapter;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.utils.ItemClickSupport;
import jp.co.brimeren.amiple.utils.Utility;

public class DialogSearchFavorite extends Dialog implements View.OnClickListener {
    /**
     * Spans latitudes -85 to 85 and longitudes -180 to 180, nearly the whole globe; it is handed
     * to the autocomplete adapter.
     */
    private static final LatLngBounds BOUNDS_GREATER_SYDNEY = new LatLngBounds(
            new LatLng(-85, -180), new LatLng(85, 180));
    private AbstractActivity mActivity;
    private CallBackListener mListener;
    @BindView(R.id.rvLstSearchFavorite)
    RecyclerView mRVSearchFavLst;
    SearchFavoriteAdapter favoriteAdapter;
    @BindView(R.id.edtSearch)
    AutoCompleteTextView mEdtSearch;
    @BindView(R.id.edtSearchKeyEvent)
    AutoCompleteTextView edtSearchKeyEvent;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.layoutSearchLike)
    LinearLayout layoutSearchLike;
    @BindView(R.id.layoutSearchKeyEvent)
    LinearLayout layoutSearchKeyEvent;
    @BindView(R.id.lnRootLayout)
    LinearLayout layoutRoot;
    /**
     * Holds the names already chosen. hasDuplicates compares against the UserLikeData entries in
     * it and skips entries of any other type.
     */
    ArrayList<Object> lstFavSelected = new ArrayList<>();
    /**
     * A value of 1 hides the description and switches alerts to artist wording. A value of 3 turns
     * off the adapter's setIsAddTextNoInputSearch flag. -1 means no value was set.
     */
    int typeScreen = -1;
    /**
     * When true, initDialog shows the key-event search layout instead of the like search layout
     * and also hides the description.
     */
    private boolean isGetLikeForSearchEvent = false;

    public DialogSearchFavorite(AbstractActivity activity) {
        super(activity, R.style.DiaLogStyle);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogSearchFavoriteAnimation;
        setContentView(R.layout.fragment_search_fav);

        // Must follow setContentView, because the views are looked up in the window's content.
        // initDialog then relies on every bound field being non-null.
        ButterKnife.bind(this);
        setCancelable(true);

        initDialog();
    }

    /**
     * Hide Input Keyboard
     */
    private void hideInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses mEdtSearch's window token for both text fields, since they sit in the same dialog
        // window.
        imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
    }

    /**
     * initial Screen
     */
    private void initDialog() {
        layoutRoot.setOnClickListener(this);
        if (typeScreen == 1) {
            txtDescription.setVisibility(View.GONE);
        }

        // Checked after typeScreen, so event mode hides the description whatever typeScreen is.
        if (isGetLikeForSearchEvent) {
            layoutSearchKeyEvent.setVisibility(View.VISIBLE);
            layoutSearchLike.setVisibility(View.GONE);
            txtDescription.setVisibility(View.GONE);
        }

        favoriteAdapter = new SearchFavoriteAdapter(mActivity);
        // Every typeScreen other than 3, including the default -1, turns this flag on.
        favoriteAdapter.setIsAddTextNoInputSearch(typeScreen != 3);

        ItemClickSupport itemClick = ItemClickSupport.addTo(mRVSearchFavLst);
        itemClick.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rvFavorite, View itemView, int position, long id) {
                // Only rows whose adapter id is 1 are selectable. Taps on other rows do nothing
                // and keep the dialog open.
                if (id == 1L) {
                    hideInputKeyboard();
                    UserLikeData like = favoriteAdapter.getItemSelect(position);
                    if (like == null) {
                        return;
                    }

                    // The duplicate check ignores case. For example, tapping "Jazz" while "jazz"
                    // is in lstFavSelected shows the alert and leaves the dialog open.
                    boolean isDuplicate = hasDuplicates(like);
                    if (isDuplicate) {
                        Utility.showAlertMessage(mActivity, typeScreen == 1
                                ? mActivity.getString(R.string.server_message_error_duplicate_artist)
                                : mActivity.getString(R.string.server_message_error_duplicate_like));
                        return;
                    }
                    // The listener is optional. Without one the dialog still dismisses and the
                    // choice is dropped.
                    if (mListener != null) {
                        mListener.onSelectFavorite(like);
                    }
                    dismiss();
                }
            }
        });
        // A tap inside the list area but not on a row hides the keyboard and closes the dialog,
        // the same as a tap on the root layout.
        itemClick.setOnItemOutsideClickListener(new ItemClickSupport.OnClickOutsideItemListener() {
            @Override
            public void onClickOutside() {
                hideInputKeyboard();
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRVSearchFavLst.setLayoutManager(layoutManager);
        mRVSearchFavLst.setAdapter(favoriteAdapter);

        // One adapter instance serves both text fields, and it is also given favoriteAdapter and,
        // just below, typeScreen.
        SearchLikeAutocompleteAdapter searchLike = new SearchLikeAutocompleteAdapter(mActivity, android.R.layout.simple_list_item_1,
                BOUNDS_GREATER_SYDNEY, favoriteAdapter);
        searchLike.setTypeScreen(typeScreen);
        mEdtSearch.setAdapter(searchLike);
        // Suggestions are requested from the first typed character.
        mEdtSearch.setThreshold(1);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false, so default handling still runs. DONE is always
                // consumed, even when the text is empty.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideInputKeyboard();
                    if (!TextUtils.isEmpty(mEdtSearch.getText().toString())) {
                        // whitespace-only input is ignored
                        if (TextUtils.isEmpty(mEdtSearch.getText().toString().trim()))
                            return true;
                        // Length is measured on the untrimmed text. For example, 499 letters plus
                        // two spaces (501) is rejected and the dialog stays open.
                        if (mEdtSearch.getText().toString().length() > 500) {
                            Utility.showAlertMessage(mActivity, typeScreen == 1
                                    ? mActivity.getResources().getString(R.string.text_artist_over_size)
                                    : mActivity.getResources().getString(R.string.server_message_error_305));
                            return true;
                        }

                        UserLikeData like = new UserLikeData();
                        like.setIsSelected(true);
                        // The stored name keeps any leading or trailing spaces; the trimmed text
                        // is used only for the blank test above.
                        like.setLikeName(mEdtSearch.getText().toString());

                        boolean isDuplicate = hasDuplicates(like);
                        if (isDuplicate) {
                            Utility.showAlertMessage(mActivity, typeScreen == 1
                                    ? mActivity.getString(R.string.server_message_error_duplicate_artist)
                                    : mActivity.getString(R.string.server_message_error_duplicate_like));
                            return true;
                        }
                        if (mListener != null) {
                            mListener.onSelectFavorite(like);
                        }
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        edtSearchKeyEvent.setAdapter(searchLike);
        edtSearchKeyEvent.setThreshold(1);
        edtSearchKeyEvent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This field reacts to the SEARCH action rather than DONE.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInputKeyboard();
                    if (!TextUtils.isEmpty(edtSearchKeyEvent.getText().toString())) {
                        // whitespace-only input is ignored
                        if (TextUtils.isEmpty(edtSearchKeyEvent.getText().toString().trim()))
                            return true;

                        // This path has no 500-character limit and no duplicate check; the typed
                        // text goes straight to the listener.
                        UserLikeData like = new UserLikeData();
                        like.setIsSelected(true);
                        like.setLikeName(edtSearchKeyEvent.getText().toString());

                        if (mListener != null) {
                            mListener.onSelectFavorite(like);
                        }
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Returns true if any UserLikeData in lstFavSelected has the same name ignoring case, for
     * example "Rock" against "ROCK". Returns false for an empty list or a list holding only other
     * types.
     */
    public boolean hasDuplicates(UserLikeData like) {
        for (Object object : lstFavSelected) {
            if (object instanceof UserLikeData) {
                UserLikeData likeData = (UserLikeData) object;

                if (likeData.getLikeName().equalsIgnoreCase(like.getLikeName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * callBackListener
     */
    public interface CallBackListener {
        void onSelectFavorite(UserLikeData item);
    }

    /**
     * In this class only lnRootLayout is given this listener, by initDialog. The keyboard is
     * hidden before dismissing so it does not stay up over the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.lnRootLayout:
                hideInputKeyboard();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * setCallbackListener
     */
    public void setCallbackListener(CallBackListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it are seen by
     * hasDuplicates.
     */
    public void setLstFavSelected(ArrayList<Object> lstFavSelected) {
        this.lstFavSelected = lstFavSelected;
    }

    /**
     * Set this before the first show, since initDialog reads it once from onCreate.
     */
    public void setTypeScreen(int typeScreen) {
        this.typeScreen = typeScreen;
    }

    /**
     * Set this before the first show, since initDialog reads it once from onCreate.
     */
    public void setIsGetLikeForSearchEvent(boolean isGetLikeForSearchEvent) {
        this.isGetLikeForSearchEvent = isGetLikeForSearchEvent;
    }
}
