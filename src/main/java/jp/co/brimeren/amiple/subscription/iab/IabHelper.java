/*
 * Drives the Play Store billing service for purchases, owned-item queries and consumption.
 * startSetup binds the service and sets mSetupDone once it answers OK for in-app items. Each
 * operation then checks mDisposed and mSetupDone first. The purchase flow holds mAsyncInProgress
 * from launchPurchaseFlow until handleActivityResult. The inventory and consume calls hold it
 * while a worker thread talks to the service, and release it in a runnable posted to mMainHandler.
 * disposeWhenFinished unbinds the service, and defers that while the flag is set.
 */
package jp.co.brimeren.amiple.subscription.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (Play Billing API v3) over the Play Store's IInAppBillingService.
 * <p>
 * startSetup binds the billing service; the other calls need a successful setup. Only one
 * asynchronous operation (purchase flow, inventory query, consume) runs at a time; starting another
 * throws IabAsyncInProgressException. Results are delivered on the UI thread. Every purchase's
 * signature is checked against the app's base64 RSA public key; a purchase that does not verify is
 * refused: it is reported as a failure and never enters the inventory.
 */
public class IabHelper {

    // Response codes of the billing service
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    private static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    /**
     * getResponseDesc has a text for each code listed here. Any other value prints as its number
     * followed by ':Unknown'.
     */
    private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // Errors of this helper
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    /**
     * Negative, so they never clash with the service's codes 0 to 8. A listener can tell a
     * helper-side failure from a service answer by its sign.
     */
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    private static final int IABHELPER_MISSING_TOKEN = -1007;
    private static final int IABHELPER_UNKNOWN_ERROR = -1008;
    private static final int IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    private static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    /**
     * Item types are sent to the service and recorded on each Purchase. consume accepts only the
     * in-app type.
     */
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Sent with every service call except the replace-SKUs buy intent.
     */
    private static final int API_VERSION = 3;
    /** getBuyIntentToReplaceSkus exists from API version 5. */
    private static final int API_VERSION_REPLACE_SKUS = 5;

    /**
     * startSetup pins the bind intent to this package with setPackage, so only the Play Store's
     * service can answer the action.
     */
    private static final String SERVICE_INTENT = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String SERVICE_PACKAGE = "com.android.vending";

    /**
     * Keys of the bundles and intents the service returns. A missing RESPONSE_CODE is read as OK
     * by responseCodeOf.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /**
     * verifyPurchase decodes the key as an X.509 RSA public key and checks SHA1withRSA signatures
     * with it.
     */
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * Handler on the main looper. The worker threads of queryInventoryAsync and consumeAsync post
     * their results through it, so flagEndAsync and those listeners run on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final String mSignatureBase64;
    /**
     * Holds the application context, so the helper never keeps an activity alive; dispose sets it
     * to null.
     */
    private Context mContext;

    private boolean mDebugLog = false;
    private String mDebugTag = "IabHelper";

    /**
     * mSetupDone is true from a successful setup until dispose. mDisposeAfterAsync asks
     * flagEndAsync to dispose. mAsyncOperation names the running operation for messages and is
     * empty when idle.
     */
    private boolean mSetupDone = false;
    private boolean mDisposed = false;
    private boolean mDisposeAfterAsync = false;
    private boolean mSubscriptionsSupported = false;
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";

    /**
     * Set in onServiceConnected; cleared on disconnect and on dispose.
     */
    private IInAppBillingService mService;
    /**
     * Stored only when bindService succeeded, so dispose only unbinds a connection that was
     * actually bound.
     */
    private ServiceConnection mServiceConn;

    // The purchase flow waiting for its activity result
    private int mRequestCode;
    private String mPurchasingItemType;
    /**
     * A non-null value is how handleActivityResult knows a flow is pending. It is cleared before
     * the result is reported, so a repeated result with the same request code returns false.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    /**
     * @param base64PublicKey the app's RSA public key (X.509, base64), against which every
     *                        purchase signature is checked
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept, not the one passed in.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    /**
     * Only the debug messages depend on enable. logError always writes, under the given tag.
     */
    public void enableDebugLogging(boolean enable, String tag) {
        mDebugLog = enable;
        mDebugTag = tag;
    }

