/*
 * Shows the BaseData list given to setData, choosing each row's holder by mType; only header and
 * category rows are bound per position. Every tap goes to one OnItemClickListener: the header's
 * banner and three search buttons, the invite row's two buttons, and each category cell, which
 * passes its CategoryGenreData. The listener may be absent, and each handler checks for it when
 * the tap comes.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.BaseData;
import jp.co.brimeren.amiple.model.api_model.CategoryGenreData;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;

/**
 * The friend top grid. Each BaseData's mType is its view type: the header with the search
 * entries (TYPE_TOP_FRIEND_HEADER), the invite row (TYPE_TOP_FRIEND_INVITE), and 0 for the
 * CategoryGenreData cells between them.
 */
public class MainPageFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * setData stores the caller's list itself, not a copy, so later changes the caller makes to it
     * are read here.
     */
    private ArrayList<BaseData> mLstData = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onBannerClick();

        void onCategoryClick(CategoryGenreData category);

        void onFacebookClick();

        void onInviteClick();

        void onPhoneBookClick();

        void onSearchFriendByNameClick();

        void onSearchFriendClick();
    }

    public MainPageFriendAdapter(AbstractActivity activity) {
        // Only the inflater is set; the list starts empty and the listener stays null until their
        // setters run.
        mInflater = LayoutInflater.from(activity);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(ArrayList<BaseData> data) {
        // data must not be null, because getItemCount calls size on it.
        this.mLstData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLstData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // mType is used as is. Any value other than the two constants gets a CategoryVH, and
        // onBindViewHolder then casts the item to CategoryGenreData.
        return mLstData.get(position).mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BaseData.TYPE_TOP_FRIEND_HEADER) {
            return new HeaderVH(mInflater.inflate(R.layout.layout_header_mainpage_friend, parent, false));
        } else if (viewType == BaseData.TYPE_TOP_FRIEND_INVITE) {
            return new InviteVH(mInflater.inflate(R.layout.layout_footer_mainpage_friend, parent, false));
        }
        return new CategoryVH(mInflater.inflate(R.layout.layout_genre_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Invite rows need nothing per bind; their setup is all in the constructor.
        if (holder instanceof HeaderVH) {
            // Read at every bind, so a refresh after subscribing hides the banner.
            ((HeaderVH) holder).mBanner.setVisibility(AppConfig.isFreeMember() ? View.VISIBLE : View.GONE);
        } else if (holder instanceof CategoryVH) {
            ((CategoryVH) holder).onBind((CategoryGenreData) mLstData.get(position));
        }
    }

    class HeaderVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mBanner;

        HeaderVH(View itemView) {
            super(itemView);
            // Kept as a field so each bind can show or hide the banner.
            mBanner = itemView.findViewById(R.id.txtBannerSubscription);
            mBanner.setOnClickListener(this);
            // The header's four clickable views share this holder as their listener and are told
            // apart by id in onClick.
            itemView.findViewById(R.id.btnSearchFriend).setOnClickListener(this);
            itemView.findViewById(R.id.btnSearchFriendByName).setOnClickListener(this);
            itemView.findViewById(R.id.btnPhoneBook).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap before setItemClickListener, or after it has been given null, does nothing.
            if (mListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.txtBannerSubscription:
                    mListener.onBannerClick();
                    break;
                case R.id.btnSearchFriend:
                    mListener.onSearchFriendClick();
                    break;
                case R.id.btnSearchFriendByName:
                    mListener.onSearchFriendByNameClick();
                    break;
                case R.id.btnPhoneBook:
                    mListener.onPhoneBookClick();
                    break;
            }
        }
    }

    class InviteVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        InviteVH(View itemView) {
            super(itemView);
            ((TextView) itemView.findViewById(R.id.tvTextTittle)).setText(R.string.txt_search_friend);
            itemView.findViewById(R.id.btnInviteFriendFacebook).setOnClickListener(this);
            itemView.findViewById(R.id.btnInviteFriend).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.btnInviteFriendFacebook:
                    mListener.onFacebookClick();
                    break;
                case R.id.btnInviteFriend:
                    mListener.onInviteClick();
                    break;
            }
        }
    }

    class CategoryVH extends RecyclerView.ViewHolder {
        TextView mTxtName;
        ImageView mImgIcon;
        View mLayoutItem;

        CategoryVH(View itemView) {
            super(itemView);
            mTxtName = (TextView) itemView.findViewById(R.id.txtGenreName);
            mImgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            mLayoutItem = itemView.findViewById(R.id.layoutGenreItem);
        }

        /**
         * A new click listener is set on each bind and captures this category, so a recycled cell
         * reports the category it now shows.
         */
        void onBind(final CategoryGenreData category) {
            mTxtName.setText(category.getCategory_name());
            // -1 means the category has no icon.
            if (category.getCategory_icon_resource() > 0) {
                mImgIcon.setImageResource(category.getCategory_icon_resource());
            } else {
                // Cleared so a recycled cell does not keep the icon of the category it showed
                // before.
                mImgIcon.setImageDrawable(null);
            }
            mLayoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mListener is read at tap time, so a listener set after binding still gets
                    // the click.
                    if (mListener != null) {
                        mListener.onCategoryClick(category);
                    }
                }
            });
        }
    }
}
