/*
 * Static helpers that open a URL in an external app, report whether any network is connected, and
 * add an adaptive banner ad to a layout. loadBannerAd drives the ad path: it checks connectivity,
 * creates an AdView with the banner unit id from resources, attaches it to the container, then
 * loadBanner sizes it to the screen width through getAdSize and starts the request.
 */
package com.solrivik.multiplicationtables.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solrivik.multiplicationtables.R;

public class Utilities {

    public static void openBrowser(Context context, String url) {
        // Null or empty URLs are ignored; if no app can handle the intent,
        // ActivityNotFoundException is caught and the call simply does nothing.
        if (url != null && !url.equals("")) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(i);
            } catch (NullPointerException e) {
                // URL is null
            } catch (ActivityNotFoundException anfe) {
                // no browser found
            }
        }
    }

    private static AdSize getAdSize(Activity activity) {

        // Determine the screen width (less decorations) to use for the ad width.
        if (activity == null)
            return null;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, which the adaptive size expects; e.g. 1080
        // px at density 2.625 gives 411 after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private static void loadBanner(AdView adView, Activity activity) {

        if (adView == null || activity == null)
            return;

        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the adaptive ad size on the ad view.
        AdSize adSize = getAdSize(activity);
        // Without a size the ad is never requested, although the view already sits in the
        // container.
        if (adSize != null) {
            adView.setAdSize(adSize);

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }
    }

    public static boolean isConnectingToInternet(Activity activity) {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            // Returns true on the first network in CONNECTED state; no network, or none connected,
            // yields false.
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static AdView loadBannerAd(RelativeLayout container, Activity activity) {

        if (container == null || activity == null) {
            return null;
        }

        // No AdView is created offline, so the caller gets null and the container is left
        // unchanged.
        if (isConnectingToInternet(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(activity.getString(R.string.banner_admob_id));
            // The view is attached before its size is set and loading starts; the returned AdView
            // lets the caller manage it afterwards.
            container.addView(adView);

            loadBanner(adView, activity);

            return adView;
        }
        return null;
    }

}
