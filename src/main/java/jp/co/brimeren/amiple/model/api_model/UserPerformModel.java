/*
 * Carries the performer_data array, each element parsed by Gson into the nested UserPerformData
 * holding a performer id and name.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import jp.co.brimeren.amiple.model.BaseModel;

public class UserPerformModel extends BaseModel {

	@SerializedName("performer_data")
	private UserPerformData[] data;

	public UserPerformData[] getData() {
		return data;
	}

	public void setData(UserPerformData[] data) {
		this.data = data;
	}

	/**
	 * Being static, it holds no reference to an enclosing UserPerformModel; both fields are
	 * strings and stay null when the JSON omits them.
	 */
	public static class UserPerformData {
		@SerializedName("performer_id")
		private String performer_id;

		@SerializedName("performer_name")
		private String performer_name;

		/**
		 * @return the performer_id
		 */
		public String getPerformer_id() {
			return performer_id;
		}

		/**
		 * @return the performer_name
		 */
		public String getPerformer_name() {
			return performer_name;
		}

		/**
		 * @param performer_id the performer_id to set
		 */
		public void setPerformer_id(String performer_id) {
			this.performer_id = performer_id;
		}

		/**
		 * @param performer_name the performer_name to set
		 */
		public void setPerformer_name(String performer_name) {
			this.performer_name = performer_name;
		}
	}
}
