// Stand-in for Google Mobile Ads' FullScreenContentCallback: the stand-in ads are dismissed as
// soon as they are shown. Only the members the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
