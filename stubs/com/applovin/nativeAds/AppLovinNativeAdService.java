package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AppLovin's native ad service: serves the ads listed in native_ads.tsv beside it
 * (title, description, icon URI, star rating, call to action, click URL, tab-separated) and
 * answers later on the main thread.
 */
public final class AppLovinNativeAdService {
    static final int NO_FILL = 204;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadNativeAds(int count, AppLovinNativeAdLoadListener listener) {
        List<AppLovinNativeAd> ads = listedAds();
        handler.post(() -> {
            if (ads.isEmpty()) {
                listener.onNativeAdsFailedToLoad(NO_FILL);
            } else {
                listener.onNativeAdsLoaded(ads.subList(0, Math.min(count, ads.size())));
            }
        });
    }

    public void precacheResources(AppLovinNativeAd ad, AppLovinNativeAdPrecacheListener listener) {
        // Reports images and video as precached at once, fetching nothing and never calling the
        // failure methods, unlike AppLovin's service, which downloads them first.
        handler.post(() -> {
            listener.onNativeAdImagesPrecached(ad);
            listener.onNativeAdVideoPreceached(ad);
        });
    }

    private List<AppLovinNativeAd> listedAds() {
        List<AppLovinNativeAd> ads = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("native_ads.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    ads.add(new AppLovinNativeAd(line.split("\t")));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ads;
    }
}
