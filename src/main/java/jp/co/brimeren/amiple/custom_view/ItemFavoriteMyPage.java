/*
 * Fills a three-slot favorites layout from a list whose entries are either plain String labels or
 * UserLikeData records, and reports taps back by like id. getView inflates a fresh layout, binds
 * the six slot views through ButterKnife, then walks the list placing each entry into the slot for
 * its position. A UserLikeData entry also stores its id as the slot's tag and may reveal the
 * slot's same icon, and onClick later reads that tag and passes it to the listener. The icon flag
 * is read inside getView, so setShowSameIcon must be called before getView, while the listener is
 * read only at tap time.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.model.api_model.UserLikeData;

public class ItemFavoriteMyPage implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in getView; each getView call rebinds these six fields to the
     * newly inflated view, so they refer to the most recently built one.
     */
    @BindView(R.id.txtFavorite1)
    TextView mTxtFavorite1;
    @BindView(R.id.imgSameFavorite1)
    ImageView mImgFavoriteSame1;
    @BindView(R.id.txtFavorite2)
    TextView mTxtFavorite2;
    @BindView(R.id.imgSameFavorite2)
    ImageView mImgFavoriteSame2;
    @BindView(R.id.txtFavorite3)
    TextView mTxtFavorite3;
    @BindView(R.id.imgSameFavorite3)
    ImageView mImgFavoriteSame3;

    /**
     * Null until setItemClickListener is called, and taps are dropped while it is null.
     */
    private OnItemFavoriteListener mListener;
    /**
     * Kept as given, not copied, so changes the caller makes to the list before getView show up in
     * the built view.
     */
    private List<Object> mLstData;
    LayoutInflater inflater;
    /**
     * Defaults to true, so common likes show their icon unless this is turned off before getView.
     */
    private boolean isShowSameIcon = true;

    public ItemFavoriteMyPage(Context context, List<Object> mLstData) {
        this.mLstData = mLstData;
        inflater = LayoutInflater.from(context);
    }

    public View getView() {
        // A null parent with attachToRoot false returns the view detached for the caller to add,
        // and its root layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.layout_my_page_favorite_item, null, false);
        ButterKnife.bind(this, view);
        // The slot is chosen by position only: index 0 and 1 map to the first two slots and every
        // index from 2 up writes the third, so with five entries slot three ends with the fifth
        // entry's text. An empty list returns the layout as inflated.
        for (int index = 0; index < mLstData.size(); index++) {
            if (mLstData.get(index) instanceof String) {
                // Plain labels get no tag, so onClick ignores taps on them even though a listener
                // is attached.
                String text = (String) mLstData.get(index);
                if (index == 0) {
                    this.mTxtFavorite1.setText(text);
                    this.mTxtFavorite1.setVisibility(View.VISIBLE);
                    this.mTxtFavorite1.setOnClickListener(this);
                } else if (index == 1) {
                    this.mTxtFavorite2.setText(text);
                    this.mTxtFavorite2.setVisibility(View.VISIBLE);
                    this.mTxtFavorite2.setOnClickListener(this);
                } else {
                    this.mTxtFavorite3.setText(text);
                    this.mTxtFavorite3.setVisibility(View.VISIBLE);
                    this.mTxtFavorite3.setOnClickListener(this);
                }
            } else if (mLstData.get(index) instanceof UserLikeData) {
                UserLikeData likeData = (UserLikeData) mLstData.get(index);
                if (index == 0) {
                    this.mTxtFavorite1.setTag(likeData.getLikeId());
                    this.mTxtFavorite1.setText(likeData.getLikeName());
                    this.mTxtFavorite1.setVisibility(View.VISIBLE);
                    this.mTxtFavorite1.setOnClickListener(this);
                    // The icon is only made visible here and never hidden, so whether it starts
                    // hidden depends on the layout.
                    if (likeData.isCommon() && isShowSameIcon) {
                        this.mImgFavoriteSame1.setVisibility(View.VISIBLE);
                    }
                } else if (index == 1) {
                    this.mTxtFavorite2.setTag(likeData.getLikeId());
                    this.mTxtFavorite2.setText(likeData.getLikeName());
                    this.mTxtFavorite2.setVisibility(View.VISIBLE);
                    this.mTxtFavorite2.setOnClickListener(this);
                    if (likeData.isCommon() && isShowSameIcon) {
                        this.mImgFavoriteSame2.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.mTxtFavorite3.setTag(likeData.getLikeId());
                    this.mTxtFavorite3.setText(likeData.getLikeName());
                    this.mTxtFavorite3.setVisibility(View.VISIBLE);
                    this.mTxtFavorite3.setOnClickListener(this);
                    if (likeData.isCommon() && isShowSameIcon) {
                        this.mImgFavoriteSame3.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtFavorite1:
            case R.id.txtFavorite2:
            case R.id.txtFavorite3:
                // Slots filled from String entries carry no tag and are dropped here; the id
                // reaches the listener as the tag's toString text.
                if (mListener != null && v.getTag() != null)
                    mListener.OnItemFavoriteClick(v.getTag().toString());
                break;
        }
    }

    public void setItemClickListener(OnItemFavoriteListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Affects only views built by later getView calls, since the flag is read while the slots are
     * filled.
     */
    public void setShowSameIcon(boolean isShowSameIcon) {
        this.isShowSameIcon = isShowSameIcon;
    }

    public interface OnItemFavoriteListener {
        void OnItemFavoriteClick(String likeID);
    }
}
