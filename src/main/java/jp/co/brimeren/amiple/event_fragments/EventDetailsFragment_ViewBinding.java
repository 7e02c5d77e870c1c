/*
 * Connects an EventDetailsFragment to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each view by resource id inside the given root view, checks its class,
 * and stores it in the fragment field of the same role. unbind reverses this by setting those same
 * fields back to null. The only state held here is the fragment reference, which doubles as the
 * marker of whether unbind has run, so the expected order is one construction followed by at most
 * one unbind.
 */
package jp.co.brimeren.amiple.event_fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.custom_view.AdAreaWithCustomId;
import jp.co.brimeren.amiple.custom_view.FlowLayout;
import jp.co.brimeren.amiple.custom_view.MyScrollViewParent;

/**
 * Implements Unbinder so the owner can keep this object and call unbind when the fragment's views
 * should be released, without knowing which fields were filled.
 */
public class EventDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared
   * and further unbind calls must fail.
   */
  private EventDetailsFragment target;

  /**
   * Marked for the UI thread because it reads the view hierarchy and writes view fields that the
   * fragment uses on that thread; source must be the root that contains every id below.
   */
  @UiThread
  public EventDetailsFragment_ViewBinding(EventDetailsFragment target, View source) {
    this.target = target;

    // Each lookup finds the view with this id under source, casts it to the given class, and fails
    // with an exception that quotes the field description if the view is absent or of another
    // class. So every id listed here must exist in the layout behind source. Renaming an id in the
    // layout needs the same rename on its line here.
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
    // The field btnGotoTicket is filled from the id btnGotoTiket, so the two spellings differ. A
    // search for the field name will not find the layout id, and the id must keep this exact
    // spelling unless this line changes with it.
    target.btnGotoTicket = Utils.findRequiredViewAsType(source, R.id.btnGotoTiket, "field 'btnGotoTicket'", Button.class);
    target.layoutReviewComment = Utils.findRequiredViewAsType(source, R.id.layoutReviewComment, "field 'layoutReviewComment'", LinearLayout.class);
    // These two containers are looked up as RelativeLayout while most others are LinearLayout. The
    // class given must match the element used in the layout, e.g. switching layoutInviteFriend to
    // a LinearLayout in the layout makes this cast fail at binding time.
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
    // The tag container is the app's own FlowLayout, so the layout must declare that custom class
    // for this id rather than a plain layout.
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layoutTag, "field 'layoutTag'", FlowLayout.class);
    target.lnGoToPost = Utils.findRequiredViewAsType(source, R.id.lnGoToPost, "field 'lnGoToPost'", LinearLayout.class);
    target.layoutThreadRelated = Utils.findRequiredViewAsType(source, R.id.layoutThreadRelated, "field 'layoutThreadRelated'", LinearLayout.class);
    target.layoutCommunityRelated = Utils.findRequiredViewAsType(source, R.id.layoutCommunityRelated, "field 'layoutCommunityRelated'", LinearLayout.class);
    target.txtReadMoreThread = Utils.findRequiredViewAsType(source, R.id.txtReadMoreThread, "field 'txtReadMoreThread'", TextView.class);
    target.txtReadMoreCommunity = Utils.findRequiredViewAsType(source, R.id.txtReadMoreCommunity, "field 'txtReadMoreCommunity'", TextView.class);
    // Both ad slots use AdAreaWithCustomId, so each id must be declared with that custom view
    // class in the layout.
    target.adAreaBottom = Utils.findRequiredViewAsType(source, R.id.adAreaBottom, "field 'adAreaBottom'", AdAreaWithCustomId.class);
    target.adAreaMiddle = Utils.findRequiredViewAsType(source, R.id.adAreaMiddle, "field 'adAreaMiddle'", AdAreaWithCustomId.class);
    target.gListPost = Utils.findRequiredViewAsType(source, R.id.gListPost, "field 'gListPost'", LinearLayout.class);
    // The horizontal scroller for images comes from the id horizontal_scrollview, whose name does
    // not follow the field name, so keep both in step by hand.
    target.imageScroll = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'imageScroll'", HorizontalScrollView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or the fragment
   * fields would stay set and the cleared-state check would be skipped.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first while the fields of the fragment are
    // still reachable through the local.
    EventDetailsFragment target = this.target;
    // A second unbind finds the field already null and throws instead of silently doing nothing,
    // which shows up double teardown in the owner's lifecycle code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so this binding no longer holds the fragment, and any later
    // unbind hits the check above.
    this.target = null;

    // From here each view field of the fragment is set to null, so the fragment stops holding
    // views after they are released. Fragment code that reads one of these fields after unbind
    // gets null, e.g. updating txtEventName in a late callback would throw a NullPointerException.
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
    target.btnGotoTicket = null;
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
    target.lnGoToPost = null;
    target.layoutThreadRelated = null;
    target.layoutCommunityRelated = null;
    target.txtReadMoreThread = null;
    target.txtReadMoreCommunity = null;
    target.adAreaBottom = null;
    target.adAreaMiddle = null;
    target.gListPost = null;
    // This list mirrors the constructor's lookups one to one. A view binding added there needs its
    // own null assignment here, or the fragment keeps that view after unbind.
    target.imageScroll = null;
  }
}
