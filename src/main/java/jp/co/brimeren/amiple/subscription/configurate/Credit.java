/*
 * Lists the two purchasable subscriptions, each tied to a store product id and a display string.
 * The SerializedName values let Gson map a product id string to its constant. valueOfProductId
 * does the same lookup in code.
 */
package jp.co.brimeren.amiple.subscription.configurate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.R;

public enum Credit {

  @SerializedName("jp.co.brimeren.amiple.google.month.amipleuser")
  SUBS_AMIPLE("jp.co.brimeren.amiple.google.month.amipleuser", R.string.subs_amiple),

  @SerializedName("jp.co.brimeren.amiple.google.month.trialuser")
  SUBS_TRIAL("jp.co.brimeren.amiple.google.month.trialuser", R.string.subs_amiple);

  @Nullable
  public static Credit valueOfProductId(@NonNull String productId) {
    // Linear scan over both constants; an unknown id gives null, and a null argument would throw
    // on equals.
    for (Credit credit : Credit.values()) {
      if (productId.equals(credit.getProductId())) {
        return credit;
      }
    }
    return null;
  }

  private String productId;
  private int resId;

  Credit(String productId, int resId) {
    this.productId = productId;
    this.resId = resId;
  }

  public String getDisplayName(Context context) {
    return context.getString(resId);
  }

  public String getProductId() {
    return productId;
  }
}
