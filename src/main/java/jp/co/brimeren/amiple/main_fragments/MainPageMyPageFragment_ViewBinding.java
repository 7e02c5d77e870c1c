/*
 * Connects a MainPageMyPageFragment to the views of its layout. The constructor looks up each
 * required child of the given root view by resource id, checks it against the expected class, and
 * stores it in the matching fragment field. unbind later sets those same fields back to null. The
 * single target field also records state: it is non-null from construction until the first unbind,
 * and null afterwards, so unbind works once per instance and throws on any later call.
 */
package jp.co.brimeren.amiple.main_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.AdAreaWithCustomId;
import jp.co.brimeren.amiple.custom_view.FlowLayout;

/**
 * Implements Butter Knife's Unbinder so the fragment can hold this object and release every view
 * reference with a single call.
 */
public class MainPageMyPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled in. Setting it to null in unbind is what marks the
   * binding as cleared.
   */
  private MainPageMyPageFragment target;

  /**
   * Every id below must exist somewhere under source, with a view of a compatible class. Butter
   * Knife throws otherwise. Assignments run in order, so any fields set before the failing lookup
   * stay set.
   */
  @UiThread
  public MainPageMyPageFragment_ViewBinding(MainPageMyPageFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in Butter Knife's error message. The class argument is
    // the type the found view is checked against.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTxtCommonCount = Utils.findRequiredViewAsType(source, R.id.txtCommonCount, "field 'mTxtCommonCount'", TextView.class);
    target.mTxtStatusMember = Utils.findRequiredViewAsType(source, R.id.txtStatusMember, "field 'mTxtStatusMember'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'mTxtAge'", TextView.class);
    target.mTxtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'mTxtGender'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'mTxtAddress'", TextView.class);
    target.mTxtBirthPlace = Utils.findRequiredViewAsType(source, R.id.txtBirthPlace, "field 'mTxtBirthPlace'", TextView.class);
    target.mBtnEditProfile = Utils.findRequiredViewAsType(source, R.id.btnEditProfile, "field 'mBtnEditProfile'", Button.class);
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txtFollow, "field 'txtFollow'", TextView.class);
    target.txtFollower = Utils.findRequiredViewAsType(source, R.id.txtFollower, "field 'txtFollower'", TextView.class);
    // Despite the btn prefix, this is looked up as a TextView. A Button in the layout would still
    // pass, since Button extends TextView.
    target.btnGotoHome = Utils.findRequiredViewAsType(source, R.id.btnGotoHome, "field 'btnGotoHome'", TextView.class);
    target.mLayoutReview = Utils.findRequiredViewAsType(source, R.id.layoutReview, "field 'mLayoutReview'", LinearLayout.class);
    target.mTxtIntroduction = Utils.findRequiredViewAsType(source, R.id.txtIntroduction, "field 'mTxtIntroduction'", TextView.class);
    target.mBtnEditGenre = Utils.findRequiredViewAsType(source, R.id.btnEditGenre, "field 'mBtnEditGenre'", TextView.class);
    // The id layoutLstGenre is bound to mLayoutGenre as a RecyclerView. It is a different view
    // from layoutGenreList, which is bound as a LinearLayout a few lines below.
    target.mLayoutGenre = Utils.findRequiredViewAsType(source, R.id.layoutLstGenre, "field 'mLayoutGenre'", RecyclerView.class);
    target.mBtnEditFav = Utils.findRequiredViewAsType(source, R.id.btnEditFavorite, "field 'mBtnEditFav'", TextView.class);
    // The layout must declare the project's own FlowLayout here. fLayoutFavorite on the next line
    // is a separate FrameLayout with its own id.
    target.mLayoutFavorite = Utils.findRequiredViewAsType(source, R.id.layoutFavorite, "field 'mLayoutFavorite'", FlowLayout.class);
    target.fLayoutFavorite = Utils.findRequiredViewAsType(source, R.id.fLayoutFavorite, "field 'fLayoutFavorite'", FrameLayout.class);
    target.mBtnHalo = Utils.findRequiredViewAsType(source, R.id.btnHalo, "field 'mBtnHalo'", ImageView.class);
    target.mImgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'mImgNext'", ImageView.class);
    target.mImgPrevious = Utils.findRequiredViewAsType(source, R.id.imgPrevious, "field 'mImgPrevious'", ImageView.class);
    target.mLayoutGenreList = Utils.findRequiredViewAsType(source, R.id.layoutGenreList, "field 'mLayoutGenreList'", LinearLayout.class);
    target.mLnEventPosted = Utils.findRequiredViewAsType(source, R.id.lnEventPosted, "field 'mLnEventPosted'", LinearLayout.class);
    target.mTvPostCount = Utils.findRequiredViewAsType(source, R.id.tvPostCount, "field 'mTvPostCount'", TextView.class);
    target.mLnEventCurious = Utils.findRequiredViewAsType(source, R.id.lnEventCurious, "field 'mLnEventCurious'", LinearLayout.class);
    target.txtEventCuriousCount = Utils.findRequiredViewAsType(source, R.id.txtEventCuriousCount, "field 'txtEventCuriousCount'", TextView.class);
    // Here the ids and field names differ: layoutInfoFriend fills mLayoutFriend, and
    // txtNumberFriend fills mTxtFriend.
    target.mLayoutFriend = Utils.findRequiredViewAsType(source, R.id.layoutInfoFriend, "field 'mLayoutFriend'", LinearLayout.class);
    target.mTxtFriend = Utils.findRequiredViewAsType(source, R.id.txtNumberFriend, "field 'mTxtFriend'", TextView.class);
    target.mLayoutInfoHalo = Utils.findRequiredViewAsType(source, R.id.layoutInfoHalo, "field 'mLayoutInfoHalo'", LinearLayout.class);
    target.txtHaloCount = Utils.findRequiredViewAsType(source, R.id.txtHaloCount, "field 'txtHaloCount'", TextView.class);
    target.layoutInfoTimeline = Utils.findRequiredViewAsType(source, R.id.layoutInfoTimeline, "field 'layoutInfoTimeline'", LinearLayout.class);
    target.txtTimelineCount = Utils.findRequiredViewAsType(source, R.id.txtTimelineCount, "field 'txtTimelineCount'", TextView.class);
    target.tvMouthCount = Utils.findRequiredViewAsType(source, R.id.tvMouthCount, "field 'tvMouthCount'", TextView.class);
    target.mTxtGenreUnPublic = Utils.findRequiredViewAsType(source, R.id.txtGenreUnPublic, "field 'mTxtGenreUnPublic'", TextView.class);
    target.mTxtLikeUnPublic = Utils.findRequiredViewAsType(source, R.id.txtLikeUnPublic, "field 'mTxtLikeUnPublic'", TextView.class);
    target.mLayoutHalo = Utils.findRequiredViewAsType(source, R.id.layoutHalo, "field 'mLayoutHalo'", LinearLayout.class);
    target.lnOrigin = Utils.findRequiredViewAsType(source, R.id.lnOrigin, "field 'lnOrigin'", LinearLayout.class);
    target.mLnAddress = Utils.findRequiredViewAsType(source, R.id.lnAddress, "field 'mLnAddress'", LinearLayout.class);
    target.mLnLikeCount = Utils.findRequiredViewAsType(source, R.id.lnLikeCount, "field 'mLnLikeCount'", LinearLayout.class);
    target.imgCommonOrigin = Utils.findRequiredViewAsType(source, R.id.imgCommonOrigin, "field 'imgCommonOrigin'", ImageView.class);
    target.imgCommonAddress = Utils.findRequiredViewAsType(source, R.id.imgCommonAddress, "field 'imgCommonAddress'", ImageView.class);
    target.layoutAdvertise = Utils.findRequiredViewAsType(source, R.id.layoutAdvertise, "field 'layoutAdvertise'", LinearLayout.class);
    // Both advert areas must be the custom AdAreaWithCustomId class, or a subclass of it, in the
    // layout. A plain view with the same id fails the type check.
    target.adAreaBottom = Utils.findRequiredViewAsType(source, R.id.adAreaBottom, "field 'adAreaBottom'", AdAreaWithCustomId.class);
    target.adAreaMiddle = Utils.findRequiredViewAsType(source, R.id.adAreaMiddle, "field 'adAreaMiddle'", AdAreaWithCustomId.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the field itself is
    // cleared.
    MainPageMyPageFragment target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before touching the fragment. After this point, only the
    // local copy links the two.
    this.target = null;

    // This list must mirror the constructor field for field. A field bound above but not nulled
    // here would keep its view reachable from the fragment after unbind.
    target.swipeRefreshLayout = null;
    target.mTxtCommonCount = null;
    target.mTxtStatusMember = null;
    target.mImgAvatar = null;
    target.mTxtName = null;
    target.mTxtAge = null;
    target.mTxtGender = null;
    target.mTxtAddress = null;
    target.mTxtBirthPlace = null;
    target.mBtnEditProfile = null;
    target.txtFollow = null;
    target.txtFollower = null;
    target.btnGotoHome = null;
    target.mLayoutReview = null;
    target.mTxtIntroduction = null;
    target.mBtnEditGenre = null;
    target.mLayoutGenre = null;
    target.mBtnEditFav = null;
    target.mLayoutFavorite = null;
    target.fLayoutFavorite = null;
    target.mBtnHalo = null;
    target.mImgNext = null;
    target.mImgPrevious = null;
    target.mLayoutGenreList = null;
    target.mLnEventPosted = null;
    target.mTvPostCount = null;
    target.mLnEventCurious = null;
    target.txtEventCuriousCount = null;
    target.mLayoutFriend = null;
    target.mTxtFriend = null;
    target.mLayoutInfoHalo = null;
    target.txtHaloCount = null;
    target.layoutInfoTimeline = null;
    target.txtTimelineCount = null;
    target.tvMouthCount = null;
    target.mTxtGenreUnPublic = null;
    target.mTxtLikeUnPublic = null;
    target.mLayoutHalo = null;
    target.lnOrigin = null;
    target.mLnAddress = null;
    target.mLnLikeCount = null;
    target.imgCommonOrigin = null;
    target.imgCommonAddress = null;
      // The advert views are cleared last, matching the order they were bound in the constructor.
      target.layoutAdvertise = null;
      target.adAreaBottom = null;
      target.adAreaMiddle = null;
  }
}
