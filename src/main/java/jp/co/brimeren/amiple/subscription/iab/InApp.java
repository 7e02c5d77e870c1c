/*
 * Holds one product or purchase record, which Gson fills from JSON through the serialized names
 * and which Android components can pass around as a Parcelable. The values go out in writeToParcel
 * and come back in the protected constructor, which CREATOR calls. Both walk the same fixed order,
 * so a field added to one must be added at the same position in the other. The public constructor
 * builds a partial record that holds only the credit, price and description.
 */
package jp.co.brimeren.amiple.subscription.iab;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.subscription.configurate.Credit;

public class InApp implements Parcelable {

    /**
     * Product type strings for subscriptions and one-time in-app items.
     */
    public static final String TYPE_SUBS = "subs";
    public static final String TYPE_INAPP = "inapp";
    /**
     * Parcelable requires this; it rebuilds instances through the protected constructor.
     */
    public static final Creator<InApp> CREATOR = new Creator<InApp>() {
        @Override
        public InApp createFromParcel(Parcel parcel) {
            return new InApp(parcel);
        }

        @Override
        public InApp[] newArray(int i) {
            return new InApp[i];
        }
    };
    /**
     * The JSON productId becomes a Credit here, while the public constructor maps a product id
     * through Credit.valueOfProductId instead.
     */
    @SerializedName("productId")
    private Credit credit;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private String price;
    /**
     * Price in millionths of the currency unit, so 1990000 means 1.99.
     */
    @SerializedName("price_amount_micros")
    private double priceAmountMicros;
    @SerializedName("price_currency_code")
    private String priceCurrencyCode;
    @SerializedName("subscriptionPeriod")
    private String subscriptionPeriod;
    @SerializedName("description")
    private String description;
    @SerializedName("type")
    private String type;
    @SerializedName("credit_amount")
    private int creditAmount;
    @SerializedName("expiration_date")
    private String expirationDate;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("purchaseTime")
    private float purchaseTime;
    @SerializedName("purchaseState")
    private int purchaseState;
    @SerializedName("developerPayload")
    private String developerPayload;
    @SerializedName("purchaseToken")
    private String purchaseToken;
    @SerializedName("autoRenewing")
    private boolean autoRenewing;

    /**
     * A Parcel carries no field names, so position alone identifies each value read here.
     */
    protected InApp(Parcel parcel) {
        try {
            // A null credit is written as an empty name, and any name that Credit.valueOf rejects
            // restores credit as null instead of failing the whole read.
            credit = Credit.valueOf(parcel.readString());
        } catch (IllegalArgumentException e) {
            credit = null;
        }
        type = parcel.readString();
        price = parcel.readString();
        priceAmountMicros = parcel.readDouble();
        priceCurrencyCode = parcel.readString();
        subscriptionPeriod = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        expirationDate = parcel.readString();
        creditAmount = parcel.readInt();
        orderId = parcel.readString();
        packageName = parcel.readString();
        purchaseTime = parcel.readFloat();
        purchaseState = parcel.readInt();
        developerPayload = parcel.readString();
        purchaseToken = parcel.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching the last write in
        // writeToParcel.
        autoRenewing = parcel.readByte() != 0;
    }

    /**
     * Every other field keeps its default: null strings, zero numbers and false for autoRenewing.
     */
    public InApp(String productId, String price, String description) {
        this.credit = Credit.valueOfProductId(productId);
        this.price = price;
        this.description = description;
    }

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(int creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public float getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(float purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(double priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The credit is written by its name so that the reader can look it up again with
        // Credit.valueOf.
        dest.writeString(credit != null ? credit.name() : "");
        // From here on, each write must match the read at the same position in the protected
        // constructor; for example, swapping the order of two strings would silently swap those
        // fields.
        dest.writeString(type);
        dest.writeString(price);
        dest.writeDouble(priceAmountMicros);
        dest.writeString(priceCurrencyCode);
        dest.writeString(subscriptionPeriod);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(expirationDate);
        dest.writeInt(creditAmount);
        dest.writeString(orderId);
        dest.writeString(packageName);
        dest.writeFloat(purchaseTime);
        dest.writeInt(purchaseState);
        dest.writeString(developerPayload);
        dest.writeString(purchaseToken);
        dest.writeByte((byte) (autoRenewing ? 1 : 0));
    }
}
