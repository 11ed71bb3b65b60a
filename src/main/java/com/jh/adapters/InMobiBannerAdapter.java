/*
 * Shows an InMobi banner for one request at a time. startRequestAd reads an app id and a numeric
 * placement id from the config. If InMobiSdkManager is not ready it only starts the SDK; otherwise
 * it builds a non-refreshing banner on the UI thread inside a centred 320x50 dp container and
 * starts the load through AsyncTaskManager. The event listener turns SDK callbacks into the base
 * class notifications and hands the container to addAdView when a load succeeds. mBanner and
 * adContainer are shared by these steps and by onFinishClearCache, which tears them down.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import com.jh.utils.AsyncTaskManager;
import com.jh.utils.LogUtil;

import java.util.Map;

public class InMobiBannerAdapter extends BannerAdapterBase {

	public static final int ADPLAT_ID = 106;
	/**
	 * Placement id parsed from the second config field; InMobiBanner takes it as a long.
	 */
	private Long mPid;
	private InMobiBanner mBanner;

	private RelativeLayout adContainer;
	public InMobiBannerAdapter(ViewGroup rootView, Context context,
								 config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig,
								 listener.AdAdapterListener listener) {
		super(rootView, context, adzConfig, adPlatConfig, listener
				);
	}

	private void log(String msg) {
		String logText = adPlatConfig.platId + "------Inmobi Banner ";
		LogUtil.LogDByDebug( logText + msg);
	}

	@Override
	public void onFinishClearCache() {
		// Clears the container before destroying the banner it holds. The banner lets go of the
		// listener, and banner and container are nulled so the next request builds fresh ones.
		if (mBanner != null) {
			mBanner.setListener(null);
		}
		if (adContainer != null) {
			adContainer.removeAllViews();
			adContainer = null;
		}
		if (mBanner != null) {
			mBanner.destroy();
			mBanner = null;
		}
	}
	@Override
	public void onPause() {
		if (mBanner != null) {
			mBanner.pause();
		}
	}

	@Override
	public void onResume() {
		if (mBanner != null) {
			mBanner.resume();
		}
	}

	@Override
	public boolean startRequestAd() {
		// The config string is split on commas: for "abc,123" appid is "abc" and pid is "123".
		// Fields after the second are ignored, and fewer than two fields fails the request.
		String[] split = adPlatConfig.adIdVals.split(",");
		if (split.length < 2) {
			return false;
		}

		String appid = split[0];
		String pid = split[1];

		// Long.parseLong throws NumberFormatException when the second field is not a number.
		mPid = Long.parseLong(pid);
		log("pid : " + mPid);

		if (TextUtils.isEmpty(appid) || mPid == null) {
			return false;
		}

		// ctx is cast to Activity here and in the steps below, so this adapter needs an Activity
		// context.
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}

		// When the SDK is not ready, the request only starts its initialisation and reports
		// failure; a later request made after init has finished goes on to load.
		if (!InMobiSdkManager.getInstance().isInit()) {
			InMobiSdkManager.getInstance().initSDK(ctx, appid, null);
			return false;
		}
		
		((Activity) ctx).runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				mBanner = new InMobiBanner(ctx, mPid);
				// With auto refresh off each banner loads one ad, and every new request builds a
				// new banner.
				mBanner.setEnableAutoRefresh(false);
				mBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
				mBanner.setListener(bannerAdListener);
				adContainer = new RelativeLayout(ctx);
				// dp2px(320) by dp2px(50) gives the pixel size: at density 2.0 the container is
				// 640 by 100 px.
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp2px(320), dp2px(50));
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				adContainer.setLayoutParams(params);
                if (mBanner != null) {
                    adContainer.addView(mBanner, params);

                    AsyncTaskManager.getInstance().startAsyncTask(new Runnable() {
                        @Override
                        public void run() {
                            // mBanner is read again because onFinishClearCache may null it before
                            // this task runs.
                            if (mBanner != null) {
                                mBanner.load();
                            }
                        }
                    });

                }
            }
        });


		return true;
	}
	private BannerAdEventListener bannerAdListener = new BannerAdEventListener() {
		@Override
		public void onAdDismissed(InMobiBanner inMobiBanner) {
			log( "onAdDismissed");
			notifyCloseAd();
		}

		@Override
		public void onAdDisplayed(InMobiBanner inMobiBanner) {
			log( "onAdDisplayed");
		}

		@Override
		public void onUserLeftApplication(InMobiBanner inMobiBanner) {
			log( "onUserLeftApplication");
		}

		@Override
		public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
			log( "onAdClicked");
			notifyClickAd();
		}

		@Override
		public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
			log( "onAdImpression");
			notifyShowAd();
		}

		@Override
		public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
			// Results that arrive after the base class has marked the request timed out are
			// dropped, as are results for a finishing Activity.
			if(!isTimeOut){
				if (ctx == null || ((Activity) ctx).isFinishing()) {
					return;
				}
				log("onAdLoadFailed: "+inMobiAdRequestStatus.getMessage());
				notifyRequestAdFail(inMobiAdRequestStatus.getMessage());
			}
		}

		@Override
		public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
			if(!isTimeOut){
				if (ctx == null || ((Activity) ctx).isFinishing()) {
					return;
				}
				log( "onAdLoadSucceeded");
				notifyRequestAdSuccess();
				// The container, not the bare banner, is added, so the centring rule set on it
				// travels with the banner.
				addAdView(adContainer);

			}
		}
	};
	private int dp2px(int dp) {
		float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 50 dp at density 2.625 gives
		// 131.25 + 0.5 = 131.75, cast to 131.
		return (int)(dp * scale + 0.5F);
	}
}
