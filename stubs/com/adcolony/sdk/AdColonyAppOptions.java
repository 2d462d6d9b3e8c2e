// Stand-in for the AdColony SDK app options, which can't be had here: no ad is requested, so the
// privacy settings are not used.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public static final String GDPR = "GDPR";

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) { return this; }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) { return this; }
}
