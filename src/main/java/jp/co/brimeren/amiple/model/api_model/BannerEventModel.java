/*
 * Holds a banner response decoded by Gson: the JSON keys named in the annotations fill an array of
 * banner entries plus publication and update timestamps. The timestamps are kept as raw strings,
 * with no parsing or validation here. Callers read the array through getDataBanner, and each
 * entry's image, banner and page URLs through the BannerData getters.
 */
package jp.co.brimeren.amiple.model.api_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.co.brimeren.amiple.model.BaseModel;

public class BannerEventModel extends BaseModel implements Serializable {
	/**
	 * One banner entry. It must stay Serializable because the outer model is serialized together
	 * with this array, and a non-serializable element would make that fail at runtime.
	 */
	public static class BannerData implements Serializable {
		@SerializedName("banner_image")
		private String bannerImage;
		@SerializedName("banner_url")
		private String bannerUrl;
		@SerializedName("page_url")
		private String pageUrl;

		public String getBannerImage() {
			return bannerImage;
		}

		public String getBannerUrl() {
			return bannerUrl;
		}

		public String getPageUrl() {
			return pageUrl;
		}

		public void setBannerImage(String bannerImage) {
			this.bannerImage = bannerImage;
		}

		public void setBannerUrl(String bannerUrl) {
			this.bannerUrl = bannerUrl;
		}

		public void setPageUrl(String pageUrl) {
			this.pageUrl = pageUrl;
		}
	}

	/**
	 * Null when the response has no banner_data key, so callers should check it before iterating.
	 */
	@SerializedName("banner_data")
	private BannerData[] dataBanner;
	@SerializedName("get_datetime")
	private String getDatetime;
	@SerializedName("pub_end_datetime")
	private String pubEndDatetime;
	@SerializedName("pub_start_datetime")
	private String pubStartDatetime;

	@SerializedName("update_date")
	private String updateDate;

	public BannerData[] getDataBanner() {
		return dataBanner;
	}

	public String getGetDatetime() {
		return getDatetime;
	}

	public String getPubEndDatetime() {
		return pubEndDatetime;
	}

	public String getPubStartDatetime() {
		return pubStartDatetime;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setDataBanner(BannerData[] dataBanner) {
		this.dataBanner = dataBanner;
	}

	public void setGetDatetime(String getDatetime) {
		this.getDatetime = getDatetime;
	}

	public void setPubEndDatetime(String pubEndDatetime) {
		this.pubEndDatetime = pubEndDatetime;
	}

	public void setPubStartDatetime(String pubStartDatetime) {
		this.pubStartDatetime = pubStartDatetime;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
