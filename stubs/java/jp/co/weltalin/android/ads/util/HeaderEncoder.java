/* Stand-in for the ad SDK's header encoder: makes a secret header value fit for the log by keeping its first characters and masking the rest. */
package jp.co.weltalin.android.ads.util;

public class HeaderEncoder {

    /**
     * Keeps the first keepLength characters and replaces each later one with '*'.
     */
    public static String encode(String value, int keepLength) {
        if (value == null || value.length() <= keepLength) {
            return value;
        }
        StringBuilder encoded = new StringBuilder(value.substring(0, keepLength));
        for (int i = keepLength; i < value.length(); i++) {
            encoded.append('*');
        }
        return encoded.toString();
    }
}
