// Stand-in for Google Mobile Ads' LoadAdError: the stand-in test ads always load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
