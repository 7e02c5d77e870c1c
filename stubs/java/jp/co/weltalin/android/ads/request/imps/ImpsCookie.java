/* Stand-in for the ad SDK's impression cookie: builds the Cookie header from the response's cookie values. */
package jp.co.weltalin.android.ads.request.imps;

import android.text.TextUtils;

import java.util.HashMap;

public class ImpsCookie {

    private String bc2;
    private String yc;
    private String tc;

    public ImpsCookie(String bc2, String yc, String tc) {
        this.bc2 = bc2;
        this.yc = yc;
        this.tc = tc;
    }

    /**
     * One "Cookie" header holding the non-empty values, e.g. "bc2=a; yc=b".
     */
    public HashMap<String, String> getHeaders() {
        StringBuilder cookie = new StringBuilder();
        append(cookie, "bc2", bc2);
        append(cookie, "yc", yc);
        append(cookie, "tc", tc);
        HashMap<String, String> headers = new HashMap<String, String>();
        if (cookie.length() > 0) {
            headers.put("Cookie", cookie.toString());
        }
        return headers;
    }

    private static void append(StringBuilder cookie, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (cookie.length() > 0) {
            cookie.append("; ");
        }
        cookie.append(name).append('=').append(value);
    }
}
