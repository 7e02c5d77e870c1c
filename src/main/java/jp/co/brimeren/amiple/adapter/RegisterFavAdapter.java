/*
 * Shows one flat list that mixes UserLikeData entries with marker strings: "footer", "add_fav" and
 * "tittle_popular_word" pick the footer, add and title rows, and every other object is a favorite
 * row. Tapping a favorite either toggles its selected flag, for popular words, or removes it from
 * the shared list; afterwards the footer row is rebound if the selection state has changed. On
 * each bind the footer's Next button is enabled only if some UserLikeData is selected, and its
 * click goes to CallBackGenreListener. setTypeScreen must be called before rows are created, since
 * holders read mTypeScreen only in their constructors.
 */
package jp.co.brimeren.amiple.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.holder_view.BaseHolder;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;
import jp.co.brimeren.amiple.utils.ShowLog;

/**
 * Class use register favorite and edit favorite screen
 */
public class RegisterFavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static final int TYPE_FAV = 0;
  public static final int TYPE_ADD_FAV = 1;
  public static final int TYPE_FOOTER = 2;
  public static final int TYPE_TITTLE_POPULAR_WORD = 3;
  public static final String FAV = "add_fav";
  public static final String FOOTER = "footer";
  public static final String TITTLE_POPULAR_WORD = "tittle_popular_word";
  private AbstractActivity mActivityMain;
  private LayoutInflater mInflater;
  private CallBackGenreListener mListener;
  private ArrayList<Object> mLstFav;
  /**
   * Footer state as of its last bind; click handlers compare it with a fresh
   * isShowRegisterButton() to decide whether the footer needs rebinding.
   */
  private boolean isShowNextButton;
  private int mTypeScreen = 0;

  public RegisterFavAdapter(AbstractActivity context, ArrayList<Object> lstFav,
      CallBackGenreListener listener) {
    mActivityMain = context;
    mInflater = LayoutInflater.from(mActivityMain);
    mListener = listener;
    // The caller's list is kept by reference, so removals made here are seen by the caller too.
    mLstFav = lstFav;
    ShowLog.showLogDebug("LocPB", "---RegisterFavAdapter--------" + lstFav.size());
  }

  @Override
  public int getItemCount() {
    return mLstFav.size();
  }

  @Override
  public long getItemId(int position) {
    return getItemViewType(position);
  }

  @Override
  public int getItemViewType(int position) {
    // Marker strings are tested in turn; any other String, or any non-String, falls to TYPE_FAV,
    // e.g. "footer" gives 2 and a UserLikeData gives 0.
    if (mLstFav.get(position) instanceof String && TextUtils.equals(mLstFav.get(position).toString(), FOOTER)) {
      return TYPE_FOOTER;
    } else if (mLstFav.get(position) instanceof String && TextUtils.equals(mLstFav.get(position).toString(), FAV)){
      return TYPE_ADD_FAV;
    } else if (mLstFav.get(position) instanceof String && TextUtils.equals(mLstFav.get(position).toString(), TITTLE_POPULAR_WORD)){
      return TYPE_TITTLE_POPULAR_WORD;
    } else {
      return TYPE_FAV;
    }
  }

  /**
   * True as soon as any UserLikeData in the list is selected; marker strings are skipped, so a
   * list holding only markers gives false.
   */
  public boolean isShowRegisterButton() {
    for (Object item : mLstFav) {
      if (item instanceof UserLikeData && ((UserLikeData) item).isSelected()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only footer and favorite rows are bound here; add and title rows keep whatever their
    // inflated layout shows.
    if (getItemViewType(position) == TYPE_FOOTER) {
      ((RegisterFAVFooterHolder) holder).onBindHolder();
    }
    if (getItemViewType(position) == TYPE_FAV) {
      RegisterFavItemVH viewHolder = (RegisterFavItemVH) holder;
      viewHolder.onBindViewHolder(TYPE_FAV, position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int i) {
    if (i == TYPE_FOOTER) {
      View view = mInflater.inflate(R.layout.layout_genre_footer, parent, false);
      return new RegisterFAVFooterHolder(view);
    } else  if (i == TYPE_ADD_FAV) {
      View view = mInflater.inflate(R.layout.layout_item_add_favorite, parent, false);
      return new RegisterFavItemVH(view);
    } else  if (i == TYPE_TITTLE_POPULAR_WORD) {
      View view = mInflater.inflate(R.layout.layout_item_register_fav_tittle_popular_word, parent, false);
      return new TittlePopularWord(view);
    } else {
      View view = mInflater.inflate(R.layout.layout_item_favorite, parent, false);
      return new RegisterFavItemVH(view);
    }
  }

  public void setIsShowNextButton(boolean isShowNextButton) {
    this.isShowNextButton = isShowNextButton;
  }


  /**
   * Replaces the list by reference and redraws every row, so the footer state is recomputed on its
   * next bind.
   */
  public void setLstFav(ArrayList<Object> mLstFav) {
    this.mLstFav = mLstFav;
    notifyDataSetChanged();
    ShowLog.showLogDebug("LocPB", "----addFav----mLstFav: " + mLstFav.size());
  }

  public void setTypeScreen(int typeScreen) {
    this.mTypeScreen = typeScreen;
  }

  public interface CallBackGenreListener {

    void callBackRegisterCategory();

  }

  public class RegisterFAVFooterHolder extends BaseHolder implements View.OnClickListener {

    @BindView(R.id.imgNext)
    Button mBtnNext;

    /**
     * mBtnNext must already be set by super(itemView), and mTypeScreen is read once here, so a
     * later setTypeScreen does not relabel an existing footer.
     */
    public RegisterFAVFooterHolder(View itemView) {
      super(itemView);
      if(mTypeScreen == 1) {
        mBtnNext.setText(mActivityMain.getResources().getText(R.string.txt_decide));
      }
    }

    @Override
    public void InitHolder(View v) {
      mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onBindHolder(Object object) {

    }

    public void onBindHolder() {
      // Caches the recomputed state so the item click handlers can tell when it changes.
      isShowNextButton = isShowRegisterButton();
      mBtnNext.setEnabled(isShowNextButton);
    }

    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.imgNext:
          mListener.callBackRegisterCategory();
          break;
      }
    }
  }

  public class RegisterFavItemVH extends RecyclerView.ViewHolder {

    LinearLayout layoutItemRoot;
    TextView txtFavName;
    private String mFavoriteName;
    ImageView imgFavIcon ;

    public RegisterFavItemVH(View itemView) {
      super(itemView);
      layoutItemRoot = (LinearLayout) itemView.findViewById(R.id.layoutItemFavRoot);
      txtFavName = (TextView) itemView.findViewById(R.id.txtFavName);
      imgFavIcon = (ImageView) itemView.findViewById(R.id.imgFavIcon);
      // Like the footer, this label depends on mTypeScreen only at creation time.
      if(mTypeScreen == 1){
          txtFavName.setText("アーティストを選択してください");
      }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(int type, final int position) {
      if (type == TYPE_FAV) {
        if (mLstFav.get(position) instanceof UserLikeData) {
          final UserLikeData userLikeData = (UserLikeData) mLstFav.get(position);
          mFavoriteName = userLikeData.getLikeName();
          imgFavIcon.setSelected(userLikeData.isSelected());
          // The listener captures this binding's userLikeData, so it is replaced on every bind to
          // follow the holder's current item.
          layoutItemRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              // Popular words stay in the list and flip their selection on the icon, the data and
              // the row together; other entries are removed.
              if(userLikeData.isPopularWord()){
                  boolean newSelectState = !userLikeData.isSelected();
                  imgFavIcon.setSelected(newSelectState);
                  userLikeData.setIsSelected(newSelectState);
                  layoutItemRoot.setSelected(newSelectState);
              }else{
                  // The position is read at click time rather than the bound position, because
                  // earlier removals shift indexes; NO_POSITION means the holder is no longer tied
                  // to a row.
                  if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                      return;
                  }
                  mLstFav.remove(getAdapterPosition());
                  notifyItemRemoved(getAdapterPosition());
              }
              // Example: nothing selected, so isShowNextButton is false; selecting a popular word
              // makes isShowRegisterButton() true, the values differ, and the last row, when it is
              // a marker string such as the footer, is rebound and enables Next.
              if (mLstFav.get(mLstFav.size()-1) instanceof String && isShowNextButton != isShowRegisterButton()) {//refresh footer when the Next button state changes
                notifyItemChanged(mLstFav.size() - 1);
              }
            }
          });

          txtFavName.setText(mFavoriteName);
          layoutItemRoot.setSelected(userLikeData.isSelected());
        }
      } else {
        layoutItemRoot.setBackground(mActivityMain.getResources().getDrawable(R.drawable.drawable_edit_text));
        imgFavIcon.setImageResource(R.drawable.drawable_plus_register);
      }
    }
  }

  static class TittlePopularWord extends RecyclerView.ViewHolder {

    public TittlePopularWord(View itemView) {
      super(itemView);
    }
  }
}
