/*
 * Flattens a list of categories into one scrolling list of category headers, the selected genres
 * under each, and separator footers, then draws each row. setListCategoryAll stores the categories
 * and rebuilds the flat list through initListItem before notifying the view. getItemViewType then
 * classifies each entry by its runtime class, and that drives both holder creation and binding.
 * Footer and child rows share one holder and layout and are told apart only when bound.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.model.api_model.GenreData;

public class MyPageGenreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Marker put into the flat list for separator rows; any String entry is treated as a footer.
     */
    public static final String FOOTER = "FOOTER";
    public static final int TYPE_GENRE_MASTER = 0;
    public static final int TYPE_GENRE_CHILD = 1;
    public static final int TYPE_GENRE_FOOTER = 2;


    private List<CategoryGenreData> mLstGenreMaster;
    /**
     * Flat list the RecyclerView reads, with CategoryGenreData, GenreData and the FOOTER string
     * mixed together; it stays null until setListCategoryAll runs, so counting and binding need
     * that call first.
     */
    private List<Object> mListAllItem;
    private Context mContext;
    private LayoutInflater mInflater;

    public MyPageGenreRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Only master rows get their own layout. Child and footer types both fall through to the
        // child layout, because a footer is drawn by hiding the name and showing the separator in
        // that same layout.
        if (viewType == TYPE_GENRE_MASTER) {
            return new GenreMasterItem(mInflater.inflate(R.layout.layout_item_my_page_genre_list, parent, false));
        }

        return new GenreChildItem(mInflater.inflate(R.layout.layout_item_genre_child_my_page_genre_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class, not view type, so footer rows also arrive in
        // onBindGenreChildViewHolder.
        if (holder instanceof GenreChildItem) {
            onBindGenreChildViewHolder((GenreChildItem) holder, position);
            return;
        }
        onBindGenreMasterViewHolder((GenreMasterItem) holder, position);
    }

    @Override
    public int getItemCount() {
        return mListAllItem.size();
    }



    @Override
    public int getItemViewType(int position) {

        // Any entry that is neither a String nor a GenreData is classed as a master row.
        if (mListAllItem.get(position) instanceof String) {
            return TYPE_GENRE_FOOTER;
        }
        if (mListAllItem.get(position) instanceof GenreData) {
            return TYPE_GENRE_CHILD;
        }
        return TYPE_GENRE_MASTER;


    }

    /**
     * Rebuilds the flat list from mLstGenreMaster, which must already be set. Example: category A
     * with genres g1 (selected) and g2 (not), plus category B with g3 (selected), gives [A, g1,
     * FOOTER, B, g3, FOOTER]. A lone category A gives [A, g1] with no footer.
     */
    public void initListItem() {
        mListAllItem = new ArrayList<>();


        for (CategoryGenreData categoryGenreData : mLstGenreMaster) {
            mListAllItem.add(categoryGenreData);

            for (GenreData genreData : categoryGenreData.getGenreData()) {
                if (genreData.isSelected()) {
                    mListAllItem.add(genreData);
                }
            }
            // The footer follows every category, the last one included, but only when there are at
            // least two categories.
            if (mLstGenreMaster.size() > 1) {
                mListAllItem.add(FOOTER);
            }
        }


    }


    /**
     * The list is kept as the same object and is read again on each rebuild; notifyDataSetChanged
     * redraws all rows because every flat position may have shifted.
     */
    public void setListCategoryAll(List<CategoryGenreData> mLstGenreMaster) {
        this.mLstGenreMaster = mLstGenreMaster;
        initListItem();
        notifyDataSetChanged();
    }

    private void onBindGenreChildViewHolder(GenreChildItem holder, int position) {

        // A recycled holder may switch between footer and genre, so both visibilities are set on
        // every bind.
        if (getItemViewType(position) == TYPE_GENRE_FOOTER) {
            holder.mNameGenre.setVisibility(View.GONE);
            holder.mSepatator.setVisibility(View.VISIBLE);
        } else {
            holder.mNameGenre.setVisibility(View.VISIBLE);
            holder.mSepatator.setVisibility(View.GONE);
            holder.mNameGenre.setText(((GenreData) mListAllItem.get(position)).getGenre_name());
        }


    }

    private void onBindGenreMasterViewHolder(GenreMasterItem holder, int position) {

        String title = "";
        // Master holders reach here only for entries that are neither String nor GenreData; an
        // entry that is not a CategoryGenreData leaves the views as a previous bind set them.
        if (mListAllItem.get(position) instanceof CategoryGenreData) {
            CategoryGenreData categoryGenreData = (CategoryGenreData) mListAllItem.get(position);
            title = ((CategoryGenreData) mListAllItem.get(position)).getCategory_name();
            // mutate gives this drawable its own state, so the green multiply filter does not
            // spread to other users of the same icon resource.
            Drawable drawable = mContext.getResources().getDrawable(categoryGenreData.getCategory_icon_resource()).mutate();
            drawable.setColorFilter(mContext.getResources().getColor(R.color.txt_green_default), PorterDuff.Mode.MULTIPLY);
            holder.mImgCategory.setImageDrawable(drawable);
            holder.mTxtGenreName.setText(title);

        }
    }

    static class GenreMasterItem extends RecyclerView.ViewHolder {
        @BindView(R.id.txtGenreName)
        TextView mTxtGenreName;
        @BindView(R.id.imgCategory)
        ImageView mImgCategory;

        public GenreMasterItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class GenreChildItem extends RecyclerView.ViewHolder {

        @BindView(R.id.tvNameGenre)
        TextView mNameGenre;
        @BindView(R.id.imgSeparator)
        ImageView mSepatator;


        public GenreChildItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
