// Stand-in for Google Mobile Ads' RewardItem (see RewardedAd). No members are called.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
