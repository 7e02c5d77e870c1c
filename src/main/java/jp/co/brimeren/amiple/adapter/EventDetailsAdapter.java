/*
 * Feeds the event details screen's RecyclerView from a list of strings: row 0 is the event header,
 * rows 1 and 8 are section titles, and the rest are person rows. When a load-more view is set, one
 * extra last row shows it. loadMore appends string-array entries in front of that row, and refresh
 * restores the first 15 rows. The header holder gets the delegate so it can report event taps.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.holder_view.EventDetailsItemHeaderHolder;
import jp.co.brimeren.amiple.holder_view.EventDetailsItemHolder;
import jp.co.brimeren.amiple.holder_view.EventDetailsItemTitleHolder;

public class EventDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int HEADER_TYPE = 0;
    public static final int TITLE_ITEM_TYPE = 1;
    public static final int ITEM_TYPE_MATCH = 2;
    public static final int ITEM_TYPE_FAVORITE = 3;
    public static final int TYPE_LOAD_MORE = 4;

    /**
     * One string per row, without the load-more row; title rows hold their caption and the other
     * rows hold an empty string or an appended entry.
     */
    private ArrayList<String> mListUser;
    protected View customLoadMoreView = null;
    private LayoutInflater mInflater;
    private AbstractActivity mActivity;
    private CallBackEventDetailListener mDelegate;

    /**
     * Plain holder for the load-more row; it is never passed to a bind method.
     */
    static class ItemVH extends RecyclerView.ViewHolder {
        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public EventDetailsAdapter(AbstractActivity activity, CallBackEventDetailListener delegate) {
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mDelegate = delegate;
        InitScreen();
    }

    /**
     * Builds exactly 15 rows, with captions at indexes 1 and 8 to match the title positions used
     * by getItemViewType.
     */
    public void InitScreen() {
        mListUser = new ArrayList<>();

        for (int i = 0; i < 15; i++) {
            if(i==1){
                mListUser.add(mActivity.getString(R.string.text_title_person_anxious));
            }else if(i==8){
                mListUser.add(mActivity.getString(R.string.text_title_person_prefer_matches));
            }else{
                mListUser.add("");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE_ITEM_TYPE) {
            View friend_title_search = mInflater.inflate(R.layout.layout_item_list_friend_title_search, parent, false);
            return new EventDetailsItemTitleHolder(friend_title_search, mActivity);
        }else if(viewType == HEADER_TYPE) {
            View header_event = mInflater.inflate(R.layout.layout_event_details_info, parent, false);
            return new EventDetailsItemHeaderHolder(header_event, mActivity, mDelegate);
        }else if (viewType == TYPE_LOAD_MORE) {
            // Every load-more holder wraps the same customLoadMoreView instance instead of
            // inflating a new view.
            return new ItemVH(customLoadMoreView);
        }
        View friend_item = mInflater.inflate(R.layout.layout_item_friend_default, parent, false);
        return new EventDetailsItemHolder(friend_item, mActivity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row's index equals mListUser.size(), which would be out of range for
        // mListUser.get, but its ItemVH matches none of these checks.
        if (holder instanceof EventDetailsItemTitleHolder) {
            ((EventDetailsItemTitleHolder) holder).onBindHolder(mListUser.get(position));
        }
        if (holder instanceof EventDetailsItemHeaderHolder) {
            ((EventDetailsItemHeaderHolder) holder).onBindHolder(mListUser.get(position));
        }
        if (holder instanceof EventDetailsItemHolder) {
            ((EventDetailsItemHolder) holder).onBindHolder(mListUser.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The load-more check comes first, so with a view set the last row is always load-more,
        // even if it falls on index 0, 1 or 8.
        if (customLoadMoreView != null && position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        } else if (position == 0) {
            return HEADER_TYPE;
        } else if (position == 1 || position == 8) {
            return TITLE_ITEM_TYPE;
        } else {
            // Every other index, including rows added by loadMore, gets the favorite type, which
            // onCreateViewHolder builds as an EventDetailsItemHolder.
            return ITEM_TYPE_FAVORITE;
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // The load-more view adds one row to the count.
        if (customLoadMoreView != null) {
            itemCount++;
        }
        return mListUser.size() + itemCount;
    }

    public void loadMore() {
        // The old size is the index the load-more row had before the append; that index now holds
        // the first added string, and the other added strings and the load-more row follow it.
        int posItemStart = mListUser.size();
        mListUser.addAll(new ArrayList<String>(Arrays.asList(mActivity.getResources().getStringArray(R.array.array_url))));
        notifyItemChanged(posItemStart);
        // Example: 15 strings plus load-more at 15; adding 5 marks row 15 changed and inserts 5
        // rows from 16, leaving 21 rows with load-more at 20.
        notifyItemRangeInserted(posItemStart + 1, mListUser.size() - posItemStart);

    }

    /**
     * getItemCount and getItemViewType read this field on every call, so setting or clearing it
     * changes the row count at once; no notification is sent from here.
     */
    public void setCustomLoadMoreView(View customLoadMoreView) {
        this.customLoadMoreView = customLoadMoreView;
    }

    /**
     * Drops appended rows and rebuilds the initial 15, then redraws everything; the load-more row
     * stays if its view is still set.
     */
    public void refresh() {
        if (mListUser != null) {
            mListUser.clear();
            InitScreen();
            notifyDataSetChanged();
        }
    }

    public interface CallBackEventDetailListener {
        void onClickViewEventDetail(int eventId);
    }
}
