/*
 * Serializable base for list items; mType holds a row kind such as the two friend-list constants,
 * and starts at 0.
 */
package jp.co.brimeren.amiple.model;

import java.io.Serializable;

public class BaseData implements Serializable{

    public static final int TYPE_TOP_FRIEND_INVITE = 2;
    public static final int TYPE_TOP_FRIEND_HEADER = 1;
    public int mType = 0;
}
