/*
 * Fires a load-more callback when a RecyclerView is scrolled to one edge: the last item by
 * default, or the first item when the builder enables isGetOlderOnLoadMore. The isLoadingMore flag
 * works as an arm. It is set once the edge item is scrolled away from and cleared after onLoadMore
 * runs, so each arrival at the edge triggers at most one call. Instances are created through
 * Builder.
 */
package jp.co.brimeren.amiple.commonlib;

import android.support.v7.widget.RecyclerView;

import jp.co.brimeren.amiple.utils.ShowLog;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private OnScrollListener onLoadMoreListener;
    private boolean isLoadingMore = false;
    private boolean isGetOlderOnLoadMore = false;

    public interface OnScrollListener {
        void onLoadMore();
    }

    public static class Builder {
        private boolean isLoadingMore = false;
        private boolean isGetOlderOnLoadMore = false;
        private OnScrollListener mOnLoadMoreListener;

        public RecyclerScrollListener build() {
            return new RecyclerScrollListener(this);
        }

        public Builder setLoadMoreListener(OnScrollListener mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
            return this;
        }

        public Builder isLoadMore(boolean isLoadingMore) {
            this.isLoadingMore = isLoadingMore;
            return this;
        }

        public Builder isGetOlderOnLoadMore(boolean isGetOlderOnLoadMore) {
            this.isGetOlderOnLoadMore = isGetOlderOnLoadMore;
            return this;
        }
    }

    public RecyclerScrollListener(Builder builder) {
        this.isLoadingMore = builder.isLoadingMore;
        this.onLoadMoreListener = builder.mOnLoadMoreListener;
        this.isGetOlderOnLoadMore = builder.isGetOlderOnLoadMore;
        // In the older-items mode the listener always starts disarmed, so the top must be left
        // before the first call; in the default mode the builder's value is kept.
        if (isGetOlderOnLoadMore) {
            isLoadingMore = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int edgeVisiblePosition = 0;
        int totalItemCount;
        if (isGetOlderOnLoadMore) {
            if (visibleItemCount == 0) {
                edgeVisiblePosition = 0;
            } else if (visibleItemCount != 0) {
                edgeVisiblePosition = layoutManager.getPosition(layoutManager.getChildAt(0));
            }
            ShowLog.showLogDebug("CuongPH", "-----------mFirstVisibleItemCount = " + edgeVisiblePosition);
            // Arms once the first attached child is past position 0 and fires when it returns to
            // 0; an empty list also gives position 0.
            if (!isLoadingMore && edgeVisiblePosition > 0) {
                isLoadingMore = true;
            }

            // Call more items
            if (isLoadingMore && (onLoadMoreListener != null) && edgeVisiblePosition <= 0) {
                onLoadMoreListener.onLoadMore();
                isLoadingMore = false;
            }

        } else {
            if (visibleItemCount == 0) {
                edgeVisiblePosition = 0;
            } else if (visibleItemCount != 0) {
                // In this branch, the edge is the last attached child.
                edgeVisiblePosition = layoutManager.getPosition(layoutManager.getChildAt(visibleItemCount - 1));
            }
            totalItemCount = layoutManager.getItemCount();
            // Example: with 20 items, a last attached child at position 15 arms the listener and
            // position 19 fires it. Once new items bring the total to 30, position 19 is below 29,
            // so it arms again.
            if (!isLoadingMore && (edgeVisiblePosition < totalItemCount - 1)) {
                isLoadingMore = true;
            }

            // Call more items
            if (isLoadingMore && (onLoadMoreListener != null) && (edgeVisiblePosition >= totalItemCount - 1)) {
                onLoadMoreListener.onLoadMore();
                isLoadingMore = false;
            }
        }
    }
}
