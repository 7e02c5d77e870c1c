/*
 * Describes one category with its genre list, filled from JSON by Gson or built locally through
 * the constructors. It also carries UI state, a selection flag and an icon resource, that is set
 * through setters or constructors. Identity is the category id alone: equals and hashCode both use
 * it, so two instances with different names or genres still match in collections. The copy
 * constructor creates a new GenreData for each element, so the two arrays hold distinct objects.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseData;

public class CategoryGenreData extends BaseData {

	@SerializedName("genre_data")
	private GenreData[] genre_data;

	@SerializedName("category_name")
	private String category_name;

	@SerializedName("category_id")
	private int category_id;

	@SerializedName("category_thumbnail_image")
	private String category_thumbnail_image;

	@SerializedName("category_image")
	private String category_image;

	@SerializedName("common_flg")
	private int common_flg;

	private boolean selected;
	/**
	 * -1 is the value the constructors use when no icon resource is given.
	 */
	private int category_icon_resource;

	public CategoryGenreData(int id, String name) {
		this.category_id = id;
		this.category_name = name;
		this.category_thumbnail_image = null;
		this.category_image = null;
		this.category_icon_resource = -1;
	}

	public CategoryGenreData(int id, String name, int categoryIconResource) {
		this.category_id = id;
		this.category_name = name;
		this.category_thumbnail_image = null;
		this.category_image = null;
		this.category_icon_resource = categoryIconResource;
	}

	public CategoryGenreData(int id, String name, String description) {
		this.category_id = id;
		this.category_name = name;
		this.category_thumbnail_image = null;
		this.category_image = null;
		this.category_icon_resource = -1;
	}

	/**
	 * Requires categoryGenreData.genre_data to be non-null, since its length is read to size the
	 * new array.
	 */
	public CategoryGenreData(CategoryGenreData categoryGenreData) {
		this.category_id = categoryGenreData.category_id;
		this.category_name = categoryGenreData.category_name;
		this.category_thumbnail_image = categoryGenreData.category_thumbnail_image;
		this.category_image = categoryGenreData.category_image;
		this.common_flg = categoryGenreData.common_flg;
		this.genre_data = new GenreData[categoryGenreData.genre_data.length];
		for (int i = 0; i < categoryGenreData.genre_data.length; i++) {
			this.genre_data[i] = new GenreData(categoryGenreData.genre_data[i]);
		}
		this.selected = categoryGenreData.selected;
		this.category_icon_resource = categoryGenreData.category_icon_resource;

	}

	/**
	 * Only category_id is compared, matching hashCode, so hash-based collections treat equal ids
	 * as one entry; for example, two instances with id 3 but different names are equal.
	 */
	public boolean equals(Object objectCategoryGenreData) {
		if (objectCategoryGenreData instanceof CategoryGenreData) {
			return (((CategoryGenreData) objectCategoryGenreData).category_id == this.category_id);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return category_id;
	}

	public int getCategory_icon_resource() {
		return category_icon_resource;
	}

	public int getCategory_id() {
		return category_id;
	}

	public String getCategory_image() {
		return category_image;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getCategory_thumbnail_image() {
		return category_thumbnail_image;
	}

	public GenreData[] getGenreData() {
		return genre_data;
	}

	/**
	 * Only 1 counts as common; 0, which is also the value when the key is absent, and any other
	 * value give false.
	 */
	public boolean isCommon() {
		return common_flg == 1 ? true : false;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Marks every genre as selected; genre_data must be non-null.
	 */
	public void resetGenreData() {
		for (int i = 0; i < genre_data.length; i++) {
			genre_data[i].setIsSelected(true);
		}
	}

	public void setCategory_icon_resource(int category_icon_resource) {
		this.category_icon_resource = category_icon_resource;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public void setCategory_image(String category_image) {
		this.category_image = category_image;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setCategory_thumbnail_image(String category_thumbnail_image) {
		this.category_thumbnail_image = category_thumbnail_image;
	}

	public void setGenreData(GenreData[] genreData) {
		this.genre_data = genreData;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
