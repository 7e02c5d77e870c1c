/*
 * Wraps Facebook SDK login, profile lookup and friend-list paging behind one shared instance that
 * reports every outcome through a single FacebookListener. Callers set the permission with
 * setmPermission and the listener with setmListener before logging in. setmListener also creates
 * the CallbackManager that setResult feeds. Without it, setResult has no CallbackManager to
 * forward to. A login result travels from the host's onActivityResult through setResult and the
 * LoginManager callback to onLoginSuccess, onLoginCancel or onLoginError. Graph responses come
 * back asynchronously: getProfileByJson turns them into a UserProfileModel, and Gson turns friend
 * pages into a FacebookFriendModel.
 */
package jp.co.brimeren.amiple.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.model.FacebookFriendModel;
import jp.co.brimeren.amiple.model.StateCityMasterData;
import jp.co.brimeren.amiple.model.UserProfileModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUtils {

	/**
	 * Eagerly created and shared by every caller, so mPermission, mListener and mCallback are
	 * process-wide and the latest setter call wins for all screens.
	 */
	private static FacebookUtils instance = new FacebookUtils();

	/**
	 * A single permission name, wrapped into a one-element list for each login request.
	 */
	private String mPermission;
	private FacebookListener mListener;
	private CallbackManager mCallback;

	public static FacebookUtils getInstance() {
		return instance;
	}

	public void setmPermission(String mPermission) {
		this.mPermission = mPermission;
	}

	public void setmListener(FacebookListener mListener) {
		this.mListener = mListener;
		// Each call creates a new CallbackManager and registers a new callback on the global
		// LoginManager, and setResult forwards only to the most recent one. The callbacks read
		// mListener when they fire, not when they were registered.
		mCallback = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(mCallback,
				new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						FacebookUtils.this.mListener.onLoginSuccess(loginResult.getAccessToken());
					}

					@Override
					public void onCancel() {
						FacebookUtils.this.mListener.onLoginCancel();
					}

					@Override
					public void onError(FacebookException exception) {
						FacebookUtils.this.mListener.onLoginError(exception);
					}
				});
	}

	public void loginFacebook(Fragment fragment) {
		// Logs out first, so this variant always shows the Facebook login flow even when a token
		// is cached.
		logOutFacebook();
		LoginManager.getInstance().logInWithReadPermissions(fragment,
				Arrays.asList(mPermission));

	}

	public void loginFacebook(Activity activity) {
		// Unlike the Fragment variant, this one reuses a cached token and reports onLoginSuccess
		// at once, without opening any login UI.
		if (AccessToken.getCurrentAccessToken() != null) {
			mListener.onLoginSuccess(AccessToken.getCurrentAccessToken());
			return;
		}
		LoginManager.getInstance().logInWithReadPermissions(activity,
				Arrays.asList(mPermission));
	}

	public void initFacebookSDK(Context context) {
		// A null context makes this a no-op, so the SDK stays uninitialised.
		if (context != null) {
			FacebookSdk.sdkInitialize(context);
			FacebookSdk.setApplicationId(Constant.mFacebookAppId);
		}
	}

	/**
	 * Static so it can be called without the instance; it only asks LoginManager to log out when a
	 * current token exists.
	 */
	public static void logOutFacebook() {
		if (AccessToken.getCurrentAccessToken() != null) {
			LoginManager.getInstance().logOut();
		}
	}

	/**
	 * Sends an asynchronous Graph request for the logged-in user. The listener is called only when
	 * the response carries a JSON object; otherwise no callback reaches the listener for this
	 * request.
	 */
	public void requestProfile(AccessToken accessToken, final Context context) {

		ShowLog.showLogDebug("LocPB", "-----accessToken received");
		GraphRequest request = GraphRequest.newMeRequest(accessToken,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object,
							GraphResponse response) {
						if (object != null) {
							ShowLog.showLogDebug("LocPB",
									"------facebook_profile_response = "
											+ object.toString() + "");

							UserProfileModel userProfileModel = getProfileByJson(
									object, context);

							mListener.onGetProfileSuccess(userProfileModel);

						}
					}

				});

		Bundle parameters = new Bundle();
		// These fields decide which keys getProfileByJson can find. The picture entry nests
		// data.url, which is the value read as facebookPic.
		String fields = "id,name,link,gender,birthday,picture.width(9999),location,hometown,email,first_name,last_name";
		parameters.putString("fields", fields);
		request.setParameters(parameters);

		request.executeAsync();

	}

	/**
	 * Fills the model field by field and tolerates missing keys. A Graph error object yields a
	 * model holding only the token and errorCode. Any JSONException stops parsing where it
	 * happened and returns the partly filled model.
	 */
	private UserProfileModel getProfileByJson(JSONObject jsonObject,
			Context context) {
		UserProfileModel userProfileModel = new UserProfileModel();

		try {
			// The token comes from the SDK's current token, not from the token passed to
			// requestProfile.
			userProfileModel.AccessToken = AccessToken.getCurrentAccessToken()
					.getToken();

			if (jsonObject.has(Constant.FacebookGraphKey.ERROR)) {
				JSONObject error = jsonObject
						.getJSONObject(Constant.FacebookGraphKey.ERROR);

				userProfileModel.errorCode = error
						.getInt(Constant.FacebookGraphKey.CODE);

				return userProfileModel;
			}
			if (jsonObject.has(Constant.FacebookGraphKey.ID))
				userProfileModel.facebookId = jsonObject
						.getString(Constant.FacebookGraphKey.ID);

			if (jsonObject.has(Constant.FacebookGraphKey.NAME))
				userProfileModel.name = jsonObject
						.getString(Constant.FacebookGraphKey.NAME);
			
			if (jsonObject.has(Constant.FacebookGraphKey.FIRST_NAME))
				userProfileModel.firstName = jsonObject
						.getString(Constant.FacebookGraphKey.FIRST_NAME);
			
			if (jsonObject.has(Constant.FacebookGraphKey.LAST_NAME))
				userProfileModel.lastName = jsonObject
						.getString(Constant.FacebookGraphKey.LAST_NAME);
			
			// Replaces the display name with initials built from first and last name. For "Taro"
			// and "Yamada" the result is "T.Y", for only "Yamada" it is "Y", and for only "Taro"
			// it is "T". When both are missing, the full name read above is kept.
			String modifyName = "";
			
			if(!TextUtils.isEmpty(userProfileModel.firstName)) modifyName += userProfileModel.firstName.charAt(0);
			if(!TextUtils.isEmpty(userProfileModel.lastName)) modifyName += (modifyName.isEmpty()? userProfileModel.lastName.charAt(0) : "." + userProfileModel.lastName.charAt(0));
			
			if(!TextUtils.isEmpty(modifyName)) userProfileModel.name = modifyName;
			
			if (jsonObject.has(Constant.FacebookGraphKey.GENDER))
				userProfileModel.setGenderByString(jsonObject
						.getString(Constant.FacebookGraphKey.GENDER));

			if (jsonObject.has(Constant.FacebookGraphKey.LINK))
				userProfileModel.link = jsonObject
						.getString(Constant.FacebookGraphKey.LINK);

			// Graph returns the birthday as month/day/year text, so that pattern is passed to the
			// parser.
			if (jsonObject.has(Constant.FacebookGraphKey.BIRTHDAY))
				userProfileModel.birthday = Utility.parseStringToDate(
						jsonObject
								.getString(Constant.FacebookGraphKey.BIRTHDAY),
						"MM/dd/yyyy");

			if (jsonObject.has(Constant.FacebookGraphKey.PICTURE)) {
				JSONObject picture = jsonObject
						.getJSONObject(Constant.FacebookGraphKey.PICTURE);
				// getJSONObject throws when the key is absent rather than returning null. A
				// picture without data therefore ends parsing in the catch block, and hometown,
				// location and email stay unset.
				if (picture != null) {
					ShowLog.showLogDebug("LocpB",
							"------picture :" + picture.toString());
					JSONObject pictureData = picture
							.getJSONObject(Constant.FacebookGraphKey.PICTURE_DATA);
					if (pictureData != null)
						userProfileModel.facebookPic = pictureData
								.getString(Constant.FacebookGraphKey.PICTURE_DATA_URL);
				}
			}

			Utility.getListMasterStateCity(context);

			// Hometown and location arrive as objects, and only their name value is stored.
			if (jsonObject.has(Constant.FacebookGraphKey.HOMETOWN)) {
				JSONObject hometown = jsonObject
						.getJSONObject(Constant.FacebookGraphKey.HOMETOWN);

				userProfileModel.facebookHometown = hometown
						.getString(Constant.FacebookGraphKey.HOMETOWN_NAME);
			}

			if (jsonObject.has(Constant.FacebookGraphKey.LOCATION)) {
				JSONObject location = jsonObject
						.getJSONObject(Constant.FacebookGraphKey.LOCATION);
				userProfileModel.facebookLiving = location
						.getString(Constant.FacebookGraphKey.LOCATION_NAME);

			}
			if (jsonObject.has(Constant.FacebookGraphKey.EMAIL)) {
				userProfileModel.mailAddress = jsonObject
						.getString(Constant.FacebookGraphKey.EMAIL);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a caught JSONException, so callers always receive a model, never
		// null.
		return userProfileModel;
	}

	// Unused
	private StateCityModel parseStringToCityState(
			ArrayList<StateCityMasterData> listCity, String result) {
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		String[] strings = TextUtils.split(result, " ");
		StateCityModel stateCityModel = null;
		DecimalFormat formatter = new DecimalFormat("00");
		if (strings.length > 1) {
			for (int i = 0; i < listCity.size(); i++) {
				if (strings[0].equalsIgnoreCase(listCity.get(i).getStateName())) {
					stateCityModel = new StateCityModel();
					stateCityModel.stateId = formatter.format(listCity.get(i)
							.getStateId());
					stateCityModel.stateName = listCity.get(i).getStateName();
					if (strings[1].equalsIgnoreCase(listCity.get(i)
							.getCityName())) {
						stateCityModel.cityId = listCity.get(i).getCityId()
								+ "";
						stateCityModel.cityName = listCity.get(i).getCityName();
						return stateCityModel;
					}
				}
			}
			return stateCityModel;
		} else {
			for (int i = 0; i < listCity.size(); i++) {
				if (strings[0].equalsIgnoreCase(listCity.get(i).getCityName())) {
					stateCityModel = new StateCityModel();
					stateCityModel.stateId = formatter.format(listCity.get(i)
							.getStateId());
					stateCityModel.cityId = listCity.get(i).getCityId() + "";
					stateCityModel.stateName = listCity.get(i).getStateName();
					stateCityModel.cityName = listCity.get(i).getCityName();
					return stateCityModel;
				}

			}
		}

		return null;
	}

	private class StateCityModel {
		public String stateId = "";
		public String stateName = "";
		public String cityId = "";
		public String cityName = "";
	}

	/**
	 * The host must call this from its onActivityResult after setmListener has run. Otherwise
	 * mCallback is null and the login result never reaches the LoginManager callback.
	 */
	public void setResult(final int requestCode, final int resultCode,
			Intent data) {

		ShowLog.showLogDebug("LocPB ", "------requestCode = " + requestCode);
		ShowLog.showLogDebug("LocPB ", "------resultCode = " + resultCode);

		mCallback.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * onRequestFriendSuccess is called for error and empty responses as well, with an error-code
	 * model or null, so implementations must check what they receive.
	 */
	public interface FacebookListener {
		public void onLoginError(FacebookException exception);

		public void onLoginSuccess(AccessToken accessToken);

		public void onLoginCancel();

		public void onGetProfileSuccess(UserProfileModel userProfileModel);

		public void onRequestFriendSuccess(FacebookFriendModel facebookFriend);
	}

	/**
	 * Without a current token, this starts a Fragment login instead and fetches nothing. The
	 * caller has to call again after onLoginSuccess.
	 */
	public void requestFriend(Fragment pFragment, int pOffset) {

		if (AccessToken.getCurrentAccessToken() != null) {

			GraphRequest request = new GraphRequest(
					AccessToken.getCurrentAccessToken(), "/me/friends", null,
					HttpMethod.GET, new GraphRequest.Callback() {
						public void onCompleted(GraphResponse response) {

							// Chooses one of three outcomes: a missing response or body gives
							// null, an error key gives a model holding only errorCode, and
							// anything else goes to Gson.
							if (response != null && response.getJSONObject() != null) {
								ShowLog.showLogDebug("LocPB",
										"------response = "
												+ response.getJSONObject()
														.toString());

								if (response.getJSONObject().has(
										Constant.FacebookGraphKey.ERROR)) {

									FacebookFriendModel facebookFriendModel = new FacebookFriendModel();

									try {
										JSONObject error = response
												.getJSONObject()
												.getJSONObject(
														Constant.FacebookGraphKey.ERROR);
										facebookFriendModel.errorCode = error
												.getInt(Constant.FacebookGraphKey.CODE);
									} catch (JSONException e) {
										e.printStackTrace();
									}

									mListener
											.onRequestFriendSuccess(facebookFriendModel);
									return;
								}

								FacebookFriendModel facebookFriendModel = getFriendByJson(
										new FacebookFriendModel(), response
												.getJSONObject().toString());

								mListener
										.onRequestFriendSuccess(facebookFriendModel);
							} else {
								mListener.onRequestFriendSuccess(null);
							}
						}
					});

			Bundle parameters = new Bundle();
			// The offset is sent as text. It selects where this page of the friend list starts.
			parameters.putString("offset", pOffset + "");
			request.setParameters(parameters);
			request.executeAsync();
		} else {
			loginFacebook(pFragment);
		}
	}

	/**
	 * Gson parses into the runtime class of the passed instance, so the argument only supplies the
	 * type and is replaced by the parsed object. An empty string or any parse failure returns
	 * null, which the listener cannot tell apart from a missing response.
	 */
	private FacebookFriendModel getFriendByJson(
			FacebookFriendModel facebookFriendModel, String pJson) {

		if (pJson.isEmpty())
			return null;

		Gson gson = new GsonBuilder().create();
		try {
			facebookFriendModel = gson.fromJson(pJson,
					facebookFriendModel.getClass());
		} catch (Exception e) {
			ShowLog.showLogDebug("LocPB",
					"----error when parse json facebook friends : " + e);
			facebookFriendModel = null;
		}
		return facebookFriendModel;
	
	}
}
