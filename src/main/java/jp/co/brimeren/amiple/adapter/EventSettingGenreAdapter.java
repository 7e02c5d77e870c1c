/*
 * Presents genre categories as a grid list in which each category header is followed by its
 * genres, optionally preceded by a select-all row and a revert-to-default row. setLstGenre
 * flattens the categories into one mixed row list and records a baseline selection for every
 * position in a parallel list. Row clicks write selection changes straight into the GenreData
 * objects. Each genre click can ask resetButtonStatus to compare the current selection with that
 * baseline and update the highlight of whichever tag row the current mode governs. The revert row
 * only forwards to a callback, while resetData restores the baseline.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;
import jp.co.brimeren.amiple.utils.ShowLog;

public class EventSettingGenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG_REVERT_DEFAULT = "TAG_REVERT_DEFAULT";
    public static final String TAG_SELECT_ALL = "TAG_SELECT_ALL";
    /**
     * View type codes. getItemViewType maps both string tag rows to TYPE_SELECT_ALL, and
     * onCreateViewHolder gives every type except TYPE_CATEGORY_HEADER the genre row layout.
     */
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_SELECT_ALL = 3;
    public static final int TYPE_CATEGORY_HEADER = 4;
    /**
     * Shallow copy of the caller's categories: the GenreData objects inside are the caller's own,
     * so selection toggles made here are visible to the caller.
     */
    private ArrayList<CategoryGenreData> mLstGenre;
    /**
     * Flat row list: optional TAG_SELECT_ALL and TAG_REVERT_DEFAULT strings at 0 and 1, then each
     * CategoryGenreData followed by its GenreData. It is null until setLstGenre runs, so
     * getItemCount needs that call first.
     */
    private ArrayList<Object> mLstItemALL;
    /**
     * Baseline selection, index-aligned with mLstItemALL: FALSE for the tag rows, TRUE for
     * headers, and each genre's isSelected at load time. isChangeData and resetData index it with
     * row positions, so the two lists must be built together.
     */
    private ArrayList<Boolean> mSelectedFault;
    private LayoutInflater mInflater;
    /**
     * While true, every genre row renders as selected whatever its model flag says, and the
     * select-all row is highlighted.
     */
    private boolean isSelectAll = false;
    private boolean isHasSelectedAll = false;
    /**
     * Highlight state of the revert row.
     */
    private boolean isReset = false;
    private Context mContext;
    /**
     * Decides which tag row resetButtonStatus maintains after a genre click; none disables that
     * check.
     */
    private TypeGenSelection mType = TypeGenSelection.none;
    private int mCurrentSelectScreen = -1;
    private callBack mCallBack;

    public EventSettingGenreAdapter(Context context, boolean hasSelectedAll) {

        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.isHasSelectedAll = hasSelectedAll;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setIsSelectAll(boolean IsSelectAll) {
        this.isSelectAll = IsSelectAll;
        allGenreSelectionOn();
    }

    public callBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(callBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public int getItemCount() {
        return mLstItemALL.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mLstItemALL.get(position) instanceof String) {
            return TYPE_SELECT_ALL;
        } else if (mLstItemALL.get(position) instanceof CategoryGenreData) {
            return TYPE_CATEGORY_HEADER;
        } else {
            return TYPE_CHILD;
        }
    }

    /**
     * Rebuilds both lists from scratch. It does not call any notify method itself, so the view is
     * refreshed only by a later notify.
     */
    public void setLstGenre(ArrayList<CategoryGenreData> LstGenre) {
        this.mSelectedFault = new ArrayList<>();
        this.mLstGenre = (ArrayList<CategoryGenreData>) LstGenre.clone();
        this.mLstItemALL = new ArrayList<>();
        if (isHasSelectedAll) {
            mLstItemALL.add(TAG_SELECT_ALL);
            mLstItemALL.add(TAG_REVERT_DEFAULT);
            mSelectedFault.add(Boolean.FALSE);
            mSelectedFault.add(Boolean.FALSE);
        }
        // Example: with hasSelectedAll and one category holding genre A (selected) and genre B
        // (not), the rows are [TAG_SELECT_ALL, TAG_REVERT_DEFAULT, header, A, B] and the baseline
        // is [F, F, T, T, F].
        for (CategoryGenreData data : mLstGenre) {
            mLstItemALL.add(data);
            mSelectedFault.add(Boolean.TRUE);
            for (GenreData genreData : data.getGenreData()) {
                mSelectedFault.add(genreData.isSelected() ? Boolean.TRUE : Boolean.FALSE);
                mLstItemALL.add(genreData);
            }
        }
    }

    /**
     * Returns all genre objects in row order, selected or not. resetButtonStatus compares its size
     * with getAllListObjectGenre to tell whether every genre is selected.
     */
    public ArrayList<GenreData> getAllObjectGenre() {
        ArrayList<GenreData> ret = new ArrayList<>();
        for (int i = 0; i < mLstItemALL.size(); i++) {
            if (mLstItemALL.get(i) instanceof GenreData) {
                ret.add(((GenreData) mLstItemALL.get(i)));
            }

        }
        return ret;
    }

    public ArrayList<CategoryGenreData> getLstGenre() {
        return mLstGenre;
    }

    /**
     * True as soon as any genre is selected; headers and tag rows are skipped.
     */
    public boolean hasSelected() {
        for (int i = 0; i < mLstItemALL.size(); i++) {
            if (mLstItemALL.get(i) instanceof GenreData
                    && ((GenreData) mLstItemALL.get(i)).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hasSelected: the next step is enabled once at least one genre is selected.
     */
    public boolean isEnableNextButton() {
        for (Object object : mLstItemALL) {
            if (object instanceof GenreData) {
                if (((GenreData) object).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports whether any genre's current selection differs from its baseline at the same index.
     * In the setLstGenre example, deselecting A makes this true.
     */
    public boolean isChangeData() {
        for (int i = 0; i < mLstItemALL.size(); i++) {
            if (mLstItemALL.get(i) instanceof GenreData
                    && ((GenreData) mLstItemALL.get(i)).isSelected() != mSelectedFault.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing true also switches the mode to likeGen; passing false leaves the mode as it was.
     */
    public void setReSetButtonStatus(boolean isReset) {
        this.isReset = isReset;
        if (this.isReset) {
            mType = TypeGenSelection.likeGen;
        }
    }

    public boolean isReSetButtonStatus() {
        return isReset;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridLayoutManager.LayoutParams lp =
                (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Holders are recycled, so the margin is set on every bind: only the last row gets the
        // size_genre_button bottom margin, and every other row gets zero.
        if(position == getItemCount() - 1){
            lp.setMargins(0,0,0,mContext.getResources().getDimensionPixelSize(R.dimen.size_genre_button));
        }else{
            lp.setMargins(0,0,0,0);
        }
        if (holder instanceof CategoryHeaderVH) {
            CategoryHeaderVH categoryHeaderVH = (CategoryHeaderVH) holder;
            holder.itemView.setLayoutParams(lp);
            if (mLstItemALL.get(position) instanceof CategoryGenreData) {
                categoryHeaderVH.bindGenreName(((CategoryGenreData) mLstItemALL.get(position))
                        .getCategory_name());
            }
        }
        if (holder instanceof GenreChildItemVH) {
            GenreChildItemVH childItemVH = (GenreChildItemVH) holder;
            // Genre row holders also serve the two string tag rows, and the tag text decides which
            // binding applies.
            if (getItemViewType(position) == TYPE_SELECT_ALL) {
                if (TextUtils.equals(((String) (mLstItemALL.get(position))), TAG_SELECT_ALL)){
                    childItemVH.onBinHolderSelectALL(position);
                } else{
                    childItemVH.onBinHolderResetDefault(position);
                }
            } else {
                childItemVH.onBinHolder(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_CATEGORY_HEADER){
            View view = mInflater.inflate(R.layout.layout_category_genre_tittle, parent, false);
            return new CategoryHeaderVH(view);
        }
        else {
            View view = mInflater.inflate(R.layout.layout_event_setting_genre_item, parent, false);
            return new GenreChildItemVH(view);
        }
    }

    /**
     * Sets the mode to allGen even when isSelectAll is false; in that case only the mode and
     * isReset change.
     */
    public void allGenreSelectionOn() {
        mType = TypeGenSelection.allGen;
        if (isSelectAll) {
            // Index 0 is either TAG_SELECT_ALL or the first header, never a GenreData, so starting
            // at 1 skips no genre.
            for (int i = 1; i < mLstItemALL.size(); i++) {
                if (mLstItemALL.get(i) instanceof GenreData) {
                    ((GenreData) mLstItemALL.get(i)).setIsSelected(true);
                }
            }
            // The baseline becomes all true, so after a select-all, isChangeData compares against
            // the fully selected state.
            for (int i = 0; i < mSelectedFault.size(); i++) {
                mSelectedFault.set(i, true);
            }
        }
        // Clearing isReset removes the revert row's highlight at its next bind.
        isReset = false;
    }

    /**
     * Writes each genre's baseline flag back into its GenreData and drops select-all, then redraws
     * every row.
     */
    public void resetData() {
        for (int i = 0; i < mLstItemALL.size(); i++) {
            if (mLstItemALL.get(i) instanceof GenreData) {
                ((GenreData) mLstItemALL.get(i)).setIsSelected(mSelectedFault.get(i));
            }
        }
        isSelectAll = false;
        notifyDataSetChanged();
    }

    /**
     * Returns only the selected genres, in row order.
     */
    public ArrayList<GenreData> getAllListObjectGenre() {
        ArrayList<GenreData> ret = new ArrayList<>();
        for (int i = 0; i < mLstItemALL.size(); i++) {
            if (mLstItemALL.get(i) instanceof GenreData
                    && ((GenreData) mLstItemALL.get(i)).isSelected()) {
                ret.add(((GenreData) mLstItemALL.get(i)));
            }

        }
        return ret;
    }

    /**
     * none: clicks leave the tag rows alone; allGen: the select-all row tracks changes; likeGen:
     * the revert row does.
     */
    enum TypeGenSelection {
        none, allGen, likeGen
    }

    public class CategoryHeaderVH extends RecyclerView.ViewHolder{
        @BindView(R.id.txtGenreName)
        TextView mTxtGenreMasterName;

        public CategoryHeaderVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindGenreName(String genreName) {
            mTxtGenreMasterName.setText(genreName);
        }
    }

    public class GenreChildItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.txtGenreChildName)
        TextView mTxtGenreChildName;

        public GenreChildItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener captures the bound position and re-reads that row from mLstItemALL at
         * click time.
         */
        public void onBinHolder(final int position) {
            GenreData genreData = (GenreData) mLstItemALL.get(position);
            mTxtGenreChildName.setText(genreData.getGenre_name());
            mTxtGenreChildName.setEnabled(true);
            // Select-all overrides the model flag for display only; allGenreSelectionOn has
            // already set those flags to true.
            if (isSelectAll) {
                mTxtGenreChildName.setSelected(true);
                ShowLog.showLogDebug("TuanTT", "onBinHolder: select all " + position);
            } else {
                mTxtGenreChildName.setSelected(
                        ((GenreData) mLstItemALL.get(position)).isSelected());
                ShowLog.showLogDebug("TuanTT", "onBinHolder: select own" + position);
            }
            mTxtGenreChildName.setOnClickListener(null);
            mTxtGenreChildName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLstItemALL.get(position) instanceof GenreData) {
                        // Toggles from the state the view currently shows, then writes the result
                        // to both the model and the view.
                        boolean isSelected = !v.isSelected();
                        ((GenreData) mLstItemALL.get(position)).setIsSelected(isSelected);
                        mTxtGenreChildName.setSelected(isSelected);
                    }
                    // A click re-evaluates a tag row highlight only once a mode has been set by a
                    // tag click or a setter.
                    if(mType != TypeGenSelection.none) {
                        resetButtonStatus(mType);
                    }
                }
            });
        }

        public void onBinHolderResetDefault(int position) {
            mTxtGenreChildName.setText(
                    mContext.getResources().getString(R.string.setting_category_tittle));
            // The revert row is highlighted while isReset is true.
            mTxtGenreChildName.setSelected(isReset);
            mTxtGenreChildName.setOnClickListener(null);
            mTxtGenreChildName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only switches to likeGen and hands off to the callback, changing
                    // no genre flags itself. mCallBack must be set before this row is tapped.
                    isSelectAll = false;
                    mType = TypeGenSelection.likeGen;
                    mCallBack.callBackReset();
                }
            });
        }

        public void onBinHolderSelectALL(int position) {
            mTxtGenreChildName.setText(
                    mContext.getResources().getString(R.string.txt_select_all));
            mTxtGenreChildName.setEnabled(true);
            mTxtGenreChildName.setSelected(isSelectAll);
            ShowLog.showLogDebug("TuanTT", "onBinHolderSelectALL: " + position);
            mTxtGenreChildName.setOnClickListener(null);
            mTxtGenreChildName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects every genre, resets the baseline to all selected, and redraws all
                    // rows so they render as selected.
                    isSelectAll = true;
                    mTxtGenreChildName.setSelected(isSelectAll);
                    allGenreSelectionOn();
                    notifyDataSetChanged();
                }
            });
        }


        /**
         * In likeGen mode, the revert item at position 1 is highlighted only while the selection
         * matches the baseline. In allGen mode, the select-all item at position 0 is highlighted
         * under the same rule, and only while every genre is selected. A row is refreshed only
         * when its state flips.
         */
        public void resetButtonStatus(TypeGenSelection type) {
            // Example in allGen mode after select-all, with three genres and an all-true baseline.
            // Deselecting one makes isChangeData true, so isSelectAll drops and row 0 is
            // refreshed. Reselecting it makes isChangeData false with three of three selected, so
            // isSelectAll returns and row 0 is refreshed again.
            boolean isChangeData = isChangeData();
            if (isChangeData) {
                if (type == TypeGenSelection.likeGen) {
                    if (isReset) {
                        isReset = false;
                        notifyItemChanged(1);
                    }
                    return;
                }
                // In allGen mode a change matters only while select-all is on; otherwise nothing
                // is redrawn.
                if (type != TypeGenSelection.allGen || !isSelectAll) {
                    return;
                }
                isSelectAll = false;
            } else {
                if (type == TypeGenSelection.likeGen) {
                    if (!isReset) {
                        isReset = true;
                        notifyItemChanged(1);
                    }
                    return;
                }
                // Matching a baseline loaded by setLstGenre need not mean every genre is selected,
                // so the size check keeps select-all from lighting up in that case.
                if (type != TypeGenSelection.allGen || isSelectAll
                        || getAllListObjectGenre().size() != getAllObjectGenre().size()) {
                    return;
                }
                isSelectAll = true;
            }
            // Positions 0 and 1 hold the tag rows only when hasSelectedAll was true at
            // construction.
            notifyItemChanged(0);
        }
    }

    //callBackReset
    public interface callBack {
        void callBackReset();
    }
}
