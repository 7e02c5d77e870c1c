/*
 * Holds one keyword row: ItemType is TYPE_HEADER, TYPE_MY_KEY or TYPE_MOST_KEY, and ItemName is
 * its text.
 */
package jp.co.brimeren.amiple.model;

import java.io.Serializable;

public class KeyWordEventModel implements Serializable{
	public final static int TYPE_HEADER = 0;
	public final static int TYPE_MY_KEY = 1;
	public final static int TYPE_MOST_KEY = 2;
	private int ItemType;
	private String ItemName;
	
	/**
	 * The type is stored as given; a value outside 0 to 2 is not rejected.
	 */
	public KeyWordEventModel(int type, String name) {
		this.ItemType = type;
		this.ItemName = name;
	}
	
	public String getItemName() {
		return ItemName;
	}
	public int getItemType() {
		return ItemType;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public void setItemType(int itemType) {
		ItemType = itemType;
	}
}
