// Stand-in for the ad SDK's native ad type: the app only declares a field of it.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
