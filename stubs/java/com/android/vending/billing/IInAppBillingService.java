/*
 * Stand-in for the Play Billing v3 AIDL interface IInAppBillingService: the Play Store's billing
 * service is not rebuilt. Stub.asInterface answers with a local service for which the user has
 * bought nothing: the details of each SKU asked for (its id, type and title, no price), no
 * purchases, a purchase flow that ends cancelled (RESPONSE_CODE 1) with no buy intent, nothing to
 * consume (8, item not owned).
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type,
                        String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus,
                                     String newSku, String type, String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            // The generated AIDL stub returns a proxy that forwards each call to the remote binder
            // through transact. This one returns Unpaid, which answers in-process and keeps the
            // binder only to hand back from asBinder.
            return new Unpaid(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The billing service as seen by a user who has bought nothing. */
        private static final class Unpaid implements IInAppBillingService {

            private static final int RESULT_OK = 0;
            private static final int RESULT_USER_CANCELED = 1;
            private static final int RESULT_ITEM_NOT_OWNED = 8;

            private final IBinder binder;

            Unpaid(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // Answers 0 for any API version and item type. The Play service instead returns an
                // error code for a version or type it does not support.
                return RESULT_OK;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                ArrayList<String> details = new ArrayList<String>();
                ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
                if (skus != null) {
                    for (String sku : skus) {
                        // The title is the SKU id itself, where the Play service gives the
                        // product's own title.
                        details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"title\":\"" + sku + "\"}");
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", RESULT_OK);
                bundle.putStringArrayList("DETAILS_LIST", details);
                return bundle;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                       String developerPayload) {
                return cancelled();
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type,
                                       String continuationToken) {
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", RESULT_OK);
                bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                return bundle;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return RESULT_ITEM_NOT_OWNED;
            }

            @Override
            public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus,
                                                    String newSku, String type, String developerPayload) {
                return cancelled();
            }

            private static Bundle cancelled() {
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
                return bundle;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
