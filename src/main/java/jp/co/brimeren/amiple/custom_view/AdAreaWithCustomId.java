/*
 * Centered container whose banner belongs to this instance alone and uses an ad unit ID supplied
 * at run time. The constructors load nothing. A caller must invoke initAdWithUnitId, which sets
 * visibility by membership, creates and loads the banner on the first call, and adds it as a child
 * with a logging listener.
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

import jp.co.brimeren.amiple.subscription.configurate.AppConfig;
import jp.co.brimeren.amiple.utils.ShowLog;

public class AdAreaWithCustomId extends LinearLayout {
	private PublisherAdView mPublisherAdView;

	public AdAreaWithCustomId(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setGravity(Gravity.CENTER);
	}

	public AdAreaWithCustomId(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(Gravity.CENTER);
	}

	public AdAreaWithCustomId(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
	}

	private void initAdServer(final String adId){
		if(AppConfig.isFreeMember()){
			this.setVisibility(AdArea.VISIBLE);
		}else{
			this.setVisibility(AdArea.GONE);
		}


		MobileAds.initialize(getContext().getApplicationContext(), adId);


		if (mPublisherAdView == null) {
			mPublisherAdView = new PublisherAdView(getContext());
			mPublisherAdView.setAdSizes(AdSize.BANNER);
			mPublisherAdView.setAdUnitId(adId);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			mPublisherAdView.loadAd(adRequest);
		}

		// On a repeat call the banner is already this area's child, so the method stops here and
		// the new unit ID is not applied.
		if(mPublisherAdView.getParent() != null)
			return;

		addView(mPublisherAdView);

		mPublisherAdView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				ShowLog.showLogDebug("DucHN", "-------onAdFailedToLoad--------"+"error : " + String.valueOf(errorCode));
				// After a failure the field is cleared, so a later initAdWithUnitId builds and
				// loads a new banner.
				mPublisherAdView = null;
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				ShowLog.showLogDebug("DucHN", "-------onAdLoaded--------");
			}
		});


		requestLayout();
		invalidate();
	}

	public void initAdWithUnitId(String unitId){
		initAdServer(unitId);
	}
}
