/*
 * Runs the subscription screen's purchase flow on top of IabHelper. onCreate builds the helper,
 * and onServiceConnected keeps the billing service and starts helper setup, whose result goes to
 * the view. loadSubscriptions fills inAppSubscriptions. openAmipleSubscription or
 * openTrialSubscription then records selectedCredit and asks the view to open the purchase. That
 * purchase result triggers an inventory query, and the matching subscription purchase is submitted
 * to the server by executeSubmitSubscription. That step stores the returned course data in
 * preferences and broadcasts the change.
 */
package jp.co.brimeren.amiple.subscription;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.R;
import jp.co.brimeren.amiple.commonlib.MessageServer;
import jp.co.brimeren.amiple.model.PurchasesData;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.subscription.configurate.Credit;
import jp.co.brimeren.amiple.subscription.iab.IabHelper;
import jp.co.brimeren.amiple.subscription.iab.IabResult;
import jp.co.brimeren.amiple.subscription.iab.InApp;
import jp.co.brimeren.amiple.subscription.iab.Inventory;
import jp.co.brimeren.amiple.subscription.iab.Purchase;
import jp.co.brimeren.amiple.utils.AdjustTrackingUtility;
import jp.co.brimeren.amiple.utils.CustomSharedPreferences;
import jp.co.brimeren.amiple.utils.ShowLog;
import jp.co.brimeren.amiple.utils.Utility;