    /**
     * Binds the billing service and checks that billing is supported. The listener hears success
     * only when the service is connected and answers OK for in-app items.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // A disposed helper cannot be set up again, and a second setup of a live one throws
        // IllegalStateException.
        checkNotDisposed();
        if (mSetupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        logDebug("Starting in-app billing setup.");
        ServiceConnection serviceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose is ignored, so no setup result follows
                // disposal.
                if (mDisposed) {
                    return;
                }
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService == null) {
                    reportSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            "Billing service unavailable on device."));
                    return;
                }
                String packageName = mContext.getPackageName();
                try {
                    // In-app support is required. Any non-OK answer fails the setup with that code
                    // and leaves mSetupDone false.
                    int response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        mSubscriptionsSupported = false;
                        reportSetup(listener, new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    // Subscription support is optional. A non-OK answer only leaves
                    // mSubscriptionsSupported false, which later makes subscription purchases fail
                    // with -1009 and keeps subscriptions out of inventory queries.
                    response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS);
                    mSubscriptionsSupported = response == BILLING_RESPONSE_RESULT_OK;
                    // mSetupDone is set before the listener hears success, so the listener can
                    // start operations at once.
                    mSetupDone = true;
                } catch (RemoteException e) {
                    // A RemoteException in either check fails the setup before mSetupDone is set.
                    reportSetup(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION,
                            "RemoteException while setting up in-app billing."));
                    return;
                }
                reportSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                mService = null;
            }
        };

        Intent serviceIntent = new Intent(SERVICE_INTENT);
        serviceIntent.setPackage(SERVICE_PACKAGE);
        boolean bound;
        try {
            // bindService returns false when no service matches the intent, and a
            // SecurityException is treated the same way. Both report BILLING_UNAVAILABLE at once.
            // On success the outcome comes later, through onServiceConnected.
            bound = mContext.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (bound) {
            mServiceConn = serviceConn;
        } else {
            reportSetup(listener, new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Logs the result and forwards it; a null listener is allowed.
     */
    private void reportSetup(OnIabSetupFinishedListener listener, IabResult result) {
        logDebug("Setup finished: " + result);
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    /**
     * Releases the service now, or when the running asynchronous operation ends.
     */
    public void disposeWhenFinished() {
        // While an operation runs, disposal waits, so the pending result and flagEndAsync still
        // find a live helper. flagEndAsync disposes when it clears the flag.
        if (mAsyncInProgress) {
            logDebug("Will dispose after async operation finishes.");
            mDisposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    private void dispose() {
        logDebug("Disposing.");
        mSetupDone = false;
        // unbindService runs only for a bound connection and a held context. A second dispose
        // finds both null and does not unbind twice.
        if (mServiceConn != null && mContext != null) {
            mContext.unbindService(mServiceConn);
        }
        // After this, startSetup, launchPurchaseFlow, queryInventoryAsync and consumeAsync throw
        // through checkNotDisposed. The posted async results skip their listeners.
        mDisposed = true;
        mContext = null;
        mServiceConn = null;
        mService = null;
        // With the purchase listener gone, a later handleActivityResult returns false before it
        // reaches checkNotDisposed.
        mPurchaseListener = null;
    }

    /**
     * Buys a subscription without replacing older ones; extraData goes to the service unchanged.
     */
    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, null, requestCode, listener, extraData);
    }

    /**
     * Starts the Play Store purchase screen for sku; its result comes back through
     * handleActivityResult. When the service gives no purchase screen (for example because the user
     * cancelled), the listener hears its response code at once.
     *
     * @param oldSkus subscriptions this purchase replaces, or null
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus,
                                   int requestCode, OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // The first two checks throw IllegalStateException, and flagStartAsync throws
        // IabAsyncInProgressException. From there, each handled failure below calls flagEndAsync
        // before reporting, so the helper is free again when the listener runs.
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");

        // Decided from the setup result, so a device without subscription support fails without
        // any service call.
        if (ITEM_TYPE_SUBS.equals(itemType) && !mSubscriptionsSupported) {
            flagEndAsync();
            reportPurchase(listener, new IabResult(IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE,
                    "Subscriptions are not available."), null);
            return;
        }

        try {
            logDebug("Constructing buy intent for " + sku + ", item type: " + itemType);
            Bundle buyIntentBundle;
            // An empty oldSkus list is treated like null and takes the plain buy intent.
            if (oldSkus == null || oldSkus.isEmpty()) {
                buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
            } else {
                buyIntentBundle = mService.getBuyIntentToReplaceSkus(API_VERSION_REPLACE_SKUS,
                        mContext.getPackageName(), oldSkus, sku, itemType, extraData);
            }
            // A null bundle yields -1002 here. A service code such as 7 (item already owned)
            // reaches the listener unchanged.
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logError("Unable to buy item, Error response: " + getResponseDesc(response));
                flagEndAsync();
                reportPurchase(listener, new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            if (pendingIntent == null) {
                flagEndAsync();
                reportPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "No buy intent in the response."), null);
                return;
            }
            // Set only just before the screen starts, so a failed launch leaves no pending flow
            // for handleActivityResult.
            mRequestCode = requestCode;
            mPurchaseListener = listener;
            mPurchasingItemType = itemType;
            // The activity must pass its onActivityResult call to handleActivityResult. Until then
            // the async flag stays set, and any other operation throws
            // IabAsyncInProgressException.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            logError("SendIntentException while launching purchase flow for sku " + sku);
            flagEndAsync();
            reportPurchase(listener, new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            logError("RemoteException while launching purchase flow for sku " + sku);
            flagEndAsync();
            reportPurchase(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Hands the result of the purchase screen to the purchase listener. Returns false when the
     * request code is not the purchase flow's, so the caller handles the result itself.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A foreign request code, or no pending flow, returns false before any check. Callers can
        // therefore hand every activity result here.
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // The flag is released before the listener is called, so the listener may start the next
        // operation.
        flagEndAsync();

        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;

        if (data == null) {
            logError("Null data in IAB activity result.");
            reportPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }

        // An intent without extras counts as OK, just like a missing RESPONSE_CODE.
        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Only RESULT_OK together with service code OK can yield a purchase, and it still needs
        // both strings, a verified signature and parseable JSON. RESULT_OK with another code
        // passes that code on. RESULT_CANCELED becomes -1005 whatever the service said, and any
        // other result code becomes -1006.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            if (purchaseData == null || dataSignature == null) {
                logError("IAB returned null purchaseData or dataSignature");
                reportPurchase(listener, new IabResult(IABHELPER_UNKNOWN_ERROR,
                        "IAB returned null purchaseData or dataSignature"), null);
                return true;
            }
            // Checked against the key given to the constructor. On failure no Purchase is built,
            // so an unverified purchase never reaches the listener as a success.
            if (!verifyPurchase(mSignatureBase64, purchaseData, dataSignature)) {
                logError("Purchase signature verification FAILED.");
                reportPurchase(listener, new IabResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed."), null);
                return true;
            }
            Purchase purchase;
            try {
                // The Purchase records the item type given at launch, not one read from the JSON.
                purchase = new Purchase(mPurchasingItemType, purchaseData);
            } catch (JSONException e) {
                logError("Failed to parse purchase data.");
                reportPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            logDebug("Purchase signature successfully verified.");
            reportPurchase(listener, new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            logDebug("Result code was OK but in-app billing response was not OK: " + getResponseDesc(responseCode));
            reportPurchase(listener, new IabResult(responseCode, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            logDebug("Purchase canceled - Response: " + getResponseDesc(responseCode));
            reportPurchase(listener, new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            logError("Purchase failed. Result code: " + resultCode);
            reportPurchase(listener, new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    private void reportPurchase(OnIabPurchaseFinishedListener listener, IabResult result, Purchase purchase) {
        if (listener != null) {
            listener.onIabPurchaseFinished(result, purchase);
        }
    }

    /**
     * Reads the owned items (and subscriptions, when supported) on a worker thread. A purchase
     * whose signature does not verify makes the query fail.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // The checks run on the caller's thread and throw there; only the service calls move to
        // the new thread.
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                // Subscriptions are queried only after in-app items succeed, and only when
                // supported; both fill the same inventory. On any failure the partly filled
                // inventory is dropped and the listener receives null.
                int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
                if (response == BILLING_RESPONSE_RESULT_OK && mSubscriptionsSupported) {
                    response = queryPurchases(inventory, ITEM_TYPE_SUBS);
                }
                final IabResult result = response == BILLING_RESPONSE_RESULT_OK
                        ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.")
                        : new IabResult(response, "Error refreshing inventory (querying owned items).");
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread even when disposeWhenFinished was called
                        // meanwhile. A deferred disposal happens here, and the mDisposed check
                        // then keeps the listener from being called.
                        flagEndAsync();
                        if (!mDisposed && listener != null) {
                            listener.onQueryInventoryFinished(result, result.isSuccess() ? inventory : null);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Adds the verified purchases of one item type to the inventory, page by page.
     */
    private int queryPurchases(Inventory inventory, String itemType) {
        // Each service call returns one page. The loop repeats while the bundle carries a
        // non-empty continuation token, and the first call passes null. For example, three pages
        // where the first two carry a token make three calls.
        String continueToken = null;
        boolean verificationFailed = false;
        try {
            do {
                Bundle ownedItems = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, continueToken);
                int response = getResponseCodeFromBundle(ownedItems);
                // A non-OK page ends the query at once with that code. Purchases from earlier
                // pages are left in the inventory, which the caller then discards.
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    logDebug("getPurchases() failed: " + getResponseDesc(response));
                    return response;
                }
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                // The lists are parallel: signature i signs data entry i. A missing list or
                // unequal sizes make the page a bad response.
                if (purchaseDataList == null || signatureList == null
                        || purchaseDataList.size() != signatureList.size()) {
                    logError("Bundle returned from getPurchases() doesn't contain required fields.");
                    return IABHELPER_BAD_RESPONSE;
                }
                for (int i = 0; i < purchaseDataList.size(); i++) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    // An unverified purchase is skipped and the loop goes on, but the final code
                    // becomes -1003. queryInventoryAsync then reports failure with no inventory
                    // and skips the subscription query.
                    if (!verifyPurchase(mSignatureBase64, purchaseData, signature)) {
                        logError("Purchase signature verification FAILED, not adding item.");
                        verificationFailed = true;
                        continue;
                    }
                    // A purchase whose JSON fails to parse aborts the whole query with -1002.
                    inventory.addPurchase(new Purchase(itemType, purchaseData));
                }
                continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
            } while (!TextUtils.isEmpty(continueToken));
        } catch (RemoteException e) {
            logError("RemoteException while querying owned items.");
            return IABHELPER_REMOTE_EXCEPTION;
        } catch (JSONException e) {
            logError("Failed to parse purchase data.");
            return IABHELPER_BAD_RESPONSE;
        }
        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Consumes an owned in-app item on a worker thread. Subscriptions cannot be consumed.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // consume runs on the worker thread; the same purchase object is handed back to
                // the listener with the result.
                final IabResult result = consume(purchase);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        flagEndAsync();
                        if (!mDisposed && listener != null) {
                            listener.onConsumeFinished(purchase, result);
                        }
                    }
                });
            }
        }).start();
    }

    private IabResult consume(Purchase purchase) {
        // Checked before any service call; a subscription or any other type fails with -1010.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            return new IabResult(IABHELPER_INVALID_CONSUMPTION,
                    "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        String token = purchase.getToken();
        // A null or empty token fails with -1007 without contacting the service.
        if (TextUtils.isEmpty(token)) {
            return new IabResult(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getSku());
        }
        try {
            // Any non-OK service code is returned as is, for example 8 when the item is not owned.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                return new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            }
            return new IabResult(response, "Error consuming sku " + purchase.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase.getSku());
        }
    }

    /**
     * Text for a response code, e.g. "1:User Canceled"; used by IabResult.
     */
    public static String getResponseDesc(int code) {
        // Each text starts with its code; an unlisted code keeps its number, so 42 gives
        // "42:Unknown".
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return "0:OK";
            case BILLING_RESPONSE_RESULT_USER_CANCELED:
                return "1:User Canceled";
            case BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
                return "2:Service Unavailable";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return "3:Billing Unavailable";
            case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                return "4:Item unavailable";
            case BILLING_RESPONSE_RESULT_DEVELOPER_ERROR:
                return "5:Developer Error";
            case BILLING_RESPONSE_RESULT_ERROR:
                return "6:Error";
            case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                return "7:Item Already Owned";
            case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED:
                return "8:Item not owned";
            case IABHELPER_REMOTE_EXCEPTION:
                return "-1001:Remote exception during initialization";
            case IABHELPER_BAD_RESPONSE:
                return "-1002:Bad response received";
            case IABHELPER_VERIFICATION_FAILED:
                return "-1003:Purchase signature verification failed";
            case IABHELPER_SEND_INTENT_FAILED:
                return "-1004:Send intent failed";
            case IABHELPER_USER_CANCELLED:
                return "-1005:User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE:
                return "-1006:Unknown purchase response";
            case IABHELPER_MISSING_TOKEN:
                return "-1007:Missing token";
            case IABHELPER_UNKNOWN_ERROR:
                return "-1008:Unknown error";
            case IABHELPER_SUBSCRIPTIONS_NOT_AVAILABLE:
                return "-1009:Subscriptions not available";
            case IABHELPER_INVALID_CONSUMPTION:
                return "-1010:Invalid consumption attempt";
            default:
                return code + ":Unknown";
        }
    }

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the base64
     * X.509 public key. An empty or malformed key, data or signature never verifies.
     */
    private static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // Bad base64 throws IllegalArgumentException. A key that decodes but is not a valid
            // X.509 RSA key throws a GeneralSecurityException. Both are caught below.
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            // The signature covers the exact UTF-8 bytes of the purchase JSON as received, so the
            // string must not be altered before this check.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            Log.e("IabHelper", "Base64 decoding failed.");
        } catch (GeneralSecurityException e) {
            Log.e("IabHelper", "Signature verification failed: " + e.getMessage());
        } catch (java.io.UnsupportedEncodingException e) {
            Log.e("IabHelper", "UTF-8 not supported.");
        }
        // Every caught failure is logged and ends here as false.
        return false;
    }

    private static int getResponseCodeFromBundle(Bundle b) {
        // A null bundle is a bad response, unlike a bundle that merely lacks the code, which
        // counts as OK.
        if (b == null) {
            return IABHELPER_BAD_RESPONSE;
        }
        return responseCodeOf(b.get(RESPONSE_CODE));
    }

    private static int getResponseCodeFromIntent(Intent i) {
        Bundle extras = i.getExtras();
        return extras == null ? BILLING_RESPONSE_RESULT_OK : responseCodeOf(extras.get(RESPONSE_CODE));
    }

    /**
     * A missing code means OK; the service sends it as an Integer or a Long.
     */
    private static int responseCodeOf(Object o) {
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            // Narrowed with an int cast, which keeps the low 32 bits of the Long.
            return (int) ((Long) o).longValue();
        }
        // Any other type, such as a String, counts as a bad response.
        return IABHELPER_BAD_RESPONSE;
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Runs before any work starts, so a refused start leaves the running operation and its name
     * untouched.
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        logDebug("Starting async operation: " + operation);
    }

    private void flagEndAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = "";
        mAsyncInProgress = false;
        // This is where a disposal deferred by disposeWhenFinished finally happens.
        if (mDisposeAfterAsync) {
            dispose();
        }
    }

    private void logDebug(String msg) {
        if (mDebugLog) {
            Log.d(mDebugTag, msg);
        }
    }

    private void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }

    /**
     * Thrown when an asynchronous operation starts while another one is still running.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * purchase is null unless the result is a success.
         */
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        /**
         * inventory is null unless the result is a success.
         */
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    /**
     * Called on the main thread with the same Purchase given to consumeAsync; result.isSuccess
     * tells whether it was consumed.
     */
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
