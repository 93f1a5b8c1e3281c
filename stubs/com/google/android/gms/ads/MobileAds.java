// Stand-in for the Google Mobile Ads SDK, which no registry here serves: there is no ad service to start.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Nothing to initialise: tells the listener once that initialisation is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back before returning, while the SDK reports completion later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
