/*
 * setLstGenre builds the flat row list, getItemViewType reads each row's class, and taps come back
 * through CallBackGenreChildListener. Selection lives in the isSelected flag of each GenreData.
 * Whether the confirm button and the footer's next button are enabled is worked out by scanning
 * the list each time, not kept in a counter. Multi-select taps toggle the flag; single-select taps
 * only report the position.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;

/**
 * Grid of genres under their category headers. One flat list holds each CategoryGenreData
 * followed by its GenreData cells and, when footer is on, one String marker for the confirm row.
 * Headers (type 4) and the footer (type 2) take a whole grid row. Taps change the GenreData
 * objects of the list passed to setLstGenre.
 */
public class GenreChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CATEGORY_HEADER = 4;
    /**
     * Any String in mLstItem is read as the footer by getItemViewType; the text itself is never
     * compared.
     */
    public static final String FOOTER_STRING = "FOOTER_TYPE";

    private LayoutInflater mInflater;
    private CallBackGenreChildListener mListener;
    private ArrayList<Object> mLstItem = new ArrayList<>();
    /**
     * Set only in the constructor; it decides whether setLstGenre appends the footer marker and
     * whether a tap redraws the last row.
     */
    private boolean isFooter;
    /**
     * In single-select mode a tap only reports the genre; nothing is toggled or drawn selected.
     */
    private boolean isSingleSelect;
    /**
     * The screen's own confirm button, enabled while at least one genre is selected.
     */
    private Button mBtnConfirm;

    /**
     * callBackClickOnItem gets the adapter position, which getGenreAt turns back into its
     * GenreData; callBackRegisterGenre comes from the footer button.
     */
    public interface CallBackGenreChildListener {
        void callBackClickOnItem(int position);

        void callBackRegisterGenre();
    }

    public GenreChildListAdapter(AbstractActivity activity, boolean isFooter, boolean isSingleSelect,
                                 CallBackGenreChildListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.isFooter = isFooter;
        this.isSingleSelect = isSingleSelect;
        this.mListener = listener;
    }

    /**
     * Each genre is given its category's id and name here, so a genre handed back by getGenreAt
     * carries its category.
     */
    public void setLstGenre(ArrayList<CategoryGenreData> lstGenre) {
        // A new list replaces the old one, so the rows and footer marker of an earlier call are
        // dropped.
        mLstItem = new ArrayList<>();
        // Example: category A with genres x and y, category B with z, footer on, gives [A, x, y,
        // B, z, FOOTER_TYPE]. Headers sit at 0 and 3 and the footer at 5.
        for (CategoryGenreData category : lstGenre) {
            mLstItem.add(category);
            for (GenreData genre : category.getGenreData()) {
                // The id is stored as the String.valueOf text of getCategory_id.
                genre.setCategoryId(String.valueOf(category.getCategory_id()));
                genre.setCategoryName(category.getCategory_name());
                mLstItem.add(genre);
            }
        }
        if (isFooter) {
            mLstItem.add(FOOTER_STRING);
        }
        // Run before the refresh because genres may arrive already selected, so the confirm button
        // matches the new list at once.
        updateBtnConfirm();
        notifyDataSetChanged();
    }

    public void setIsSingleSelect(boolean isSingleSelect) {
        // Rows are not refreshed here; the selected look changes at each row's next bind.
        this.isSingleSelect = isSingleSelect;
    }

    public void setBtnConfirm(Button btnConfirm) {
        // Sets the enabled state at once, so the button may be passed before or after setLstGenre.
        this.mBtnConfirm = btnConfirm;
        updateBtnConfirm();
    }

    public GenreData getGenreAt(int position) {
        // The position must hold a genre cell; a header or the footer fails the cast with
        // ClassCastException.
        return (GenreData) mLstItem.get(position);
    }

    /**
     * The selected genres category by category; a genre listed under two categories comes once
     * for each.
     */
    public ArrayList<GenreData> getLstSelectItemFollowCategory() {
        ArrayList<GenreData> ret = new ArrayList<>();
        for (Object item : mLstItem) {
            // Goes only by isSelected. Single-select taps never set it, so in that mode this holds
            // only what the data came with.
            if (item instanceof GenreData && ((GenreData) item).isSelected()) {
                ret.add((GenreData) item);
            }
        }
        return ret;
    }

    /**
     * The selected genres, each genre id once.
     */
    public ArrayList<GenreData> getLstSelectItem() {
        ArrayList<GenreData> ret = new ArrayList<>();
        for (GenreData genre : getLstSelectItemFollowCategory()) {
            // contains compares with GenreData.equals, so what counts as a repeat is decided
            // there.
            if (!ret.contains(genre)) {
                ret.add(genre);
            }
        }
        return ret;
    }

    private boolean hasSelected() {
        // Scans the whole list on each call, which happens on every footer bind and every toggle.
        return getLstSelectItemFollowCategory().size() > 0;
    }

    private void updateBtnConfirm() {
        if (mBtnConfirm != null) {
            mBtnConfirm.setEnabled(hasSelected());
        }
    }

    @Override
    public int getItemCount() {
        return mLstItem.size();
    }

    @Override
    public int getItemViewType(int position) {
        // String is tested first, then CategoryGenreData; anything else, expected to be GenreData,
        // becomes a cell.
        if (mLstItem.get(position) instanceof String) {
            return TYPE_FOOTER;
        } else if (mLstItem.get(position) instanceof CategoryGenreData) {
            return TYPE_CATEGORY_HEADER;
        }
        return TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CATEGORY_HEADER) {
            return new CategoryHeaderVH(mInflater.inflate(R.layout.layout_category_genre_tittle, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterVH(mInflater.inflate(R.layout.layout_genre_footer, parent, false));
        }
        return new GenreChildItemVH(mInflater.inflate(R.layout.layout_event_setting_genre_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryHeaderVH) {
            ((CategoryHeaderVH) holder).mTxtGenreName.setText(
                    ((CategoryGenreData) mLstItem.get(position)).getCategory_name());
        } else if (holder instanceof GenreChildItemVH) {
            // In single-select mode the cell never looks selected, even when the data marks it so.
            GenreData genre = (GenreData) mLstItem.get(position);
            ((GenreChildItemVH) holder).mTxtGenreChildName.setText(genre.getGenre_name());
            ((GenreChildItemVH) holder).mTxtGenreChildName.setSelected(!isSingleSelect && genre.isSelected());
        } else if (holder instanceof FooterVH) {
            ((FooterVH) holder).mBtnNext.setEnabled(hasSelected());
        }
    }

    class CategoryHeaderVH extends RecyclerView.ViewHolder {
        TextView mTxtGenreName;

        CategoryHeaderVH(View itemView) {
            super(itemView);
            mTxtGenreName = (TextView) itemView.findViewById(R.id.txtGenreName);
        }
    }

    class GenreChildItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTxtGenreChildName;

        GenreChildItemVH(View itemView) {
            super(itemView);
            mTxtGenreChildName = (TextView) itemView.findViewById(R.id.txtGenreChildName);
            mTxtGenreChildName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A tap on a row that is being removed or is not yet laid out has no position and is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (!isSingleSelect) {
                GenreData genre = (GenreData) mLstItem.get(position);
                // Flips the shared GenreData and its view right away, without rebinding this row.
                genre.setIsSelected(!genre.isSelected());
                mTxtGenreChildName.setSelected(genre.isSelected());
                updateBtnConfirm();
                if (isFooter) {
                    // With the footer on, it is always the last entry, so this rebinds it and its
                    // next button follows hasSelected.
                    notifyItemChanged(mLstItem.size() - 1);
                }
            }
            if (mListener != null) {
                // Called in both modes and after any toggle, so the listener reads the new state.
                mListener.callBackClickOnItem(position);
            }
        }
    }

    class FooterVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button mBtnNext;

        FooterVH(View itemView) {
            super(itemView);
            mBtnNext = (Button) itemView.findViewById(R.id.imgNext);
            mBtnNext.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.callBackRegisterGenre();
            }
        }
    }
}
