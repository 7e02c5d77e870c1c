package jp.co.brimeren.amiple.subscription.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the INAPP_PURCHASE_DATA json of the billing service. Only purchases whose
 * signature has been verified are made into a Purchase.
 */
public class Purchase {
    private final String mItemType;
    private final String mSku;
    private final String mToken;

    /**
     * @param itemType "inapp" or "subs"
     * @param jsonPurchaseInfo the purchase data json
     */
    Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mToken = o.optString("token", o.optString("purchaseToken"));
    }

    public String getItemType() {
        return mItemType;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }
}