public class SubscriptionPresenter implements SubscriptionContract.Presenter, IabHelper.OnConsumeFinishedListener, IabHelper.OnIabPurchaseFinishedListener,
        IabHelper.QueryInventoryFinishedListener {

  /**
   * The tag is taken from SubscriptionActivity, so this presenter's log lines appear under the
   * activity's name.
   */
  private static String TAG = SubscriptionActivity.class.getSimpleName();
  private List<InApp> inAppSubscriptions;
  private IInAppBillingService inAppBillingService;
  private AbstractActivity context;
  private SubscriptionContract.View view;
  private Credit selectedCredit;
  private IabHelper iabHelper;
  private SubscriptionContract.Interactor interactor;
  /**
   * Subscription the interactor reports as already owned; when set, a purchase of a different
   * credit passes its SKU as the one being replaced.
   */
  private InApp oldInApp;

  @Override
  public void onCreate(@NonNull SubscriptionContract.View view, @NonNull AbstractActivity context) {
    this.context = context;
    this.interactor = new SubscriptionInteractor();
    this.view = view;
    inAppSubscriptions = new ArrayList<>();
    // The helper is only constructed here; setup does not start until onServiceConnected calls
    // initIAB.
    iabHelper = new IabHelper(context, AppConfig.BASE64_ENCODED_PUBLIC_KEY);
    iabHelper.enableDebugLogging(false, TAG);
    view.intiUI();
  }

  private void executeSubmitSubscription(Purchase purchase) {
    // The token is saved before the server call, so it is kept even when submission fails.
    CustomSharedPreferences.setPreferences("purchaseToken", purchase.getToken());
    this.interactor.submitSubscription(context, purchase, new SubscriptionContract.ActionResultServer() {
      @Override
      public void onSuccess(PurchasesData data) {
        ShowLog.showLogDebug("XXxx", "xxx " + new Gson().toJson(data));
        CustomSharedPreferences.setPreferences("course", data.getCourse());
        CustomSharedPreferences.setPreferences("course_expires_at", data.getSubscriptionExpiresAt());
        CustomSharedPreferences.setPreferences("purchase_device", data.getPurchaseDevice());
        CustomSharedPreferences.setPreferences("message_available_count", data.getAvailableMessagesCount());
        // Preferences are written before this broadcast, so receivers reading AppConfig already
        // see the new course and expiry.
        context.sendBroadcast(new Intent(AppConfig.RECEIVER_SUBSCRIPTION));
        Toast.makeText(context, context.getString(R.string.msg_subscription_success), Toast.LENGTH_SHORT).show();
        view.finishOkSubscription();
      }

      @Override
      public void onError(int[] codes) {
        // Server error codes are turned into one message and shown as an alert; the view stays
        // open.
        Utility.showAlertMessage(context, MessageServer.getMessageReturnFromServer(context, codes));
      }
    });
  }

  private void initIAB() {
    try {
      iabHelper.startSetup(new
          IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
              // The view decides what follows setup, typically loading subscriptions.
              SubscriptionPresenter.this.view.onIabSetupFinished(result);
            }
          });
    } catch (Exception e) {
      // A setup exception is only logged, so the view never receives onIabSetupFinished in that
      // case.
      Log.e(TAG, "error initIAB");
    }
  }

  @Override
  public void disposeIabHelper() {
    if (iabHelper != null) {
      iabHelper.disposeWhenFinished();
      // After disposal getIabHelper returns null, so callers must not use the helper past this
      // point.
      iabHelper = null;
    }
  }

  @Override
  public IabHelper getIabHelper() {
    return iabHelper;
  }

  @Override
  public void launchSubscriptionPurchaseFlow(InApp inApp, IabHelper.OnIabPurchaseFinishedListener listener) {
    try {
      Credit credit = inApp.getCredit();
      // With an owned subscription and a different credit, for a user whose stored course is not
      // 0, the old SKU is passed as replaced: owning trial and choosing amiple becomes an upgrade.
      // Every branch uses request code 10002 and the same payload.
      if (oldInApp != null) {
        List<String> oldSkus = new ArrayList<>();
        oldSkus.add(oldInApp.getCredit().getProductId());
        if (inApp.getCredit() != oldInApp.getCredit() && !AppConfig.isFreeMember()) {
          iabHelper.launchPurchaseFlow(context, credit.getProductId(), "subs", oldSkus, 10002, listener, "payload_subscription_token");
        } else {
          iabHelper.launchSubscriptionPurchaseFlow(context, credit.getProductId(), 10002, listener, "payload_subscription_token");
        }
      } else {
        iabHelper.launchSubscriptionPurchaseFlow(context, credit.getProductId(), 10002, listener, "payload_subscription_token");
      }
    } catch (IabHelper.IabAsyncInProgressException e) {
      // If another async operation is running, the flow is not started and the listener is never
      // called.
      e.printStackTrace();
    }

  }

  @Override
  public void loadSubscriptions() {
    interactor.loadSubscriptions(
        inAppBillingService, context.getPackageName(), new SubscriptionContract.ActionResultInApp() {
          @Override
          public void getInApps(@NonNull List<InApp> inApps, InApp oldInApp) {
            SubscriptionPresenter.this.oldInApp = oldInApp;
            if (!CollectionUtils.isEmpty(inApps)) {
              // New items are prepended without clearing, so each call adds to the existing list.
              inAppSubscriptions.addAll(0, inApps);
              view.initSubscriptions(inAppSubscriptions);
            }
          }
        });
  }

  @Override
  public void onConsumeFinished(Purchase purchase, IabResult iabResult) {
    // Any response code other than 1 is reported to the view as a failed purchase.
    if (iabResult.getResponse() != 1) {
      view.showPurchasedFailed();
    }
  }

  @Override
  public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
    // 7: item already owned, -1005: user cancelled
    if (iabResult.isSuccess() || iabResult.getResponse() == 7) {
      try {
        // On success or "already owned", the inventory is re-read with this presenter as listener
        // to get the purchase details; returning skips the failure message.
        iabHelper.queryInventoryAsync(this);
        return;
      } catch (IabHelper.IabAsyncInProgressException e) {
        e.printStackTrace();
      }
    } else if (iabResult.getResponse() == -1005) {
      // A user cancellation ends silently without a failure message.
      return;
    }
    // Reached for other errors, or when the inventory query could not start because the helper was
    // busy.
    view.showPurchasedFailed();
  }

  @Override
  public void onQueryInventoryFinished(IabResult iabResult, Inventory inventory) {
    if (iabResult.isSuccess()) {
      try {
        // selectedCredit is set by openAmipleSubscription or openTrialSubscription, so one of them
        // must run before a purchase result arrives.
        Purchase p = inventory.getPurchase(selectedCredit.getProductId());
        ShowLog.showLogDebug("xxxx ", "xxx  " + p.getItemType());
        // Subscriptions are submitted to the server; any other item type is consumed, with
        // onConsumeFinished receiving the result.
        if ("subs".equals(p.getItemType())) {
          executeSubmitSubscription(p);
        } else {
          iabHelper.consumeAsync(p, this);
        }
        return;
      } catch (IabHelper.IabAsyncInProgressException e) {
        e.printStackTrace();
      }
    } else if (iabResult.getResponse() == 1) {
      // 1: user cancelled
      return;
    }
    view.showPurchasedFailed();
  }

  @Override
  public void onServiceConnected(IInAppBillingService iInAppBillingService) {
    inAppBillingService = iInAppBillingService;
    // Setup starts only once the billing service is bound.
    initIAB();
  }

  @Override
  public void onServiceDisconnected() {

  }

  @Override
  public void openAmipleSubscription() {
    if (!CollectionUtils.isEmpty(inAppSubscriptions)) {
      // Only the first item whose credit is SUBS_AMIPLE opens the purchase flow.
      for (InApp inApp : inAppSubscriptions) {
        if (inApp.getCredit() == Credit.SUBS_AMIPLE) {
          selectedCredit = inApp.getCredit();
          view.openPurchaseFlow(inApp);
          break;
        }
      }
    }
    // The tracking event is sent even when no matching subscription was found.
    AdjustTrackingUtility.TrackingSubscriptionAmiple();
  }

  @Override
  public void openQuickSubscription() {

  }

  @Override
  public void openTrialSubscription() {
    if (!CollectionUtils.isEmpty(inAppSubscriptions)) {
      for (InApp inApp : inAppSubscriptions) {
        // Mirrors openAmipleSubscription, matching SUBS_TRIAL instead.
        if (inApp.getCredit() == Credit.SUBS_TRIAL) {
          selectedCredit = inApp.getCredit();
          view.openPurchaseFlow(inApp);
          break;
        }
      }
    }
    AdjustTrackingUtility.TrackingSubscriptionTrial();
  }
}
