// Stand-in for AdMob's LoadAdError (AdMob is not served here); the stand-in never fails a load.
package com.google.android.gms.ads;

public class LoadAdError {
}
