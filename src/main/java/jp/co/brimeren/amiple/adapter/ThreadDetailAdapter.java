/*
 * Shows a chat thread as a RecyclerView list of CommentData rows, where each row's mTypeItem
 * selects one of five layouts: own text, own image, friend text, friend image, or a date
 * separator. The list runs oldest first: addOldComment prepends an older page and addNewComment
 * appends newer comments, and each adds a separator item when CommentData.compareDay returns false
 * at the join. Binding fills a row, routes taps to the OnItemClickListener and wires a like button
 * to likeComment or unlikeComment. Their replies update the same CommentData in place and redraw
 * its row. hasOlderMessage is a paging flag that callers set and read; the adapter only stores it.
 */
package jp.co.brimeren.amiple.adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.repro.android.Repro;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.dao.BaseParcer;
import jp.co.brimeren.amiple.holder_view.DateChatItemHolderView;
import jp.co.brimeren.amiple.holder_view.FriendChatDetailHolderView;
import jp.co.brimeren.amiple.holder_view.FriendChatImageHolderView;
import jp.co.brimeren.amiple.holder_view.MyChatDetailHolderView;
import jp.co.brimeren.amiple.holder_view.MyChatImageHolderView;
import jp.co.brimeren.amiple.model.api_model.CommentData;
import jp.co.brimeren.amiple.model.api_model.ResultGoodModel;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.UniversalImageUtility;
import jp.co.brimeren.amiple.utils.Utility;

