/*
 * Looks up the views of the event detail screen by resource id, stores them in the fields of an
 * EventDetailActivity, and clears those fields again on unbind. The constructor takes a root view
 * to search, or the activity's window decor view. It assigns each field in turn through
 * ButterKnife's Utils, so a missing view, or one of the wrong class, stops binding with an
 * exception. The binding keeps the activity as its only state: a non-null target means the fields
 * are set, and unbind nulls it first so that the binding can be cleared only once.
 */
package jp.co.brimeren.amiple;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.custom_view.AdAreaWithCustomId;
import jp.co.brimeren.amiple.custom_view.FlowLayout;
import jp.co.brimeren.amiple.custom_view.MyScrollViewParent;

/**
 * Serves one bind and unbind cycle for one activity instance, since unbind leaves it with no
 * target to work on.
 */
public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private EventDetailActivity target;

  /**
   * Uses the decor view as the search root so that any view in the window can be found; the
   * activity's content view must already be set, or the required lookups below fail.
   */
  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity whose fields were
    // assigned here.
    this.target = target;

    // Each lookup finds the view under source by id and casts it to the given class. The quoted
    // text names the field in the error raised when the id is absent or the class does not match.
    // A failure part-way through leaves the fields above it already assigned and the ones below it
    // untouched.
    target.mLayoutScroll = Utils.findRequiredViewAsType(source, R.id.layoutScrollRoot, "field 'mLayoutScroll'", MyScrollViewParent.class);
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.imgEvent, "field 'imgEvent'", ImageView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btnLike, "field 'btnLike'", Button.class);
    target.txtEventName = Utils.findRequiredViewAsType(source, R.id.txtEventName, "field 'txtEventName'", TextView.class);
    target.txtTimeEventCreateEnd = Utils.findRequiredViewAsType(source, R.id.txtTimeEventCreateEnd, "field 'txtTimeEventCreateEnd'", TextView.class);
    target.txtEventInfo = Utils.findRequiredViewAsType(source, R.id.txtEventInfo, "field 'txtEventInfo'", TextView.class);
    target.txtEventLikeCount = Utils.findRequiredViewAsType(source, R.id.txtEventLikeCount, "field 'txtEventLikeCount'", TextView.class);
    target.txtReadMoreLike = Utils.findRequiredViewAsType(source, R.id.txtReadMoreLike, "field 'txtReadMoreLike'", TextView.class);
    target.layoutUserLikeEvent = Utils.findRequiredViewAsType(source, R.id.layoutUserLikeEvent, "field 'layoutUserLikeEvent'", LinearLayout.class);
    target.txtReadMoreMatching = Utils.findRequiredViewAsType(source, R.id.txtReadMoreMatching, "field 'txtReadMoreMatching'", TextView.class);
    target.layoutUserMatching = Utils.findRequiredViewAsType(source, R.id.layoutUserMatching, "field 'layoutUserMatching'", LinearLayout.class);
    target.txtReadMoreRelated = Utils.findRequiredViewAsType(source, R.id.txtReadMoreRelated, "field 'txtReadMoreRelated'", TextView.class);
    target.layoutRelatedEvent = Utils.findRequiredViewAsType(source, R.id.layoutRelatedEvent, "field 'layoutRelatedEvent'", LinearLayout.class);
    target.txtEventNameDetail = Utils.findRequiredViewAsType(source, R.id.txtEventNameDetail, "field 'txtEventNameDetail'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txtAuthor, "field 'txtAuthor'", TextView.class);
    target.txtIntroduction = Utils.findRequiredViewAsType(source, R.id.txtIntroduction, "field 'txtIntroduction'", TextView.class);
    target.layoutArtist = Utils.findRequiredViewAsType(source, R.id.layoutArtist, "field 'layoutArtist'", LinearLayout.class);
    target.txtEventDate = Utils.findRequiredViewAsType(source, R.id.txtEventDate, "field 'txtEventDate'", TextView.class);
    target.txtTicketPrice = Utils.findRequiredViewAsType(source, R.id.txtTicketPrice, "field 'txtTicketPrice'", TextView.class);
    target.txtEventTime = Utils.findRequiredViewAsType(source, R.id.txtEventTime, "field 'txtEventTime'", TextView.class);
    target.txtContact = Utils.findRequiredViewAsType(source, R.id.txtContact, "field 'txtContact'", TextView.class);
    target.layoutInfoTicket = Utils.findRequiredViewAsType(source, R.id.layoutInfoTicket, "field 'layoutInfoTicket'", LinearLayout.class);
    target.btnGotoTiket = Utils.findRequiredViewAsType(source, R.id.btnGotoTiket, "field 'btnGotoTiket'", Button.class);
    target.layoutReviewComment = Utils.findRequiredViewAsType(source, R.id.layoutReviewComment, "field 'layoutReviewComment'", LinearLayout.class);
    target.layoutInviteFriend = Utils.findRequiredViewAsType(source, R.id.layoutInviteFriend, "field 'layoutInviteFriend'", RelativeLayout.class);
    target.layoutGotopost = Utils.findRequiredViewAsType(source, R.id.layoutGotopost, "field 'layoutGotopost'", RelativeLayout.class);
    target.layoutAddEvent = Utils.findRequiredViewAsType(source, R.id.layoutAddEvent, "field 'layoutAddEvent'", LinearLayout.class);
    target.layoutDefaultAction = Utils.findRequiredViewAsType(source, R.id.layoutDefaultAction, "field 'layoutDefaultAction'", LinearLayout.class);
    target.layoutArtistRoot = Utils.findRequiredViewAsType(source, R.id.layoutArtistRoot, "field 'layoutArtistRoot'", LinearLayout.class);
    target.layoutEventDateRoot = Utils.findRequiredViewAsType(source, R.id.layoutEventDateRoot, "field 'layoutEventDateRoot'", LinearLayout.class);
    target.layoutTicketPriceRoot = Utils.findRequiredViewAsType(source, R.id.layoutTicketPriceRoot, "field 'layoutTicketPriceRoot'", LinearLayout.class);
    target.layoutEventTimeRoot = Utils.findRequiredViewAsType(source, R.id.layoutEventTimeRoot, "field 'layoutEventTimeRoot'", LinearLayout.class);
    target.layoutContactRoot = Utils.findRequiredViewAsType(source, R.id.layoutContactRoot, "field 'layoutContactRoot'", LinearLayout.class);
    target.layoutCuriousUserRoot = Utils.findRequiredViewAsType(source, R.id.layoutCuriousUserRoot, "field 'layoutCuriousUserRoot'", LinearLayout.class);
    target.layoutUserMatchingRoot = Utils.findRequiredViewAsType(source, R.id.layoutUserMatchingRoot, "field 'layoutUserMatchingRoot'", LinearLayout.class);
    target.layoutRelatedEventRoot = Utils.findRequiredViewAsType(source, R.id.layoutRelatedEventRoot, "field 'layoutRelatedEventRoot'", LinearLayout.class);
    target.txtEventHasDelete = Utils.findRequiredViewAsType(source, R.id.txtEventHasDelete, "field 'txtEventHasDelete'", TextView.class);
    target.txtCopyRight = Utils.findRequiredViewAsType(source, R.id.txtCopyRight, "field 'txtCopyRight'", TextView.class);
    target.layoutEventTimeText = Utils.findRequiredViewAsType(source, R.id.layoutEventTimeText, "field 'layoutEventTimeText'", LinearLayout.class);
    target.txtEventTimeText = Utils.findRequiredViewAsType(source, R.id.txtEventTimeText, "field 'txtEventTimeText'", TextView.class);
    target.layoutVenueAddress = Utils.findRequiredViewAsType(source, R.id.layoutVenueAddress, "field 'layoutVenueAddress'", LinearLayout.class);
    target.txtVenueAddress = Utils.findRequiredViewAsType(source, R.id.txtVenueAddress, "field 'txtVenueAddress'", TextView.class);
    target.layoutTagRoot = Utils.findRequiredViewAsType(source, R.id.layoutTagRoot, "field 'layoutTagRoot'", LinearLayout.class);
    // The tag area is cast to the app's own FlowLayout, so the layout must declare that custom
    // class at this id rather than a plain layout.
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layoutTag, "field 'layoutTag'", FlowLayout.class);
    target.layoutRootBottomButton = Utils.findRequiredViewAsType(source, R.id.layoutRootBottomButton, "field 'layoutRootBottomButton'", LinearLayout.class);
    target.layoutThreadRelated = Utils.findRequiredViewAsType(source, R.id.layoutThreadRelated, "field 'layoutThreadRelated'", LinearLayout.class);
    target.layoutCommunityRelated = Utils.findRequiredViewAsType(source, R.id.layoutCommunityRelated, "field 'layoutCommunityRelated'", LinearLayout.class);
    target.txtReadMoreThread = Utils.findRequiredViewAsType(source, R.id.txtReadMoreThread, "field 'txtReadMoreThread'", TextView.class);
    target.txtReadMoreCommunity = Utils.findRequiredViewAsType(source, R.id.txtReadMoreCommunity, "field 'txtReadMoreCommunity'", TextView.class);
    target.imgEndFlag = Utils.findRequiredViewAsType(source, R.id.imgEndFlag, "field 'imgEndFlag'", ImageView.class);
    // Both ad areas must be AdAreaWithCustomId views in the layout for these casts to succeed.
    target.adAreaBottom = Utils.findRequiredViewAsType(source, R.id.adAreaBottom, "field 'adAreaBottom'", AdAreaWithCustomId.class);
    target.adAreaMiddle = Utils.findRequiredViewAsType(source, R.id.adAreaMiddle, "field 'adAreaMiddle'", AdAreaWithCustomId.class);
    target.lnGoToPost = Utils.findRequiredViewAsType(source, R.id.lnGoToPost, "field 'lnGoToPost'", LinearLayout.class);
    target.btnGotoHome1 = Utils.findRequiredViewAsType(source, R.id.btnGotoHome1, "field 'btnGotoHome1'", Button.class);
    // This field is cast to EditText while btnGotoHome1 and btnGotoHome3 are cast to Button, so
    // the view at id btnGotoHome2 must be an EditText or a subclass of it.
    target.btnGotoHome2 = Utils.findRequiredViewAsType(source, R.id.btnGotoHome2, "field 'btnGotoHome2'", EditText.class);
    target.btnGotoHome3 = Utils.findRequiredViewAsType(source, R.id.btnGotoHome3, "field 'btnGotoHome3'", Button.class);
    // The id horizontal_scrollview does not match the field name imageScroll, so renaming either
    // the id or the field means changing this line too.
    target.imageScroll = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'imageScroll'", HorizontalScrollView.class);
    target.txtReadPost = Utils.findRequiredViewAsType(source, R.id.txtReadPost, "field 'txtReadPost'", TextView.class);
    target.gListPost = Utils.findRequiredViewAsType(source, R.id.gListPost, "field 'gListPost'", LinearLayout.class);
  }

  /**
   * CallSuper means that any override must call this method, or the view fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still has the
    // activity to work on.
    EventDetailActivity target = this.target;
    // A second call finds the target null and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields set in the constructor, in the same order, so that the activity stops
    // holding the views. Code that reads these fields after unbind sees null.
    target.mLayoutScroll = null;
    target.imgEvent = null;
    target.btnLike = null;
    target.txtEventName = null;
    target.txtTimeEventCreateEnd = null;
    target.txtEventInfo = null;
    target.txtEventLikeCount = null;
    target.txtReadMoreLike = null;
    target.layoutUserLikeEvent = null;
    target.txtReadMoreMatching = null;
    target.layoutUserMatching = null;
    target.txtReadMoreRelated = null;
    target.layoutRelatedEvent = null;
    target.txtEventNameDetail = null;
    target.txtAuthor = null;
    target.txtIntroduction = null;
    target.layoutArtist = null;
    target.txtEventDate = null;
    target.txtTicketPrice = null;
    target.txtEventTime = null;
    target.txtContact = null;
    target.layoutInfoTicket = null;
    target.btnGotoTiket = null;
    target.layoutReviewComment = null;
    target.layoutInviteFriend = null;
    target.layoutGotopost = null;
    target.layoutAddEvent = null;
    target.layoutDefaultAction = null;
    target.layoutArtistRoot = null;
    target.layoutEventDateRoot = null;
    target.layoutTicketPriceRoot = null;
    target.layoutEventTimeRoot = null;
    target.layoutContactRoot = null;
    target.layoutCuriousUserRoot = null;
    target.layoutUserMatchingRoot = null;
    target.layoutRelatedEventRoot = null;
    target.txtEventHasDelete = null;
    target.txtCopyRight = null;
    target.layoutEventTimeText = null;
    target.txtEventTimeText = null;
    target.layoutVenueAddress = null;
    target.txtVenueAddress = null;
    target.layoutTagRoot = null;
    target.layoutTag = null;
    target.layoutRootBottomButton = null;
    target.layoutThreadRelated = null;
    target.layoutCommunityRelated = null;
    target.txtReadMoreThread = null;
    target.txtReadMoreCommunity = null;
    target.imgEndFlag = null;
    target.adAreaBottom = null;
    target.adAreaMiddle = null;
    target.lnGoToPost = null;
    target.btnGotoHome1 = null;
    target.btnGotoHome2 = null;
    target.btnGotoHome3 = null;
    target.imageScroll = null;
    target.txtReadPost = null;
    target.gListPost = null;
  }
}
