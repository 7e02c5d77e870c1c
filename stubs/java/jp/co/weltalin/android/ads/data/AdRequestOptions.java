/* Stand-in for the ad SDK's request options: holds the user targeting values set before a request. */
package jp.co.weltalin.android.ads.data;

public class AdRequestOptions {

    private String age = null;
    private String area = null;
    private String gender = null;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
