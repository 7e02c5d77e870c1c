/*
 * Returns a category list that the response may send under either of two keys.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class CategoryGenderModel extends BaseModel {
	@SerializedName("category_data")
	private CategoryGenreData[] data_category;

	@SerializedName("user_category_data")
	private CategoryGenreData[] data_category_user;

	private CategoryGenreData[] data;

	public CategoryGenreData[] getData() {
		if (data_category != null) {
			data = data_category;
		}

		// This check runs second, so user_category_data wins when both keys are present; with
		// neither key, data keeps its previous or setData value.
		if (data_category_user != null) {
			data = data_category_user;
		}
		return data;
	}

	public void setData(CategoryGenreData[] data) {
		this.data = data;
	}
}
