// Stand-in for the Adjust SDK attribution, which can't be had here (none ever arrives).
package com.adjust.sdk;

public class AdjustAttribution {}
