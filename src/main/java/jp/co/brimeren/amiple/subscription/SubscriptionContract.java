/*
 * Declares the contract between the subscription screen, its presenter and the interactor that
 * talks to Google Play billing and the receipt server. The View receives UI and purchase
 * callbacks, the Presenter owns the billing service and IabHelper, and the Interactor returns
 * results through the two callback interfaces.
 */
package jp.co.brimeren.amiple.subscription;

import android.support.annotation.NonNull;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.model.PurchasesData;
import jp.co.brimeren.amiple.subscription.iab.IabHelper;
import jp.co.brimeren.amiple.subscription.iab.IabResult;
import jp.co.brimeren.amiple.subscription.iab.InApp;
import jp.co.brimeren.amiple.subscription.iab.Purchase;

public interface SubscriptionContract {

    interface View {
        /* FOR SUBSCRIPTION */
        String SERVICE_INTENT = "com.android.vending.billing.InAppBillingService.BIND";
        String SERVICE_PACKAGE = "com.android.vending";
        String PAYLOAD_SUBSCRIPTION_TOKEN = "payload_subscription_token";
        /**
         * Request code for the purchase flow, to be matched by IabHelper when the result returns.
         */
        int REQUEST_CODE_SUBSCRIPTION = 10002;

        void intiUI();

        void initSubscriptions(List<InApp> inApps);

        void openPurchaseFlow(InApp inApp);

        void finishOkSubscription();

        void showPurchasedFailed();

        void onIabSetupFinished(IabResult result);
    }

    interface Presenter {
        void loadSubscriptions();

        void openQuickSubscription();

        void openTrialSubscription();

        void openAmipleSubscription();

        void launchSubscriptionPurchaseFlow(InApp inApp, IabHelper.OnIabPurchaseFinishedListener listener);

        void disposeIabHelper();

        void onServiceConnected(IInAppBillingService iInAppBillingService);

        void onServiceDisconnected();

        void onCreate(@NonNull View view, @NonNull AbstractActivity activity);

        IabHelper getIabHelper();
    }

    interface Interactor {
        /**
         * Sent as purchase_device with every receipt submitted to the server.
         */
        int DEVICE_ANDROID_TYPE = 2;
        /**
         * Billing API version passed to both getPurchases and getSkuDetails.
         */
        int IAP_VERSION = 3;
        /**
         * Bundle keys read from or written to billing service responses and requests.
         */
        String RESPONSE_CODE = "RESPONSE_CODE";
        String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
        String ITEM_ID_LIST = "ITEM_ID_LIST";
        String DETAILS_LIST = "DETAILS_LIST";

        void loadSubscriptions(@NonNull IInAppBillingService iInAppBillingService, @NonNull String packageName, @NonNull ActionResultInApp listener);

        void submitSubscription(@NonNull AbstractActivity activity, @NonNull Purchase pm, @NonNull ActionResultServer listener);
    }

    interface ActionResultInApp {
        /**
         * purchasedInApp is null when no subscription is owned or the purchase query failed.
         */
        void getInApps(@NonNull List<InApp> lstInApp, InApp purchasedInApp);
    }

    interface ActionResultServer {
        void onSuccess(PurchasesData purchasesData);

        /**
         * Receives the result codes the server returned when it did not report success.
         */
        void onError(int[] result);
    }
}
