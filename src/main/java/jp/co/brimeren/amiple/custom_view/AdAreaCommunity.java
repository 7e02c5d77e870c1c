/*
 * Variant of AdArea that shows a separate shared banner with the community ad unit in place of the
 * base one. The inherited constructors call initAdView, which dispatches to the override here, so
 * a community area never creates or adds the base banner. The attach and detach overrides point
 * the inherited onPause and onResume at the community banner. releaseAdServerView here frees only
 * that banner, because AdArea.releaseAdServerView is a separate static method with its own field.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.ShowLog;

public class AdAreaCommunity extends AdArea {
	private static PublisherAdView mPublisherAdViewCommunity = null;
	/**
	 * Static, so the shared banner holds no AdAreaCommunity and, through it, no screen.
	 */
	private static final AdListener mAdListenerCommunity = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			ShowLog.showLogDebug("DucHN", "-------onAdFailedToLoad--------");
			// Clearing the field lets the next initAdView create and load a fresh community
			// banner.
			mPublisherAdViewCommunity = null;
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			ShowLog.showLogDebug("DucHN", "-------onAdLoaded--------");
		}
	};


	public AdAreaCommunity(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdAreaCommunity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdAreaCommunity(Context context) {
		super(context);
	}

	public static void releaseAdServerView() {
		if (mPublisherAdViewCommunity != null) {
			mPublisherAdViewCommunity.destroy();
			mPublisherAdViewCommunity = null;
		}
	}

	@Override
	protected void attachAdView(){
		if (mPublisherAdViewCommunity != null && mPublisherAdViewCommunity.getParent() == null)
			addView(mPublisherAdViewCommunity);
	}

	@Override
	protected void detachAdView(){
		if (mPublisherAdViewCommunity != null){
			removeView(mPublisherAdViewCommunity);
		}

	}

	@Override
	protected void initAdView(){

		if (AppConfig.isFreeMember()) {
			this.setVisibility(AdArea.VISIBLE);
		} else {
			this.setVisibility(AdArea.GONE);
		}


		MobileAds.initialize(getContext().getApplicationContext(), Constant.mCommunityBannerAdUnitId);
		
		if (mPublisherAdViewCommunity == null) {
			mPublisherAdViewCommunity = new PublisherAdView(getContext().getApplicationContext());
			mPublisherAdViewCommunity.setAdSizes(AdSize.BANNER);
			mPublisherAdViewCommunity.setAdUnitId(Constant.mCommunityBannerAdUnitId);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
            mPublisherAdViewCommunity.loadAd(adRequest);
		}

		// Unlike the base class, this always clears the area and then adds the banner. If the
		// banner still sits in another area, addView throws IllegalStateException and the catch
		// prints it. This area is then left empty, and the listener line is skipped.
		try {
			this.removeAllViews();
			this.addView(mPublisherAdViewCommunity);
			mPublisherAdViewCommunity.setAdListener(mAdListenerCommunity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
