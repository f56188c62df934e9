// Stand-in for Google Mobile Ads' InitializationStatus (see MobileAds). No members are called.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
