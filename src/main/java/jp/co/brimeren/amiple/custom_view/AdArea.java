/*
 * Hosts one ad banner that every AdArea in the process shares; it is held in a static field and
 * built on the application context. Each constructor centers the layout and calls initAdView,
 * which shows or hides the area by membership, creates and loads the banner once, and adds it here
 * only if it has no parent. onPause and onResume move the banner out of an area and back in, so
 * another area can take the banner only after the area holding it has paused. releaseAdServerView
 * destroys the banner, and the next initAdView then builds a fresh one.
 */
package jp.co.brimeren.amiple.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import jp.co.brimeren.amiple.commonlib.Constant;
import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.ShowLog;

public class AdArea extends LinearLayout {
	private static PublisherAdView mPublisherAdView = null;
	/**
	 * Static, so the shared banner holds no AdArea and, through it, no screen.
	 */
	private static final AdListener mAdListener = new AdListener() {
		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			ShowLog.showLogDebug("DucHN", "-------onAdFailedToLoad--------");
			// Dropping the reference on failure makes the next initAdView build and load a new
			// banner.
			mPublisherAdView = null;
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			ShowLog.showLogDebug("DucHN", "-------onAdLoaded--------");
		}
	};


	public AdArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setGravity(Gravity.CENTER);

		initAdView();
	}

	public AdArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(Gravity.CENTER);

		initAdView();
	}

	public AdArea(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);

		initAdView();
	}

	public static void releaseAdServerView() {
		if (mPublisherAdView != null) {
			mPublisherAdView.destroy();
			mPublisherAdView = null;
		}
	}

	protected void attachAdView(){
		if (mPublisherAdView != null && mPublisherAdView.getParent() == null)
			addView(mPublisherAdView);
	}

	protected void detachAdView(){
		if (mPublisherAdView != null)
			removeView(mPublisherAdView);
	}

	protected void initAdView(){

		if (AppConfig.isFreeMember()) {
			this.setVisibility(AdArea.VISIBLE);
		} else {
			this.setVisibility(AdArea.GONE);
		}


		MobileAds.initialize(getContext().getApplicationContext(), Constant.mDFPBannerAdUnitId);
		
		if (mPublisherAdView == null) {
			mPublisherAdView = new PublisherAdView(getContext().getApplicationContext());
			mPublisherAdView.setAdSizes(AdSize.BANNER);
			mPublisherAdView.setAdUnitId(Constant.mDFPBannerAdUnitId);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			mPublisherAdView.loadAd(adRequest);
		}

		// If the banner is already shown in another area, this area stays empty until its onResume
		// finds the banner free.
		if (mPublisherAdView.getParent() != null)
			return;

		addView(mPublisherAdView);
		
		mPublisherAdView.setAdListener(mAdListener);
	}

	public void onPause() {
		detachAdView();
	}

	public void onResume() {
		attachAdView();
	}
}
