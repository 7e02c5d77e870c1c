/*
 * Pairs a news type string with an int kept as a string resource id for the menu name.
 */
package jp.co.brimeren.amiple.model;

import java.io.Serializable;

public class NewsPostData implements Serializable{
	
	private String newsType;
	private int menuNameStringId;

	public NewsPostData(String newsType, int menuNameStringId) {
		this.newsType = newsType;
		this.menuNameStringId = menuNameStringId;
	}

	/**
	 * Returns the int id and not text, so callers must resolve it through resources.
	 */
	public int getMenuName() {
		return menuNameStringId;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setMenuName(int menuNameStringId) {
		this.menuNameStringId = menuNameStringId;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

}
