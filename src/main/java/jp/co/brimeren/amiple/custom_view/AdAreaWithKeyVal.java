/*
 * Centered container for a fluid-size banner, requested with one custom targeting key/value pair
 * and an ad unit ID given at run time. initAdWithKeyVal forwards to initAdServer. That method sets
 * visibility by membership, builds and loads the banner once per instance, and adds it here. It
 * then attaches a listener that also controls the visibility of the area and marker image the
 * caller passes in.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.ShowLog;

public class AdAreaWithKeyVal extends LinearLayout {
	private PublisherAdView mPublisherAdView;

	public AdAreaWithKeyVal(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setGravity(Gravity.CENTER);
	}

	public AdAreaWithKeyVal(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(Gravity.CENTER);
	}

	public AdAreaWithKeyVal(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
	}

	private void initAdServer(final String keyAds, final String priKey,final String adId, final AdAreaWithKeyVal adArea, final ImageView imgAdMark){
		if(AppConfig.isFreeMember()){
			this.setVisibility(AdArea.VISIBLE);
		}else {
			this.setVisibility(AdArea.GONE);
		}


		MobileAds.initialize(getContext().getApplicationContext(), adId);


		if (mPublisherAdView == null) {
			mPublisherAdView = new PublisherAdView(getContext());
			mPublisherAdView.setAdSizes(AdSize.FLUID);
			mPublisherAdView.setAdUnitId(adId);
			// The key/value pair is fixed into this first request. Later calls on the same
			// instance, while the banner is still its child, return below without sending new
			// values.
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addCustomTargeting(keyAds, priKey).build();
			mPublisherAdView.loadAd(adRequest);
		}

		if(mPublisherAdView.getParent() != null)
			return;

		addView(mPublisherAdView);

		mPublisherAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				ShowLog.showLogDebug("Lam", "-------onAdFailedToLoad--------"+"error : " + String.valueOf(errorCode));
				// A failed load hides both the passed area and the marker image, regardless of
				// membership.
				adArea.setVisibility(GONE);
				imgAdMark.setVisibility(GONE);
				mPublisherAdView = null;
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// A successful load shows them again, but only for free members.
				adArea.setVisibility(AppConfig.isFreeMember() ? VISIBLE : GONE);
				imgAdMark.setVisibility(AppConfig.isFreeMember() ? VISIBLE : GONE);
				ShowLog.showLogDebug("LamNQ", "-------onAdLoaded--------");
			}
		});


		requestLayout();
		invalidate();
	}

	/**
	 * Divides by xdpi over DENSITY_DEFAULT (160) in float, then rounds. For example, 320 px at an
	 * xdpi of 320 gives 320 / 2.0 = 160 dp.
	 */
	private int pxToDp(int px) {
		DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return dp;
	}

	public void initAdWithKeyVal(String keyAds, String keyValue,String adUnitId, AdAreaWithKeyVal adArea, ImageView imgAdMark){
		initAdServer(keyAds,keyValue, adUnitId, adArea, imgAdMark);
	}
}
