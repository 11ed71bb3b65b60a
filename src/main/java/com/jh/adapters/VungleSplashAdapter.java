/*
 * Loads a Vungle splash ad by placement id and plays it as soon as it loads. startRequestAd checks
 * the ids and calls loadAd. The load callback reports success and calls startShowAd, which plays
 * the ad on the UI thread through playAdCallback. Load state is not kept in a local flag; the
 * Vungle SDK is queried by placement id.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jh.utils.LogUtil;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleSplashAdapter extends SplashAdapterBase {


	private boolean allowShow;

	public VungleSplashAdapter(ViewGroup rootView, Context context,
							   config.AdzConfig adzConfig, config.AdPlatConfig adPlatConfig,
							   listener.AdAdapterListener listener) {

		super(rootView, context, adzConfig, adPlatConfig, listener);

	}

	private static final String TAG = "------Vungle Splash ";
	private String mPid;
	public static final int ADPLAT_ID = 111;

	private void log(String str){
		LogUtil.LogDByDebug(adPlatConfig.platId+TAG + str);
	}

	@Override
	public boolean startRequestAd() {
		if (ctx == null || ((Activity) ctx).isFinishing()) {
			return false;
		}
		// ids must hold an app id and then a placement id; the app id is only checked for
		// emptiness, and loading uses mPid alone.
		String[] ids = adPlatConfig.adIdVals.split(",");
		if (ids.length < 2) {
			return false;
		}
		String appid = ids[0];
		mPid = ids[1];
		log("广告开始 appId："+appid + " placementId:" + mPid);
		if (TextUtils.isEmpty(appid)) {
			log("ID 填写异常");
			return false;
		}
		if (TextUtils.isEmpty(mPid)) {
			log("ID 填写异常");
			return false;
		}
		
		loadAd();
		return true;
	}
	
	private void loadAd() {
		Vungle.loadAd(mPid, new LoadAdCallback() {
			@Override
			public void onAdLoad(String id) {
				// Once the base class has marked the request timed out, late load results are
				// ignored, so no success or failure is reported after the timeout.
				if (!isTimeOut) {
					if (ctx == null || ((Activity) ctx).isFinishing()) {
						return;
					}
					log("onAdLoad 广告加载成功:"+id);
					notifyRequestAdSuccess();
					// Splash ads show right after loading instead of waiting for a separate show
					// call.
					startShowAd();
				}
			}

			@Override
			public void onError(String id, VungleException cause) {
				if (!isTimeOut) {
					if (ctx == null || ((Activity) ctx).isFinishing()) {
						return;
					}
					log("onError 广告加载失败:"+id +" "+cause.getLocalizedMessage());
					notifyRequestAdFail(cause.getLocalizedMessage());
				}
			}
		});
	}

	@Override
	public void startShowAd() {
		if (ctx == null) {
			return;
		}
		((Activity) ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showSplashAd();
			}
		});
	}

	private void showSplashAd() {
		// Play starts only when the SDK reports the placement playable, so a show before the load
		// has finished does nothing.
		if (isLoaded()) {
			log("showSplashAd ");
			Vungle.playAd(mPid, null, playAdCallback);
		}
	}

	@Override
	public boolean isLoaded() {
		return Vungle.canPlayAd(mPid);
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");

	}

	private PlayAdCallback playAdCallback = new PlayAdCallback() {

		@Override
		public void onAdStart(String id) {
			log("onAdStart 展示广告");
			notifyShowAd();
		}

		@Override
		public void onAdRewarded(String id) {
			log("onAdRewarded:"+id);
		}

		@Override
		public void onAdLeftApplication(String id) {
			log("onAdLeftApplication:"+id);
		}

		@Override
		public void creativeId(String creativeId) {

		}

		// This end callback only logs; the close is reported from the single-argument onAdEnd and
		// from onError.
		@Override
		public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
			log("onAdEnd:" + id+" completed:"+completed+" isCTAClicked:"+isCTAClicked);

		}

		@Override
		public void onError(String id, VungleException cause) {
			log("onError:" + cause);
			// A play error counts as a close so that the splash flow moves on.
			notifyCloseAd();
		}

		@Override
		public void onAdEnd(String id) {
			log("onAdEnd 关闭广告");
			notifyCloseAd();
		}

		@Override
		public void onAdClick(String id) {
			log("onAdClick 点击广告");
			notifyClickAd();
		}

		@Override
		public void onAdViewed(String id) {
			log("onAdViewed:"+id);
		}
	};


	@Override
	public void requestTimeOut() {
		log(" requestTimeOut 超时");
		finish();
	}



}
