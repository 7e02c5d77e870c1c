/* Stand-in for the ad SDK's request options: holds the user targeting values set before a request. */
package jp.co.weltalin.android.ads.data;

public class AdRequestOptions {

    private String age = null;
    private String area = null;
    private String gender = null;

    public void setAge(String age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
