/* Stand-in for the ad SDK's emergency banner factory: builds one HTML banner layout per layout name (MEM, MEM2, MEM3) found in the response. */
package jp.co.weltalin.android.ads.factory;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.weltalin.android.ads.data.HtmlBannerData;
import jp.co.weltalin.android.ads.request.aag.AdResponse;
import jp.co.weltalin.android.ads.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdViewFactory2 {

    private Context context;
    private AdResponse response;
    private Intent intent;
    private String inAppBrowserName;

    public AdViewFactory2(Context context, AdResponse response, Intent intent, String inAppBrowserName) {
        this.context = context;
        this.response = response;
        this.intent = intent;
        this.inAppBrowserName = inAppBrowserName;
    }

    /**
     * The response's ads are a JSON object of layout name to HTML. A name whose HTML is empty gets
     * no layout; unparsable ads give an empty map.
     */
    public Map<String, FrameLayout> createLayouts() {
        Map<String, FrameLayout> layouts = new HashMap<String, FrameLayout>();
        try {
            JSONObject ads = new JSONObject(response.getAds());
            Iterator<String> names = ads.keys();
            while (names.hasNext()) {
                String name = names.next();
                HtmlBannerData data = new HtmlBannerData();
                data.setHtml(ads.getString(name));
                FrameLayout layout = new LinkBannerFactory(context, data, intent, inAppBrowserName).createView();
                if (layout != null) {
                    layouts.put(name, layout);
                }
            }
        } catch (JSONException e) {
            Logger.logWarn("Failed to parse AD JSON");
        }
        return layouts;
    }
}
