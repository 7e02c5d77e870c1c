/*
 * Carries an error code and message. The constructor always sets both, so the -1 and null defaults
 * are overwritten at once, and the setters can change them later.
 */
package jp.co.weltalin.android.ads.data;

public class YJAdSdkErrorInfo {

    private int code = -1;

    private String message = null;

    public YJAdSdkErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
