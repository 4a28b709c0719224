/*
 * Connects a cocos2d-x activity to three ad networks (AdMob, Chartboost, AppLovin) and to Android
 * share and rate intents. The expected order is: construct with the activity, call initializeSdk
 * to store the ad IDs and start the Chartboost and AppLovin SDKs, then call initAdViews to build
 * the AdMob banner and interstitial, with AppLovin as the banner fallback. The static adView and
 * interstitialView fields hold the shared ad objects. displayInterstitial and getBannerHeight rely
 * on them having been built. Most public entry points post their work to the UI thread, so they
 * can be called from the game thread.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ArmoredSDK {
	/**
	 * Assigned only in setUpADs; displayInterstitial dereferences interstitialView without a null
	 * check, so it must not run before setUpADs.
	 */
	private static InterstitialAd interstitialView;
	private static AdView adView;

	private AppLovinAdView appLovinAdView;
	private String GAMELINK;
	private String ON_EXIT_GAMENAME;
	private String ADMOB_BANNER;
	private String ADMOB_FULLID;
	private String CHARTBOOST_APPID;
	private String CHARTBOOST_SIGNATURE;
	private String FB_SHARELINK;
	private Context mContext;
	private FrameLayout fl;
	private RelativeLayout rl;

	private Activity mActivity;
	private static final String TAG = "ArmoredSDK";


	/**
	 * The activity is used for all SDK calls, intents and UI-thread posting; the Context passed to
	 * initializeSdk is only stored.
	 */
	public ArmoredSDK(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Stores the ad IDs that setUpADs reads, so it must be called before initAdViews.
	 */
	public void initializeSdk(Context context, String admob_bannerId,
			String admob_full_Id, String cb_appId, String cb_appSignature) {
		mContext = context;
		ADMOB_BANNER = admob_bannerId;
		ADMOB_FULLID = admob_full_Id;
		CHARTBOOST_APPID = cb_appId;
		CHARTBOOST_SIGNATURE = cb_appSignature;
		AppLovinSdk.initializeSdk(mActivity);
		Chartboost.startWithAppId(mActivity, CHARTBOOST_APPID,
				CHARTBOOST_SIGNATURE);
		Chartboost.onCreate(mActivity);
		// The no-argument Handler binds to the calling thread's Looper, so this method must run on
		// a thread that has one, such as the UI thread. The Chartboost caches are requested 5000
		// ms later, after which auto caching is switched on.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
				Chartboost.cacheMoreApps(CBLocation.LOCATION_DEFAULT);
				Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
				Chartboost.setAutoCacheAds(true);
			}
		}, 5000);
	}

	/**
	 * The RelativeLayout argument is overwritten at once by setUpADs, which builds its own
	 * container; only the FrameLayout is kept as the parent, and it must be non-null.
	 */
	public void initAdViews(RelativeLayout _rl, FrameLayout _fl) {
		rl = _rl;
		fl = _fl;
		setUpADs();
	}

	/**
	 * Falls back to a second URI only when no activity handles the rate URI; when none handles
	 * that either, nothing opens.
	 */
	public void rateUs() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Uri uri = Uri.parse(AppActivity.RATE_US_GAME_URI);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);

				// The activity is launched as a separate, history-less task or document, so
				// leaving it does not return to a stale rate page.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
					mActivity.startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					// Any failure of the fallback is swallowed, so a device that has neither
					// handler simply gets no reaction.
					try {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("psgn://getgames.info/?jump_to=gamedetails&id=51023")));
					} catch (ActivityNotFoundException fallbackNotFound) {
					}
				}
			}
		});
	}

	public void setUpADs() {

		// Each call adds a fresh container to fl and repoints rl at it, so hideBannerAds and
		// showBannerAds toggle only the newest container.
		rl = new RelativeLayout(mActivity);
		fl.addView(rl);

		adView = new AdView(mActivity);
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
				.build();
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ADMOB_BANNER);
		adView.loadAd(adRequest);

		// Built here but attached to rl only when the AdMob banner fails to load.
		appLovinAdView = new AppLovinAdView(AppLovinAdSize.BANNER, mActivity);

		final RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both banners share these params, so whichever one is attached sits bottom-centred.
		adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		// Show the AdMob banner when it loads, otherwise fall back to AppLovin
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				appLovinAdView.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
				// AdMob can report a load again when the banner refreshes, and adding a view that
				// already has a parent throws IllegalStateException, so the view is attached only
				// once.
				if (adView.getParent() == null) {
					rl.addView(adView, adViewParams);
				}
				Log.d(TAG, "Addmob adView Ads***********");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
				appLovinAdView.setVisibility(View.VISIBLE);
				appLovinAdView.loadNextAd();
				// After an AdMob failure followed by a later success, both banners are children of
				// rl, and only their visibility decides which one shows.
				if (appLovinAdView.getParent() == null) {
					rl.addView(appLovinAdView, adViewParams);
				}
				Log.d(TAG, "appLovinAdView Ads***********");
			}
		});

		interstitialView = new InterstitialAd(mActivity);
		interstitialView.setAdUnitId(ADMOB_FULLID);
		// Loads the first interstitial; the onAdClosed listener then reloads after every close, so
		// the next displayInterstitial can find a loaded ad.
		loadInterstitial();
		interstitialView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
	}

	/**
	 * Uses the same network extras bundle as the banner request.
	 */
	private void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
				.build();
		interstitialView.loadAd(adRequest);
	}

	/**
	 * Hides the whole container, so neither banner shows, whichever one is loaded.
	 */
	public void hideBannerAds() {
		AppLovinSdkUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rl.setVisibility(View.GONE);
			}
		});
	}

	public void showBannerAds() {
		AppLovinSdkUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rl.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Returns the pixel height of the AdMob banner when isShown is true, which requires the banner
	 * and all its ancestors to be visible. Otherwise it returns the AppLovin banner's height, 0 if
	 * that view was never laid out. If adView is still null, the exception path stores a new
	 * unattached AdView and returns its height, which is 0.
	 */
	public int getBannerHeight() {
		try {
			if (adView.isShown())
				return adView.getHeight();
			else
				return appLovinAdView.getHeight();
		} catch (Exception e) {
			adView = new AdView(mActivity);
			return adView.getHeight();
		}
	}

	/**
	 * Reads the default display's height in pixels from its metrics.
	 */
	public int getScreenHeight() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}

	/**
	 * Until this runs, the share methods put null extras into their intents.
	 */
	public void initSocial(String game_link, String game_name,
			String share_fb_link) {
		GAMELINK = game_link;
		ON_EXIT_GAMENAME = game_name;
		FB_SHARELINK = share_fb_link;
	}

	public void shareTwitter() {
		try {
			PackageManager pm = mActivity.getPackageManager();
			// getPackageInfo throws when the Twitter app is not installed; the empty catch then
			// makes the call a no-op.
			pm.getPackageInfo("com.twitter.android", 0);
			Intent tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.setClassName("com.twitter.android",
					"com.twitter.android.composer.ComposerActivity");
			tweetIntent.setType("text/plain");
			// The tweet text is the same link that is shared to Facebook.
			tweetIntent.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);
			mActivity.startActivity(tweetIntent);
		} catch (final Exception e) {

		}
	}

	public void shareFb() {
		try {

			PackageManager pm = mActivity.getPackageManager();
			pm.getPackageInfo("com.facebook.katana", 0);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, ON_EXIT_GAMENAME);
			share.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);
			// Lists activities that accept plain-text sends. The first one whose class name starts
			// with the Facebook or Facebook Lite prefix, in the order returned, is launched
			// explicitly. The loop then breaks, so at most one share starts.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					if (info.activityInfo.name.startsWith("com.facebook.katana")) {
						ComponentName name = new ComponentName(
								info.activityInfo.applicationInfo.packageName,
								info.activityInfo.name);
						share.addCategory(Intent.CATEGORY_LAUNCHER);
						share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						share.setComponent(name);
						mActivity.startActivity(share);
						break;
					} else if (info.activityInfo.name
							.startsWith("com.facebook.lite")) {
						ComponentName name = new ComponentName(
								info.activityInfo.applicationInfo.packageName,
								info.activityInfo.name);
						share.addCategory(Intent.CATEGORY_LAUNCHER);
						share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						share.setComponent(name);
						mActivity.startActivity(share);
						break;
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Despite its name, this uses the same AdMob, Chartboost, AppLovin order as showFullAd.
	 */
	public void showChartboost_FULLAD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayInterstitial();
			}
		});
	}

	public void CacheChartboost_FULLAD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
			}
		});
	}

	public void CacheChartboost_MOREAPP() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheMoreApps(CBLocation.LOCATION_DEFAULT);
			}
		});
	}

	public void Cache_Chartboost_VIDEOADD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo(CBLocation.LOCATION_DEFAULT);
			}
		});
	}

	public void showChartboost_VIDEOADD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The rewarded video is shown by AppActivity rather than here.
				AppActivity.displayVideoAds();
			}
		});
	}

	public void showFullAd() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayInterstitial();
			}
		});
	}

	public void AppLovin_FullAd() {
		// Not posted here; displayInterstitial does its own UI-thread posting, so this is safe to
		// call from any thread.
		displayInterstitial();
	}

	public void showAd() {
	}

	public void shareApp() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				// The subject is the game name from initSocial, and the text is the game link, not
				// the Facebook share link.
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ON_EXIT_GAMENAME);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, GAMELINK);
				mActivity.startActivity(Intent.createChooser(sharingIntent,
						"Share Game!"));
			}
		});
	}

	private void reloadVideos() {
		// Goes through the UI-thread wrapper, so the rewarded video is cached asynchronously.
		Cache_Chartboost_VIDEOADD();
	}

	// Re-enable Chartboost auto caching
	private void reloadAds() {
		Chartboost.setAutoCacheAds(true);
	}

	// Display fullscreen ad: AdMob first, then Chartboost, then AppLovin
	public void displayInterstitial() {
		// With no connection, nothing is shown and auto caching is not touched.
		if (hasConnection(mActivity)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (interstitialView.isLoaded()) {
						interstitialView.show();
					} else if (Chartboost
							.hasInterstitial(CBLocation.LOCATION_DEFAULT)) {
						Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
						Log.d(TAG, "showChartboost Interstitial");
					} else {
						AppLovinInterstitialAd.show(mActivity);
						Log.d(TAG, "AppLovinInterstitialAd");
					}
				}
			});
			// Runs on the calling thread straight after posting, so it usually runs before the ad
			// actually shows.
			reloadAds();
		}
	}

	/**
	 * Returns true as soon as any check finds a connected network. For example, with Wi-Fi off and
	 * mobile data connected, the Wi-Fi check fails and the mobile check returns true.
	 */
	public static boolean hasConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Wi-Fi, then mobile data; the active network is checked last so other transports still
		// count as connected.
		NetworkInfo mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mNetworkInfo != null)
			if (mNetworkInfo.isConnected()) {
				return true;
			}
		mNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mNetworkInfo != null) {
			if (mNetworkInfo.isConnected()) {
				return true;
			}
		}

		mNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			if (mNetworkInfo.isConnected()) {
				return true;
			}
		}
		return false;
	}
}
