/* Stand-in for the AdMob mediation adapter (not run here): only its class object is used, as the
 * key for network extras in AdRequest.Builder.addNetworkExtrasBundle. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
