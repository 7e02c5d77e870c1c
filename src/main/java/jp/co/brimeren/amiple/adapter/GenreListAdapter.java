/*
 * Shows genre categories as selectable rows, optionally followed by one footer row holding a Next
 * button. The backing list mixes CategoryGenreData rows with a single String marker, and view type
 * and item id are both chosen by checking for that String. Selection lives on the data objects and
 * on each row's selected state. The footer's enabled state is derived from them by
 * isEnableNextButton and cached in mFooterStatusEnable when the footer binds. Callers load data
 * with setListGenre and refresh the view themselves, and set the screen type and selection flags
 * before rows bind.
 */
package jp.co.brimeren.amiple.adapter;

import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.holder_view.BaseHolder;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;

public class GenreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_TYPE = 0;
    public static final int FOOTER_TYPE = 1;
    public static final String FOOTER_STRING = "FOOTER_TYPE";

    private LayoutInflater mInflater;
    private CallBackGenreListener mListener;
    private AbstractActivity mActivityMain;
    /**
     * Holds CategoryGenreData entries plus, when footer is enabled, the FOOTER_STRING marker as
     * the last element. getItemCount counts the marker, so three genres with a footer give a count
     * of 4.
     */
    private ArrayList<Object> mLstGenre;

    private boolean isFooter = false;   //true: add item footer button
    /**
     * Footer enabled state as of the footer's last bind; updateSelected compares a fresh result
     * against it to decide whether the footer row needs rebinding.
     */
    private boolean mFooterStatusEnable = false;
    /**
     * Screen mode read by isEnableNextButton and updateSelected; it stays -1 until set, which
     * falls into neither the 0 nor the 1 branch.
     */
    private int mTypeScreen = -1;
    /**
     * When true, a row that is already selected ignores further taps, so a choice cannot be undone
     * by tapping it again.
     */
    private boolean isSingleSelected = false;
    /**
     * Both this flag and the item's isCommon must be true for the common icon to show.
     */
    private boolean isShowCommonIcon = false;

    public GenreListAdapter(AbstractActivity mAbstractActivity, boolean isFooter, CallBackGenreListener mListener) {
        this.mInflater = LayoutInflater.from(mAbstractActivity);
        this.mLstGenre = new ArrayList<>();
        this.mActivityMain = mAbstractActivity;
        this.mListener = mListener;
        this.isFooter = isFooter;
    }

    public void setListGenre(ArrayList<CategoryGenreData> mLstGenre) {
        // The footer marker is appended on every load when footer is enabled, so it stays last.
        // Entries are copied into a fresh list, so later changes to the caller's list do not reach
        // the adapter. No notify is sent here; the caller must refresh the view.
        this.mLstGenre = new ArrayList<>();
        this.mLstGenre.addAll(mLstGenre);
        //Neu isFooter == true -> add them item button Next
        if (isFooter)
            this.mLstGenre.add(FOOTER_STRING);

    }

    public void setTypeScreen(int mTypeScreen) {
        this.mTypeScreen = mTypeScreen;
    }

    public void setIsSingleSelected(boolean mIsSingleSelected) {
        this.isSingleSelected = mIsSingleSelected;
    }

    public void setIsShowCommonIcon(boolean mIsShowCommonIcon) {
        this.isShowCommonIcon = mIsShowCommonIcon;
    }

    @Override
    public int getItemCount() {
        return mLstGenre.size();
    }

    //public interface for get callback UI
    public interface CallBackGenreListener {
        public void callBackClickOnItem(int position);

        public void callBackRegisterCategory();
    }

    /**
     * Binds one genre row and turns taps on it into a selection toggle that keeps the data object,
     * the row view and the footer button in step.
     */
    public class GenreItemViewHolder extends BaseHolder implements View.OnClickListener {
        @BindView(R.id.txtGenreName)
        TextView mTxtGenreName;
        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.layoutGenreItem)
        LinearLayout mLayoutRoot;
        @BindView(R.id.imgCommon)
        ImageView imgCommon;

        public GenreItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindHolder(Object mItem) {
            if (mItem instanceof CategoryGenreData) {
                CategoryGenreData data = (CategoryGenreData) mItem;
                mTxtGenreName.setText(data.getCategory_name());
                imgIcon.setImageResource(data.getCategory_icon_resource());
                imgIcon.getDrawable().setColorFilter(mActivityMain.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                mLayoutRoot.setSelected(data.isSelected());
                imgCommon.setVisibility(isShowCommonIcon && data.isCommon() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void InitHolder(View root) {
            mLayoutRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layoutGenreItem:
                    if (mListener != null) {
                        // The listener runs before the toggle below, so at this point the item's
                        // data still holds its previous selection.
                        mListener.callBackClickOnItem(getAdapterPosition());
                    }
                    updateSelected(!mLayoutRoot.isSelected());
                    break;
                case R.id.imgNext:
                    mListener.callBackRegisterCategory();
                    break;
            }

        }

        /**
         * Sets the row's selected state and copies it to the CategoryGenreData at this holder's
         * position, skipping the copy when the holder has no position. It then recomputes
         * isEnableNextButton. Only if the result differs from the value cached at the footer's
         * last bind is the footer rebound at the list's last position, for example index 3 for
         * three genres plus footer.
         */
        public void updateSelected(boolean mIsSelected) {
            // In single-select mode an already selected row is left as it is, and nothing below
            // runs.
            if (isSingleSelected && mLayoutRoot.isSelected())
                return;
            mLayoutRoot.setSelected(mIsSelected);
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mLstGenre.get(position) instanceof CategoryGenreData) {
                ((CategoryGenreData) mLstGenre.get(position)).setSelected(mIsSelected);
            }

            //Kiem tra danh sách lua chon
            boolean isChangeFooterStatus = isEnableNextButton();
            if (isChangeFooterStatus != mFooterStatusEnable) {
                // only screen type 1 refreshes the footer button
                if (isFooter && mTypeScreen == 1)
                    notifyItemChanged(mLstGenre.size() - 1);
            }
        }
    }

    public class GenreItemFooterHolder extends BaseHolder implements View.OnClickListener {
        @BindView(R.id.imgNext)
        Button mBtnNext;

        public GenreItemFooterHolder(View itemView) {
            super(itemView);
        }

        /**
         * The item argument is ignored. The button state comes from scanning the whole list, and
         * the result is cached so updateSelected can detect a change.
         */
        @Override
        public void onBindHolder(Object mItem) {
            boolean isChangeFooterStatus = isEnableNextButton();
            mBtnNext.setEnabled(isChangeFooterStatus);
            mFooterStatusEnable = isChangeFooterStatus;
        }

        @Override
        public void InitHolder(View root) {
            mBtnNext.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgNext:
                    mListener.callBackRegisterCategory();
                    break;
            }

        }
    }


    @Override
    public long getItemId(int position) {
        // Returns the view type as the id, so all genre rows share id 0 and the footer has id 1.
        if (mLstGenre.get(position) instanceof String)
            return FOOTER_TYPE;
        return ITEM_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // The String marker is the only non-genre entry setListGenre adds, so it alone maps to the
        // footer layout.
        if (mLstGenre.get(position) instanceof String)
            return FOOTER_TYPE;
        return ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE) {
            View v = mInflater.inflate(R.layout.layout_genre_item, parent, false);
            return new GenreItemViewHolder(v);
        } else {
            View v = mInflater.inflate(R.layout.layout_genre_footer, parent, false);
            return new GenreItemFooterHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GenreItemViewHolder) {
            ((GenreItemViewHolder) holder).onBindHolder(mLstGenre.get(position));
        }

        if (holder instanceof GenreItemFooterHolder) {
            ((GenreItemFooterHolder) holder).onBindHolder(mLstGenre.get(position));
        }
    }

    /**
     * Collects ids of selected genres in list order, skipping the footer marker; returns an empty
     * list when nothing is selected.
     */
    public ArrayList<Integer> getListCategoryChoose() {
        ArrayList<Integer> lstChoose = new ArrayList<>();
        for (int i = 0; i < mLstGenre.size(); i++) {
            if (mLstGenre.get(i) instanceof CategoryGenreData) {
                CategoryGenreData data = (CategoryGenreData) mLstGenre.get(i);
                if (data.isSelected()) {
                    lstChoose.add(data.getCategory_id());
                }
            }
        }
        return lstChoose;
    }

    /**
     * Same scan as getListCategoryChoose, but returns the selected data objects themselves, so
     * changing them changes the adapter's entries.
     */
    public ArrayList<CategoryGenreData> getListCategoryDataChoose() {
        ArrayList<CategoryGenreData> lstChoose = new ArrayList<>();
        for (int i = 0; i < mLstGenre.size(); i++) {
            if (mLstGenre.get(i) instanceof CategoryGenreData) {
                CategoryGenreData data = (CategoryGenreData) mLstGenre.get(i);
                if (data.isSelected()) {
                    lstChoose.add(data);
                }
            }
        }
        return lstChoose;
    }

    /**
     * Clears selection on every genre except the one at mPositionClick and rebinds just the rows
     * that changed. For example, with rows 0 and 2 selected and a click at 2, only row 0 is
     * cleared and notified. Passing a position outside the list clears all of them.
     */
    public void resetGenreOtherSelect(int mPositionClick) {
        for (int i = 0; i < mLstGenre.size(); i++) {
            if (i != mPositionClick) {
                if (mLstGenre.get(i) instanceof CategoryGenreData) {
                    if (((CategoryGenreData) mLstGenre.get(i)).isSelected()) {
                        ((CategoryGenreData) mLstGenre.get(i)).setSelected(false);
                        notifyItemChanged(i);
                    }
                }
            }
        }


    }

    public int getTypeScreen() {
        return mTypeScreen;
    }

    public boolean isEnableNextButton() {
        // screen type 0 always allows going next
        if (mTypeScreen == 0)
            return true;

        // Returns true at the first selected genre; an empty list, or one holding only the footer
        // marker, gives false.
        for (int i = 0; i < mLstGenre.size(); i++) {
            if (mLstGenre.get(i) instanceof CategoryGenreData) {
                if (((CategoryGenreData) mLstGenre.get(i)).isSelected()) {
                    return true;
                }
            }
        }

        return false;
    }


}
