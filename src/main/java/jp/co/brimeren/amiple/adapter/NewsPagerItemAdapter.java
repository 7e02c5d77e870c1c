/*
 * Feeds a RecyclerView with news rows, each showing a poster avatar, title, relative post time,
 * optional picture, mouth title, news host, like and comment counts, and the latest comment. Rows
 * live in mLstData, which setData replaces and loadMore extends. onBindContentViewHolder hands
 * each row to OnBindNewsItemHolder, which fills the ItemNews holder and sends every tap to the
 * NewsSocialController given by setNewsController. That controller must be set before any row is
 * tapped, because every listener calls it directly. Like and unlike replies replace the row in the
 * list, and setModifyItemData patches counts from outside.
 */
package jp.co.brimeren.amiple.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.dialog.DialogFunctionOneItem;
import jp.co.brimeren.amiple.event_fragments.NewsSocialController;
import jp.co.brimeren.amiple.model.api_model.HomeData;
import jp.co.brimeren.amiple.model.api_model.MouthData;
import jp.co.brimeren.amiple.model.api_model.NewsData;
import jp.co.brimeren.amiple.model.api_model.UserData;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class NewsPagerItemAdapter extends AbstractAdapter
        implements DialogFunctionOneItem.CallBackListener {

    /**
     * The only view type; getContentItemViewType returns it for every position.
     */
    public static final int TYPE_NEWS = 0;
    private AbstractActivity mContext;
    /**
     * Backing rows; each position passed to the content callbacks indexes this list directly.
     */
    private ArrayList<NewsData> mLstData;
    private List<String> mUrl;
    private NewsSocialController mNewsController;
    public static ArrayList<MouthData> mLstBannerPost;
    private int offsetId;
    private UserData userView;
    private String newsType;
    private boolean isShowEventOverDate = false;

    public int getOffsetId() {
        return offsetId;
    }

    public UserData getViewUser() {
        return userView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; mInflater
        // is set in the constructor.
        View main = mInflater.inflate(R.layout.layout_item_news, parent, false);
        return new ItemNews(main);
    }


    @Override
    protected void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemNews) {
            OnBindNewsItemHolder((ItemNews) holder, mLstData.get(position), position);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        return TYPE_NEWS;
    }


    /**
     * Holds one row's views; its fields are filled by ButterKnife.bind, which must run before the
     * setters below touch them.
     */
    static class ItemNews extends RecyclerView.ViewHolder {
        @BindView(R.id.imgFriendAvatar)
        ImageView imgFriendAvatar;
        @BindView(R.id.txtTitle)
        TextView txtTitle;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.imgMain)
        ImageView imgMain;
        @BindView(R.id.txtMouthTitle)
        TextView txtMouthTitle;
        @BindView(R.id.txtNewsUrl)
        TextView txtNewsUrl;
        @BindView(R.id.gLikeCm)
        RelativeLayout gLikeCm;
        @BindView(R.id.txtLike)
        TextView txtLike;
        @BindView(R.id.txtComment)
        TextView txtComment;
        @BindView(R.id.tv_like)
        TextView tv_like;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.imgCommentImage)
        ImageView imgCommentImage;
        @BindView(R.id.txtReadMoreComment)
        TextView txtReadMoreComment;
        @BindView(R.id.vgLastComment)
        LinearLayout vgLastComment;
        @BindView(R.id.txtCommentContent)
        TextView txtCommentContent;
        @BindView(R.id.btnShareSNS)
        LinearLayout btnShareSNS;

        public ItemNews(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Hides the mouth title for null or empty text but still sets the text, so a recycled row
         * never keeps the previous row's title.
         */
        public void setMouthTitle(String mouth_title) {
            if (mouth_title == null || mouth_title.equals("")) {
                txtMouthTitle.setVisibility(View.GONE);
            } else {
                txtMouthTitle.setVisibility(View.VISIBLE);
            }
            txtMouthTitle.setText(mouth_title);
        }

        /**
         * Same rule for the news host: gone when null or empty, otherwise shown with the given
         * text.
         */
        public void setNewsUrl(String news_host) {
            if (news_host == null || news_host.equals("")) {
                txtNewsUrl.setVisibility(View.GONE);
            } else {
                txtNewsUrl.setVisibility(View.VISIBLE);
            }
            txtNewsUrl.setText(news_host);
        }

    }

    /**
     * mInflater is inherited and must be set here because onCreateContentViewHolder uses it. The
     * list starts empty, so the counts stay zero until setData or loadMore.
     */
    public NewsPagerItemAdapter(AbstractActivity context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mUrl = new ArrayList<>(Arrays.asList(context.getResources()
                .getStringArray(R.array.array_url)));
        mLstData = new ArrayList<>();
    }

    public void setNewsController(NewsSocialController newsController) {
        this.mNewsController = newsController;
    }


    /**
     * Every listener is set again on each bind because holders are recycled. This way a tap always
     * reaches the NewsData now shown, which is captured as objMainData.
     */
    public void OnBindNewsItemHolder(final ItemNews vh, final NewsData objMainData, final int pos) {
        vh.btnShareSNS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickShareSNS(objMainData);
            }
        });

        vh.txtTitle.setText(objMainData.getTitle());
        vh.imgFriendAvatar.setVisibility(View.VISIBLE);
        vh.imgFriendAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickToProfile(objMainData.getUser_id());
            }
        });

        UniversalImageUtility.displayCircleAvatar(objMainData.getProfile_thumbnail_image(),
                vh.imgFriendAvatar);

        // Post time is relative to now: create_date is parsed as a 14-digit
        // year-month-day-hour-minute-second string and compared with the current calendar to build
        // the label.
        Calendar current = Calendar.getInstance();
        String timePost = Utility.calculatorTimePost(
                Utility.parseStringToDate(objMainData.getCreate_date(), "yyyyMMddHHmmss"), current, mContext);
        vh.txtDate.setText(timePost);

        vh.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickToMouthInfo(objMainData);
            }
        });

        vh.txtMouthTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickToMouthInfo(objMainData);
            }
        });

        // An empty image string hides the picture, so getImage() must not return null here.
        if (objMainData.getImage().equals("")) {
            vh.imgMain.setVisibility(View.GONE);
        } else {
            vh.imgMain.setVisibility(View.VISIBLE);
            UniversalImageUtility.displayImageEvent(objMainData.getImage(), vh.imgMain,
                    objMainData.getCategory_name());
            // The click listener is attached only when the picture is shown.
            vh.imgMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNewsController.onClickToMouthInfo(objMainData);
                }
            });
        }

        vh.setMouthTitle(objMainData.getMouth_title());
        vh.setNewsUrl(objMainData.getNews_host());
        // Like and comment counts are inserted into format strings taken from resources.
        vh.txtLike.setText(String.format(mContext.getString(R.string.text_like3),
                objMainData.getGood_count()));
        vh.txtComment.setText(String.format(mContext.getString(R.string.text_count_comment3),
                objMainData.getComment_count()));

        // Liked rows get the red icon and text colour, and other rows get the disabled icon and
        // fav-background colour. Both branches set both properties, so a recycled row never keeps
        // the old look.
        if (objMainData.isGoodFlg()) {
            vh.tv_like.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.drawable_like_ic), null, null, null);
            vh.tv_like.setTextColor(mContext.getResources().getColor(R.color.txt_red_default));
        } else {
            vh.tv_like.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.drawable_like_ic_disable), null, null, null);
            vh.tv_like.setTextColor(mContext.getResources().getColor(R.color.bg_item_fav));
        }

        // The flag is read at tap time from objMainData, so a tap toggles: a liked row sends
        // unlike and any other row sends like. The reply's NewsData replaces the row, which
        // rebinds with the new flag and counts.
        vh.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsSocialController.HttpPostListener httpPostListener =
                        new NewsSocialController.HttpPostListener() {
                            @Override
                            public void onPostSuccess(NewsData objData) {
                                // The position is looked up when the response arrives, so it
                                // follows the row if it moved, and nothing changes if it is gone.
                                final int itemPosition = mLstData.indexOf(objMainData);
                                if (itemPosition < 0) {
                                    return;
                                }
                                mLstData.set(itemPosition, objData);
                                notifyItemChanged(itemPosition);
                            }
                        };
                if (objMainData.isGoodFlg()) {
                    mNewsController.unLikeMouth(objMainData, httpPostListener);
                } else {
                    mNewsController.likeMouth(objMainData, httpPostListener);
                }
            }
        });

        // The count area, comment button, comment text and read-more link all open the same thread
        // screen for this row.
        vh.gLikeCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickToThreadInfo(objMainData);
            }
        });

        vh.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickToThreadInfo(objMainData);
            }
        });

        vh.txtCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickToThreadInfo(objMainData);
            }
        });

        vh.txtReadMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsController.onClickToThreadInfo(objMainData);
            }
        });

        // Only the first element of comment_data is shown. An empty array hides the whole comment
        // block, and the array must not be null.
        if (objMainData.getComment_data().length < 1) {
            vh.vgLastComment.setVisibility(View.GONE);
        } else {
            // Tapping the commenter's avatar opens that commenter's profile, not the poster's.
            vh.imgCommentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNewsController.onClickToProfile(objMainData.getComment_data()[0].getUserId());
                }
            });

            vh.vgLastComment.setVisibility(View.VISIBLE);
            UniversalImageUtility.displayCircleAvatar(objMainData.getComment_data()[0]
                    .getProfileThumbnailImage(), vh.imgCommentImage);
            vh.txtCommentContent.setText(objMainData.getComment_data()[0].getCommentText());
        }
    }


    @Override
    protected int getContentItemCount() {
        return mLstData.size();
    }



    /**
     * Appends after the current rows and reports only the new range. For example, 10 rows plus 5
     * new ones notifies an insertion at position 10 with count 5. lstData must not be null.
     */
    public void loadMore(final ArrayList<NewsData> lstData) {
        int temp = mLstData.size();
        mLstData.addAll(lstData);
        notifyItemRangeInserted(temp, lstData.size());
    }

    /**
     * Finds the first row whose mouth id matches by == and copies only the like count, comment
     * count and like flag into that existing object; its other fields stay as they were. With no
     * match, the list and views are left unchanged.
     */
    public void setModifyItemData(NewsData objData) {

        int indexObjToUpdate = -1;
        for (NewsData mLst : mLstData) {
            if (mLst.getMouth_id() == objData.getMouth_id()) {
                indexObjToUpdate = mLstData.indexOf(mLst);
                break;
            }
        }

        if (indexObjToUpdate > -1) {
            mLstData.get(indexObjToUpdate).setGood_count(objData.getGood_count());
            mLstData.get(indexObjToUpdate).setComment_count(objData.getComment_count());
            mLstData.get(indexObjToUpdate).setIs_good(objData.getIs_good());
            notifyItemChanged(indexObjToUpdate);
        }
    }


    public void setUserView(UserData userView) {
        this.userView = userView;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes made by the caller or by this
     * adapter are shared. With isMyPost, an empty NewsData is inserted at index 0 of that same
     * list, shifting every row down by one.
     */
    public void setData(ArrayList<NewsData> lstData, boolean isMyPost) {
        mLstData = lstData;
        if (isMyPost) {
            // an empty item is put in front of the list
            mLstData.add(0, new NewsData());
        }
        // Full refresh, because the whole list may differ from the one shown before.
        notifyDataSetChanged();
    }

    public void setOffsetId(int offsetId) {
        this.offsetId = offsetId;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    @Override
    public void callBackFunction(int type, HomeData mData, int deletedCount) {
    }

    @Override
    public int getItemCount() {
        // Returns the list size, the same value as getContentItemCount.
        return mLstData.size();
    }

    @Override
    public long getItemId(int position) {
        return getItemViewType(position);
    }

    /**
     * Returns null when there is no list or no rows, otherwise the row at size - 1, for example
     * index 4 of 5.
     */
    public NewsData getLastItem() {
        if(mLstData != null && mLstData.size() > 0) {
            return mLstData.get(mLstData.size() - 1);
        }
        return null;
    }
}
