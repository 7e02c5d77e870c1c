/* Stand-in for the ad SDK's banner parser: turns the ads JSON array of a banner response into the data class of its ad type. */
package jp.co.weltalin.android.ads.parser;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.ads.data.AdViewData;
import jp.co.weltalin.android.ads.data.AppliBannerData;
import jp.co.weltalin.android.ads.data.ListBannerData;
import jp.co.weltalin.android.ads.data.PremiumBannerData;
import jp.co.weltalin.android.ads.data.YdnBannerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {

    /**
     * One entry per element of the array. An ad type without a data class gives an empty list.
     */
    public static List<AdViewData> parseByAdType(String ads, String adType) throws JSONException {
        List<AdViewData> list = new ArrayList<AdViewData>();
        JSONArray array = new JSONArray(ads);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AdViewData data;
            if (adType.equals("premium_banner")) {
                PremiumBannerData premium = new PremiumBannerData();
                premium.setImageUrl(json.optString("image_url", null));
                premium.setLinkUrl(json.optString("link_url", null));
                premium.setHeight(json.optInt("height", -1));
                premium.setVisible(json.optBoolean("visible", false));
                data = premium;
            } else if (adType.equals("ydn_banner")) {
                YdnBannerData ydn = new YdnBannerData();
                ydn.setHtml(json.optString("html", null));
                ydn.setWidth(json.optInt("width", -1));
                ydn.setHeight(json.optInt("height", -1));
                ydn.setExtraHeight(json.optInt("extra_height", -1));
                data = ydn;
            } else if (adType.equals("appli_banner")) {
                AppliBannerData appli = new AppliBannerData();
                appli.setHtml(json.optString("html", null));
                appli.setWidth(json.optInt("width", -1));
                appli.setHeight(json.optInt("height", -1));
                appli.setExtraHeight(json.optInt("extra_height", -1));
                appli.setClickUrl(json.optString("click_url", null));
                data = appli;
            } else if (adType.equals("appli_list_banner")) {
                ListBannerData listBanner = new ListBannerData();
                listBanner.setHtml(json.optString("html", null));
                listBanner.setWidth(json.optInt("width", -1));
                listBanner.setHeight(json.optInt("height", -1));
                listBanner.setExtraHeight(json.optInt("extra_height", -1));
                JSONArray items = json.optJSONArray("items");
                if (items != null) {
                    List<String> itemList = new ArrayList<String>();
                    for (int j = 0; j < items.length(); j++) {
                        itemList.add(items.getString(j));
                    }
                    listBanner.setItems(itemList);
                }
                data = listBanner;
            } else {
                continue;
            }
            data.setStatus(json.optString("status", null));
            data.setImpsUrl(json.optString("imps_url", null));
            data.setPackageName(json.optString("package_name", null));
            list.add(data);
        }
        return list;
    }
}
