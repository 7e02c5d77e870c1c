/*
 * Loads subscription offers and any owned subscription from the Play billing service, and sends
 * purchase receipts to the app server for checking. loadSubscriptions runs both billing calls on a
 * background AsyncTask, sorts the offers by price and reports them on the main thread.
 * submitSubscription posts the product id and token through HttpTask and passes the parsed answer
 * to the success or error callback.
 */
package jp.co.brimeren.amiple.subscription;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.commonlib.HttpTask;
import jp.co.brimeren.amiple.model.PurchasesData;
import jp.co.brimeren.amiple.subscription.configurate.Credit;
import jp.co.brimeren.amiple.subscription.iab.InApp;
import jp.co.brimeren.amiple.subscription.iab.Purchase;
import jp.co.brimeren.amiple.utils.CollectionUtils;
import jp.co.brimeren.amiple.utils.ShowLog;

public class SubscriptionInteractor implements SubscriptionContract.Interactor {

    SubscriptionInteractor() {
    }

    /**
     * Parses only the first entry of the purchase list, so at most one owned subscription is
     * reported; an empty list gives null.
     */
    private InApp convertResponsesInApp(List<String> jsonResponse) {
        Gson gson = new GsonBuilder().create();
        if (!CollectionUtils.isEmpty(jsonResponse))
            return gson.fromJson(jsonResponse.get(0), InApp.class);
        return null;
    }

    /**
     * Expects a non-null list; the caller checks before calling.
     */
    private List<InApp> convertResponsesInApps(List<String> jsonResponse) {
        List<InApp> lstInApp = new ArrayList<>();
        Gson gson = new GsonBuilder().create();
        for (String res :
                jsonResponse) {
            lstInApp.add(gson.fromJson(res, InApp.class));
        }

        return lstInApp;
    }

    /**
     * Requests details for only the two subscription product ids defined in Credit.
     */
    private Bundle getBundleSubscriptionSkus() {
        List<String> skuList = new ArrayList<>();
        Bundle querySkus = new Bundle();
        skuList.add(Credit.SUBS_AMIPLE.getProductId());
        skuList.add(Credit.SUBS_TRIAL.getProductId());
        querySkus.putStringArrayList(ITEM_ID_LIST, new ArrayList<>(skuList));
        return querySkus;
    }

    private boolean responseOK(Bundle response) {
        // A null bundle counts as a failure; response code 0 is the billing service's success
        // code.
        return response != null && response.getInt(RESPONSE_CODE) == 0;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void loadSubscriptions(@NonNull IInAppBillingService service, @NonNull String packageName, @NonNull SubscriptionContract.ActionResultInApp listener) {
        new AsyncTask<Void, Void, List<InApp>>() {

            // Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
            // background work has finished.
            InApp purchasedInApp = null;

            @Override
            protected List<InApp> doInBackground(Void... voids) {
                List<InApp> lstInApp = new ArrayList<>();

                try {
                    // A RemoteException here leaves purchasedInApp null but still lets the offer
                    // query run.
                    Bundle responses = service.getPurchases(IAP_VERSION, packageName, "subs", "");
                    if (responseOK(responses))
                        purchasedInApp = convertResponsesInApp(responses.getStringArrayList(INAPP_PURCHASE_DATA_LIST));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Stays null if the call throws, which responseOK then treats as failure, giving
                // an empty list.
                Bundle skuDetails = null;
                try {
                    skuDetails = service.getSkuDetails(IAP_VERSION, packageName, "subs", getBundleSubscriptionSkus());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (responseOK(skuDetails)) {
                    List<String> skuRes = skuDetails.getStringArrayList(DETAILS_LIST);
                    if (skuRes != null)
                        lstInApp.addAll(convertResponsesInApps(skuRes));
                }
                return lstInApp;
            }

            @Override
            protected void onPostExecute(List<InApp> lstInApp) {
                // Sorts offers from cheapest to dearest, for example 500000000 micros before
                // 1200000000.
                Collections.sort(lstInApp, new Comparator<InApp>() {
                    @Override
                    public int compare(InApp inApp, InApp t1) {
                        return Double.compare(inApp.getPriceAmountMicros(), t1.getPriceAmountMicros());
                    }
                });
                // Runs on the main thread, so the listener may touch views directly.
                listener.getInApps(lstInApp, purchasedInApp);
            }
        }.execute();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void submitSubscription(@NonNull AbstractActivity activity, @NonNull final Purchase pm, @NonNull final SubscriptionContract.ActionResultServer listener) {
        HttpTask.HttpHandler handler = new HttpTask.HttpHandler() {

            // A failed request is only logged, and the listener is never called.
            @Override
            public void onPostFailure(String request, String response) {
                ShowLog.showLogDebug("xxx", "xxx " + response);
            }

            @Override
            public void onPostSuccess(String request, String response) {
                Gson gson = new GsonBuilder()
                        .create();

                PurchasesData data = gson.fromJson(response, PurchasesData.class);
                // isExecuteSuccessAPI decides between success and the error callback carrying the
                // server's result codes.
                if (data.isExecuteSuccessAPI())
                    listener.onSuccess(data);
                else
                    listener.onError(data.getResult());
            }
        };
        HttpTask task = new HttpTask(activity, handler, true, HttpTask.MethodTask.POST);
        // The purchase token is sent as the receipt for the server to validate against the product
        // id.
        task.addParam("product_id", pm.getSku());
        task.addParam("receipt_data", pm.getToken());
        task.addParam("purchase_device", String.valueOf(DEVICE_ANDROID_TYPE));
        task.execute(Constant.API_URL.RECEIPT_VALIDATION);
    }
}
