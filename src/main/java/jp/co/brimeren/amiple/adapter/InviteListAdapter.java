/*
 * Shows a row for each invited user or group and lets each row remove itself. modifyItem toggles
 * an entry's membership, adding it at the end if absent and removing it otherwise, and sends the
 * matching per-item notifications. The adapter works on the caller's list directly, so these edits
 * also change that list.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.ImageGroupView;
import jp.co.brimeren.amiple.model.api_model.GroupData;
import jp.co.brimeren.amiple.model.api_model.UserData;

public class InviteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<Object> mLstItem;
    private OnItemClickListener mListener;

    public InviteListAdapter(Context context, ArrayList<Object> data) {
        mInflater = LayoutInflater.from(context);
        mLstItem = data;
    }

    public void setItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemVH(mInflater.inflate(R.layout.layout_item_friend_invited, parent, false));
    }

    public ArrayList<Object> getmLstItem() {
        return mLstItem;
    }

    /**
     * Membership is tested with equals through contains and indexOf, so an equal but distinct
     * object counts as present and gets removed.
     */
    public void modifyItem(Object item){
        if(mLstItem.contains(item)){
            int position = mLstItem.indexOf(item);
            mLstItem.remove(position);
            notifyItemRemoved(position);
            // The add icon shows only for positions above 0, so when the first entry goes, the new
            // first row is rebound to hide it. For example, removing index 0 of three leaves two
            // and refreshes the new index 0.
            if(position == 0 && getItemCount() > 0)
                notifyItemChanged(0);
        }else{
            mLstItem.add(item);
            notifyItemInserted(mLstItem.size()-1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemVH) holder).onBindViewHolder(mLstItem.get(position));
    }

    public void setmLstItem(ArrayList<Object> mLstItem) {
        this.mLstItem = mLstItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLstItem.size();
    }

    public interface OnItemClickListener {
        void OnClickRemoveItem(Object data);
    }

    class ItemVH extends RecyclerView.ViewHolder {

        @BindView(R.id.imgFriend)
        ImageGroupView mImgFriend;
        @BindView(R.id.btnRemove)
        Button btnRemove;
        @BindView(R.id.imgAdd)
        ImageView imgAdd;

        public ItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A user gives one profile thumbnail, a group gives its own thumbnail list, and any other
         * entry gives an empty list.
         */
        public void onBindViewHolder(final Object item) {
            ArrayList<String> lstImg = new ArrayList<>();

            if (item instanceof UserData) {
                lstImg.add(((UserData) item).getProfileThumb());
            }

            if (item instanceof GroupData) {
                lstImg = ((GroupData) item).getGroupThumbnailImages();
            }

            mImgFriend.setData(lstImg);

            imgAdd.setVisibility(getAdapterPosition() > 0? View.VISIBLE:View.GONE);

            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps while the holder has no adapter position, such as during its
                    // removal animation.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // The entry is removed before the listener is told, so the listener sees the
                    // list without it.
                    modifyItem(item);
                    if (mListener != null)
                        mListener.OnClickRemoveItem(item);
                }
            });
        }
    }
}
