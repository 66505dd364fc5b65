/*
 * Holds the AdMob ad unit ids, the on/off switches and the show interval that the ad classes read.
 */
package com.syrovan.screenrecorder;

//
// All the AdMob ids and ad switches are kept in this file
//



public class Configs {
    public static String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static String REWARDED_INTERSTITIAL_ID = "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID";
    public static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String APP_OPEN_ID = "YOUR_APP_OPEN_AD_UNIT_ID";

    /**
     * The stored call count must reach this value before ShowInterstitialWithInterval tries to
     * show.
     */
    public static final int ADS_INTERVAL = 2;



    public static Boolean SHOW_BANNER = true;
    public static Boolean SHOW_OPEN_APP = true;
    public static Boolean SHOW_INTERSTITIAL = true;
    public static Boolean SHOW_REWARDED_INTERSTITIAL = true;
}
