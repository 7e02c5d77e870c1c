/*
 * Feeds a RecyclerView on the event-details comment screen whose first row is a content view
 * holding a back button, while every other row uses a separate comment row layout. The constructor
 * appends an entry to the given list so the count is at least one, getItemViewType picks the
 * layout by position, and onCreateViewHolder inflates the matching holder. The back button reaches
 * backActivity through the static mActivity.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;

public class EventDetailsCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements View.OnClickListener {

    private ArrayList<String> mLstComment;
    private LayoutInflater mInflater;
    /**
     * Static so the static nested holder can reach them; every constructor call overwrites them
     * for all instances of this adapter.
     */
    private static AbstractActivity mActivity;
    private static OnListCommentListener mDelegate;

    public static final int HEADER_TYPE = 0x00;
    public static final int CONTENT_TYPE = 0x01;
    public static final int ITEM_TYPE = 0x02;

    /**
     * The list is kept by reference, so the appended entry lands in the caller's own list; an
     * empty list therefore yields exactly one row, the content view.
     */
    public EventDetailsCommentAdapter(AbstractActivity activity, ArrayList<String> data, OnListCommentListener delegate) {
        this.mActivity = activity;
        this.mLstComment = data;
        this.mDelegate = delegate;
        mInflater = LayoutInflater.from(activity);
        // content
        mLstComment.add("content");
    }


    @Override
    public int getItemCount() {
        return mLstComment.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets CONTENT_TYPE; every other position, for example 1 and 2 in a
        // three-entry list, gets ITEM_TYPE.
        if (position == 0) {
            return CONTENT_TYPE;
        }
        return ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // The holder class follows the view type, which onBindViewHolder later tells apart with
        // instanceof.
        if (viewType == CONTENT_TYPE) {
            view = mInflater.inflate(R.layout.fragment_event_detail_comment, parent, false);
            vh = new EventDetailsCommentHolder(view);
        } else {
            view = mInflater.inflate(R.layout.fragment_event_detail_comment_row, parent, false);
            vh = new EventDetailsCommentItemHolder(view);
        }

        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventDetailsCommentHolder) {
            EventDetailsCommentHolder evDetailCommentHolder = (EventDetailsCommentHolder) holder;

        } else {
            EventDetailsCommentItemHolder evDetailCommentItemHolder = (EventDetailsCommentItemHolder) holder;


        }
    }

    static class EventDetailsCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.btnBack)
        Button mBtnBack;

        public EventDetailsCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBtnBack.setOnClickListener(this);
        }

        /**
         * Leaves the screen through the activity in the adapter's static field, so an adapter must
         * have been constructed before any tap.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    mActivity.backActivity();
                    break;
                default:
                    break;
            }
        }
    }

    static class EventDetailsCommentItemHolder extends RecyclerView.ViewHolder {
        public EventDetailsCommentItemHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Handles btnBack the same way as the holder; other view ids fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                mActivity.backActivity();
                break;
        }
    }

    /**
     * Callback type that the constructor stores in mDelegate.
     */
    public interface  OnListCommentListener{
         void OnCommentDetailClick();
    }
}
