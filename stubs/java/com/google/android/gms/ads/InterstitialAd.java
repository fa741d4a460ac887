/*
 * Stand-in for the Google Mobile Ads interstitial, which no registry here serves. The app only
 * declares fields of this type, so it has no members; it serves no ad.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
