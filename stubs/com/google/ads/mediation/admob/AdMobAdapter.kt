/* Stand-in for the AdMob mediation adapter class (see com/google/android/gms/ads/MobileAds.kt): only its name is used. */
package com.google.ads.mediation.admob

class AdMobAdapter