public class ThreadDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private LayoutInflater mInflater;
  /**
   * Comment rows, oldest first, including separator items whose mTypeItem is 4. getLstMessage
   * returns this same list, so callers that change it through that reference must notify the
   * adapter themselves.
   */
  private List<CommentData> mLstComment;
  private AbstractActivity mActivity;
  /**
   * Starts true; nothing in this class changes it except setHasOlderMessage.
   */
  private boolean hasOlderMessage = true;
  /**
   * Callbacks for taps on a row's avatar, image, text or background.
   */
  public interface OnItemClickListener {
    void OnClickAvatar(String userId);

    void OnClickImageComment(View src, String commentImagePath);

    void OnClickTextComment(int adapterPosition);

    void OnClickOutside();
  }

  private OnItemClickListener mListener;

  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  /**
   * Keeps the activity for resources, the date text and HTTP tasks, and starts with an empty list.
   */
  public ThreadDetailAdapter(AbstractActivity activity) {
    mActivity = activity;
    mInflater = LayoutInflater.from(activity);
    mLstComment = new ArrayList<>();
  }

  public boolean hasOlderMessage() {
    return hasOlderMessage;
  }

  public void setHasOlderMessage(boolean hasOlderMessage) {
    this.hasOlderMessage = hasOlderMessage;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ShowLog.showLogDebug("DebugTag","-onCreateViewHolder--- view type = " + viewType);
    RecyclerView.ViewHolder holder = null;
    // 0: my text, 1: my image, 2: friend text, 3: friend image, other: date separator
    switch (viewType) {
      // The value comes from getItemViewType, which returns the row's mTypeItem, so any value
      // outside 0 to 3, such as the 4 used for separators, falls through to the default branch.
      case 1:
        View view = mInflater.inflate(R.layout.layout_item_my_chat_image_detail, parent, false);
        holder = new MyChatImageHolderView(view);
        break;
      case 0:
        view = mInflater.inflate(R.layout.layout_item_my_chat_detail, parent, false);
        holder = new MyChatDetailHolderView(view);
        break;
      case 2:
        view = mInflater.inflate(R.layout.layout_item_friend_chat_detail, parent, false);
        holder = new FriendChatDetailHolderView(view);
        break;
      case 3:
        view = mInflater.inflate(R.layout.layout_item_friend_chat_image_detail, parent, false);
        holder = new FriendChatImageHolderView(view);
        break;
      default:
        view = mInflater.inflate(R.layout.layout_item_date_chat_detail, parent, false);
        holder = new DateChatItemHolderView(view);
        break;
    }

    return holder;
  }

  /**
   * Binds an own text comment. Tapping the text reports the holder's adapter position, read at tap
   * time so that rows inserted after binding are counted. Tapping elsewhere in the row reports
   * OnClickOutside.
   */
  public void onBindMyTextHolder(MyChatDetailHolderView holder,final CommentData data) {
    holder.mTxtContent.setText(data.getCommentText());
    // Restores the original count color first, because a recycled holder may still carry the gray
    // set below for an earlier comment whose isGood was false.
    resetLikeCountColor(holder.txtLikeCommentCount);
    holder.mTxtTime.setText(data.getTimePostMessage());
    holder.mTxtContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mListener != null) {
          mListener.OnClickTextComment(holder.getAdapterPosition());
        }
      }
    });

    holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) mListener.OnClickOutside();
      }
    });

    holder.layoutLikeComment.setVisibility(View.VISIBLE);
    if (data.isGood()) {
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail);
    } else {
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail_disable);
      holder.txtLikeCommentCount.setTextColor(mActivity.getResources().getColor(R.color.txt_gray_default));
    }

    // The count is compared as text, so only the exact string "0" hides the number. Own rows only
    // clear the text and leave the view's visibility unchanged.
    if (data.getGoodCount().equalsIgnoreCase("0")) {
      holder.txtLikeCommentCount.setText("");
    } else {
      holder.txtLikeCommentCount.setText(data.getGoodCount());
      holder.txtLikeCommentCount.setVisibility(View.VISIBLE);
    }

    // The listener reads isGood at tap time, after any earlier reply has updated this same
    // CommentData, so each tap sends the opposite of the current state.
    holder.btnLikeComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (data.isGood()) {
          unlikeComment(holder.getAdapterPosition(), data);
        } else {
          likeComment(holder.getAdapterPosition(), data);
        }
      }
    });
  }

  /**
   * Binds an own image comment with the same like and background handling as onBindMyTextHolder,
   * loading the image from the web instead of setting text.
   */
  public void onBindMyImageHolder(MyChatImageHolderView holder, final CommentData comment) {
    UniversalImageUtility.displayImageMessageDetail(comment.getCommentImage(), holder.mImgContent, UniversalImageUtility.TYPE_SRC.FROM_WEB, new UniversalImageUtility.AnimateFirstDisplayListener() {
      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Once the bitmap arrives, the border is resized to 256dp wide at the image's aspect
        // ratio, multiplying before dividing to keep integer precision. For example, with 256dp at
        // 512px and an 800 by 600 image, the height is 512 * 600 / 800 = 384px.
        if (loadedImage != null) {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utility.dp2px(mActivity, 256), Utility.dp2px(mActivity, 256) * loadedImage.getHeight() / loadedImage.getWidth());
          holder.imgBorder.setLayoutParams(params);
          holder.imgBorder.requestLayout();
        }
      }
    });
    holder.mImgContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.OnClickImageComment(holder.mImgContent, comment.getCommentImage());
      }
    });

    holder.mTxtTime.setText(comment.getTimePostMessage());
    holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) mListener.OnClickOutside();
      }
    });
    holder.layoutLikeComment.setVisibility(View.VISIBLE);

    // Own image rows get a small right padding on the like area, and it is set again on every
    // bind.
    holder.layoutLikeComment.setPadding(0, 0, mActivity.getResources().getDimensionPixelOffset(R.dimen.padding_s), 0);
    resetLikeCountColor(holder.txtLikeCommentCount);

    if (comment.isGood()) {
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail);
    } else {
      holder.txtLikeCommentCount.setTextColor(mActivity.getResources().getColor(R.color.txt_gray_default));
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail_disable);
    }

    if (comment.getGoodCount().equalsIgnoreCase("0")) {
      holder.txtLikeCommentCount.setText("");
    } else {
      holder.txtLikeCommentCount.setText(comment.getGoodCount());
      holder.txtLikeCommentCount.setVisibility(View.VISIBLE);
    }

    holder.btnLikeComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (comment.isGood()) {
          unlikeComment(holder.getAdapterPosition(), comment);

        } else {
          likeComment(holder.getAdapterPosition(), comment);
        }
      }
    });

    holder.mTxtTime.setGravity(Gravity.CENTER);
  }

  /**
   * Binds a friend image comment. The avatar is loaded as a circle, and tapping it reports the
   * poster's user id.
   */
  public void onBindFriendImageHolder(FriendChatImageHolderView holder, final CommentData comment) {
    UniversalImageUtility.displayCircleAvatar(comment.getProfileThumbnailImage(), holder.mImgAvatar, null, UniversalImageUtility.TYPE_SRC.FROM_WEB);
    UniversalImageUtility.displayImageMessageDetail(comment.getCommentImage(), holder.mImgContent, UniversalImageUtility.TYPE_SRC.FROM_WEB, new UniversalImageUtility.AnimateFirstDisplayListener() {
      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Utility.dp2px(mActivity, 256), Utility.dp2px(mActivity, 256) * loadedImage.getHeight() / loadedImage.getWidth());
          holder.imgBorder.setLayoutParams(params);
          holder.imgBorder.requestLayout();
        }
      }
    });
    holder.mImgContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.OnClickImageComment(holder.mImgContent, comment.getCommentImage());
      }
    });
    holder.mTxtName.setText(comment.getNickName());
    holder.mTxtTime.setText(comment.getTimePostMessage());
    resetLikeCountColor(holder.txtLikeCommentCount);
    holder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.OnClickAvatar(comment.getUserId());
      }
    });

    holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) mListener.OnClickOutside();
      }
    });
    holder.layoutLikeComment.setVisibility(View.VISIBLE);

    if (comment.isGood()) {
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail);
    } else {
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail_disable);
      holder.txtLikeCommentCount.setTextColor(mActivity.getResources().getColor(R.color.txt_gray_default));
    }

    // Friend rows hide the count view with GONE at zero, where own rows only clear its text. The
    // else branch makes the view visible again for a recycled holder.
    if (comment.getGoodCount().equalsIgnoreCase("0")) {
      holder.txtLikeCommentCount.setVisibility(View.GONE);
    } else {
      holder.txtLikeCommentCount.setText(comment.getGoodCount());
      holder.txtLikeCommentCount.setVisibility(View.VISIBLE);
    }

    holder.btnLikeComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (comment.isGood()) {
          unlikeComment(holder.getAdapterPosition(), comment);
        } else {
          likeComment(holder.getAdapterPosition(), comment);
        }
      }
    });
  }

  /**
   * Binds a friend text comment, combining the avatar and name handling of friend rows with the
   * text tap handling of own text rows.
   */
  public void onBindFriendTextHolder(FriendChatDetailHolderView holder, final CommentData comment) {
    UniversalImageUtility.displayCircleAvatar(comment.getProfileThumbnailImage(), holder.mImgAvatar, null, UniversalImageUtility.TYPE_SRC.FROM_WEB);

    holder.mTxtContent.setText(comment.getCommentText());
    resetLikeCountColor(holder.txtLikeCommentCount);
    holder.mTxtTime.setText(comment.getTimePostMessage());
    holder.mTxtName.setText(comment.getNickName());
    holder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.OnClickAvatar(comment.getUserId());
      }
    });
    holder.mTxtContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mListener != null) mListener.OnClickTextComment(holder.getAdapterPosition());
      }
    });

    holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) mListener.OnClickOutside();
      }
    });
    holder.layoutLikeComment.setVisibility(View.VISIBLE);

    if (comment.isGood()) {
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail);
    } else {
      holder.btnLikeComment.setImageResource(R.drawable.drawable_btn_like_thread_detail_disable);
      holder.txtLikeCommentCount.setTextColor(mActivity.getResources().getColor(R.color.txt_gray_default));
    }

    if (comment.getGoodCount().equalsIgnoreCase("0")) {
      holder.txtLikeCommentCount.setVisibility(View.GONE);
    } else {
      holder.txtLikeCommentCount.setText(comment.getGoodCount());
      holder.txtLikeCommentCount.setVisibility(View.VISIBLE);
    }

    holder.btnLikeComment.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (comment.isGood()) {
          unlikeComment(holder.getAdapterPosition(), comment);
        } else {
          likeComment(holder.getAdapterPosition(), comment);
        }
      }
    });
  }

  /**
   * Sets the separator text and background listener, then hides the row's root view with GONE, so
   * a separator still holds a position in the list.
   */
  public void onBindDateHolder(DateChatItemHolderView holder, CommentData data) {
    holder.mTxtDate.setText(data.getCommentText());
    holder.layoutRoot.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mListener != null) mListener.OnClickOutside();
      }
    });
    holder.layoutRoot.setVisibility(View.GONE);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof MyChatImageHolderView) {
      onBindMyImageHolder((MyChatImageHolderView) holder, mLstComment.get(position));
    } else if (holder instanceof MyChatDetailHolderView) {
      onBindMyTextHolder((MyChatDetailHolderView) holder, mLstComment.get(position));
    } else if (holder instanceof FriendChatDetailHolderView) {
      onBindFriendTextHolder((FriendChatDetailHolderView) holder, mLstComment.get(position));
    } else if (holder instanceof FriendChatImageHolderView) {
      onBindFriendImageHolder((FriendChatImageHolderView) holder, mLstComment.get(position));
    } else if (holder instanceof DateChatItemHolderView) {
      onBindDateHolder((DateChatItemHolderView) holder, mLstComment.get(position));
    }
  }

  @Override
  public int getItemCount() {
    return mLstComment.size();
  }

  @Override
  public int getItemViewType(int position) {
    return mLstComment.get(position).mTypeItem;
  }

  public List<CommentData> getLstMessage() {
    return mLstComment;
  }

  /**
   * Scans from the start, so it returns the first non-separator row, which is the oldest because
   * older pages are prepended. Returns null for an empty list or one that holds only separators.
   */
  public CommentData getOldestMessage() {
    if (mLstComment.size() == 0) return null;
    for (int i = 0; i < mLstComment.size(); i++) {
      // skip date separator items (type 4)
      if (mLstComment.get(i).mTypeItem != 4) {
        return mLstComment.get(i);
      }
    }
    return null;
  }

  /**
   * Works like getOldestMessage but scans from the end, returning the newest non-separator row.
   */
  public CommentData getNewestMessage() {
    if (mLstComment.size() == 0) return null;
    for (int i = mLstComment.size() - 1; i >= 0; i--) {
      if (mLstComment.get(i).mTypeItem != 4) {
        return mLstComment.get(i);
      }
    }
    return null;
  }

  /**
   * Appends newer comments. lstComment must not be empty, since its first item is read, and the
   * caller's list is changed when a separator is added to it.
   */
  public void addNewComment(List<CommentData> lstComment) {
    // A separator is added only when rows already exist and compareDay returns false for the last
    // row and the first new comment. It carries the date text of that first new comment.
    if (mLstComment.size() > 0 && !mLstComment.get(mLstComment.size() - 1).compareDay(lstComment.get(0))) {
      CommentData dateItem = new CommentData();
      dateItem.mTypeItem = 4;
      dateItem.setCommentText(Utility.convertJPDateTimeWithDateOfWeek(mActivity, lstComment.get(0).mCreateDate));
      lstComment.add(0, dateItem);
    }

    // The start position is taken before addAll so the notification covers exactly the added rows.
    // For example, 10 existing rows plus 3 new comments and a separator give startPos 10 and 4
    // inserted items.
    int startPos = mLstComment.size();
    mLstComment.addAll(lstComment);
    notifyItemRangeInserted(startPos, lstComment.size());
  }

  public void addOldComment(List<CommentData> lstComment) {
    // Both lists must be non-empty: this compares the current first row with the last, newest,
    // item of the older page.
    if (!mLstComment.get(0).compareDay(lstComment.get(lstComment.size() - 1))) {
      CommentData dateItem = new CommentData();
      dateItem.mTypeItem = 4;
      dateItem.setCommentText(Utility.convertJPDateTimeWithDateOfWeek(mActivity, mLstComment.get(0).mCreateDate));
      // The separator goes after the older page and carries the date of the current first row,
      // which it heads. The caller's list grows by one.
      lstComment.add(dateItem);
    }
    // Prepending shifts every existing row down by lstComment.size(). This is why the bound
    // listeners read getAdapterPosition at tap time instead of keeping the position they were
    // bound with.
    mLstComment.addAll(0, lstComment);
    notifyItemRangeInserted(0, lstComment.size());
  }

  /**
   * Stores the TextView's original colors in its tag on first use and reapplies them on every
   * later bind. The instanceof check skips a tag that holds another type.
   */
  private void resetLikeCountColor(TextView txt) {
    if (txt.getTag() == null) txt.setTag(txt.getTextColors());
    if (txt.getTag() instanceof ColorStateList) txt.setTextColor((ColorStateList) txt.getTag());
  }

  /**
   * Returns null for an index out of range instead of throwing.
   */
  public CommentData getCommentByPosition(int position) {
    if (position < 0 || position >= mLstComment.size()) {
      return null;
    }
    return mLstComment.get(position);
  }
  /**
   * Ignores out-of-range positions. Otherwise it removes the row and notifies only that position.
   */
  public void removeComment(int position) {
    if (position < 0 || position >= mLstComment.size()) {
      return;
    }
    mLstComment.remove(position);
    notifyItemRemoved(position);
  }

  /**
   * POSTs comment_id. On success, the count and good id from the reply overwrite the comment, and
   * the row currently holding the comment is redrawn. On failure nothing changes, so the button
   * keeps its old state.
   */
  private void likeComment(final int position, final CommentData comment) {
    // Records a tap event with Repro before the request is sent.
    Repro.track("【タップ】コミュニティ詳細_いいね_全体");
    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String url, String result) {
        ResultGoodModel model = new BaseParcer().jsonParse(new ResultGoodModel(), result);
        comment.setGoodCount("" + model.getGoodCount());
        comment.setGoodFlg("" + model.getGoodId());
        comment.setGoodId("" + model.getGoodId());
        // The comment is looked up again by indexOf because rows may have been added or removed
        // while the request ran. If it is no longer in the list, only the detached object has been
        // updated.
        int index = mLstComment.indexOf(comment);
        if (index >= 0) {
          mLstComment.set(index, comment);
          notifyItemChanged(index);
        }
      }

      @Override
      public void onPostFailure(String url, String error) {

      }
    };
    HttpTask task = new HttpTask(mActivity, handler, true, HttpTask.MethodTask.POST);
    task.addParam("comment_id", comment.getCommentId());
    task.execute(Constant.API_URL.GOOD);
  }

  /**
   * Sends DELETE to the GOOD_ID URL filled with the comment's current good id, with no parameters.
   * A success reply is applied the same way as in likeComment, and a failure leaves everything
   * unchanged.
   */
  private void unlikeComment(final int position, final CommentData comment) {
    HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {
      @Override
      public void onPostSuccess(String url, String result) {
        ResultGoodModel model = new BaseParcer().jsonParse(new ResultGoodModel(), result);
        comment.setGoodCount("" + model.getGoodCount());
        comment.setGoodFlg("" + model.getGoodId());
        comment.setGoodId("" + model.getGoodId());
        int index = mLstComment.indexOf(comment);
        if (index >= 0) {
          mLstComment.set(index, comment);
          notifyItemChanged(index);
        }
      }

      @Override
      public void onPostFailure(String url, String error) {
      }
    };
    HttpTask task = new HttpTask(mActivity, handler, true, HttpTask.MethodTask.DELETE);
    task.execute(String.format(Constant.API_URL.GOOD_ID, comment.getGoodId()));
  }
}
