// Stand-in for Google Mobile Ads' AdError: the stand-in ads never fail, so no members are called.
package com.google.android.gms.ads;

public class AdError {
}
