/*
 * Holds a user's account and profile details as public, Serializable fields. The constructor sets
 * every String to "", gender to 0, birthday to null, the profile to open and errorCode to -1.
 * setGenderByString maps gender text onto the numeric gender code.
 */
package jp.co.brimeren.amiple.model;

import java.io.Serializable;
import java.util.Calendar;

public class UserProfileModel implements Serializable {

    public static final String MALE = "male";
    public static final String FEMALE = "female";

    public String mailAddress;
    public String password;

    public String AccessToken;

    public String facebookId;
    public String name;
    public String firstName;
    public String lastName;
    public String link;
    public int gender;
    public Calendar birthday;
    public String addressStateId;
    public String addressStateName;
    public String addressCityId;
    public String addressCityName;
    public String originStateId;
    public String originStateName;
    public String originCityId;
    public String originCityName;
    public String facebookPic;
    public String facebookLiving;
    public String facebookHometown;

    public boolean isProfileOpen;

    public int errorCode;

    public UserProfileModel() {
        this.mailAddress = "";
        this.password = "";
        this.AccessToken = "";
        this.facebookId = "";
        this.name = "";
        this.firstName = "";
        this.lastName = "";
        this.link = "";
        this.gender = 0;
        // Stays null until set, so readers must check it before use.
        this.birthday = null;
        this.addressStateId = "";
        this.addressStateName = "";
        this.addressCityId = "";
        this.addressCityName = "";
        this.originStateId = "";
        this.originStateName = "";
        this.originCityId = "";
        this.originCityName = "";
        this.facebookPic = "";
        this.facebookLiving = "";
        this.facebookHometown = "";
        this.isProfileOpen = true;
        // Starts at -1 and is only stored here.
        this.errorCode = -1;
    }

    // 1: male, 2: female, 0: unknown
    public void setGenderByString(String genderStr) {
        // Comparison ignores case, so "Male" gives 1 and "FEMALE" gives 2; any other text gives 0,
        // and a null argument throws NullPointerException.
        if (genderStr.equalsIgnoreCase(MALE)) {
            gender = 1;
        } else if (genderStr.equalsIgnoreCase(FEMALE)) {
            gender = 2;
        } else {
            gender = 0;
        }
    }

}
