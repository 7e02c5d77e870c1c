/*
 * Lists events as rows showing only each event's title. setData swaps in a new list and redraws
 * everything, getItem exposes the entry behind a position, and every row uses the same ItemVH
 * holder, which writes the title in its own onBindViewHolder.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.EventData;

public class EventFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<EventData> mLstResult = new ArrayList<>();
    private LayoutInflater mInflater;

    public EventFilterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

    }

    public void setData(ArrayList<EventData> data) {
        // A null list is ignored and the previous rows stay; a non-null one is kept by reference,
        // not copied.
        if (data != null) {
            this.mLstResult = data;
            notifyDataSetChanged();
        }

    }

    /**
     * Positions outside 0 to size-1 throw IndexOutOfBoundsException from the list.
     */
    public EventData getItem(int position) {
        return mLstResult.get(position);
    }

    @Override
    public int getItemCount() {
        return mLstResult.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_item_event_filter, parent, false);
        return new ItemVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemVH.
        ItemVH itemVH = (ItemVH) holder;
        itemVH.onBindViewHolder(mLstResult.get(position));
    }

    static class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.eventTitle)
        TextView eventTitle;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBindViewHolder(EventData data) {
            eventTitle.setText(data.getEventTitle());
        }
    }

}
