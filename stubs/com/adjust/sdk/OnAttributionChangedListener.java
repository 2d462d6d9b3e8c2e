// Stand-in for the Adjust SDK attribution callback, which can't be had here.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
