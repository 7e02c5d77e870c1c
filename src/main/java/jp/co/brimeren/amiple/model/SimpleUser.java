/*
 * Holds a user id and a user name, both set by the constructor and each replaceable through its
 * setter.
 */
package jp.co.brimeren.amiple.model;

/**
 * 〈概要〉
 * ユーザーのシンプルモデル
 *
 */
public class SimpleUser {

    String userId;
    String userName;

    public SimpleUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
