/*
 * Serializable holder of a community type, a category id and a menu name, so the three travel
 * together as one object; the constructor sets all three and each can be replaced.
 */
package jp.co.brimeren.amiple.model;

import java.io.Serializable;

public class TimelinePostData implements Serializable {
    private int communityType;
    private int categoryId;
    private String menuName;

    public TimelinePostData(int communityType, int categoryId, String menuName) {
        this.communityType = communityType;
        this.categoryId = categoryId;
        this.menuName = menuName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCommunityType() {
        return communityType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
