/* Stand-in for the ad SDK's access token holder: keeps the token of the last ad response. */
package jp.co.weltalin.android.ads.data;

public class AccessTokenHolder {

    private final String accessToken;

    public AccessTokenHolder(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
