package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.brimeren.amiple.R;

/**
 * Base of the paged list adapters. A subclass supplies its own rows through the four content
 * hooks; this class puts one progress row after them while load-more is enabled and the last page
 * said there is a next one. Content positions are the adapter positions, so the progress row sits
 * at position getContentItemCount().
 */
public abstract class AbstractAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the progress row; grid screens give -1 the full width. No subclass uses this
     * value for its own rows.
     */
    public static final int TYPE_LOAD_MORE = -1;

    /**
     * Subclasses assign one of the two and inflate their rows with it.
     */
    protected LayoutInflater mInflater;
    protected LayoutInflater inflater;

    private boolean isLoadMore = false;
    /**
     * False until a page reports a next one, so a scroll before the first answer loads nothing.
     */
    private boolean isHasNext = false;

    public AbstractAdapter() {
    }

    protected abstract int getContentItemCount();

    protected abstract int getContentItemViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setIsHasNext(boolean isHasNext) {
        boolean wasShown = isShowLoadMore();
        this.isHasNext = isHasNext;
        onLoadMoreRowChanged(wasShown);
    }

    /**
     * Turns the progress row on or off; it shows only while a next page is expected.
     */
    public void enableLoadMore(boolean isLoadMore) {
        boolean wasShown = isShowLoadMore();
        this.isLoadMore = isLoadMore;
        onLoadMoreRowChanged(wasShown);
    }

    private boolean isShowLoadMore() {
        return isLoadMore && isHasNext;
    }

    /**
     * A full refresh, because a subclass that counts its rows itself never shows the row and a
     * single insert or remove would not match its count.
     */
    private void onLoadMoreRowChanged(boolean wasShown) {
        if (wasShown != isShowLoadMore()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getContentItemCount() + (isShowLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore() && position == getContentItemCount()) {
            return TYPE_LOAD_MORE;
        }
        return getContentItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
            return new LoadMoreHolder(view);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadMoreHolder) {
            return;
        }
        onBindContentViewHolder(holder, position);
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
