/*
 * Exposes the response's banner update flag as a boolean.
 */
package jp.co.brimeren.amiple.model.api_model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

public class BannerSimpleModel extends BaseModel implements Serializable {
	@SerializedName("update_flg")
	private String update_flg;

	public boolean getUpdateBannerFlg() {
		if (TextUtils.isEmpty(update_flg)) {
			return false;
		} else {
			// For example, "1" gives true, while "0" or "2" gives false; a non-numeric string
			// makes parseInt throw NumberFormatException.
			return Integer.parseInt(update_flg) == 1 ? true : false;
		}
	}

}
