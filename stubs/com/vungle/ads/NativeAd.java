// Stand-in for the Vungle (Liftoff) SDK native ad, which can't be had here (none is ever loaded):
// c(ad, view) is the ad's click handler under its shrunk name.
package com.vungle.ads;

import android.view.View;

public class NativeAd {
    public static void c(NativeAd ad, View view) {}
}
