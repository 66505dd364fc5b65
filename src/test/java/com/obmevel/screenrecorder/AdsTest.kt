/*
 * Checks the static interstitial helper AwoInterstitialAds under Robolectric: loading an ad,
 * showing it, showing only on every third interval call, and a request that leaves no ad. Before
 * each test noAd clears the stored ad and resets the ad unit ID, so no test sees another's ad. A
 * requested ad is read only after the main looper has run, which is why each request is followed
 * by idle.
 */
package com.obmevel.screenrecorder

import android.app.Activity
import android.os.Looper
import com.syrovan.screenrecorder.AwoInterstitialAds
import com.syrovan.screenrecorder.Configs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun noAd() {
        AwoInterstitialAds.interstitialAd = null
        Configs.INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    }

    /**
     * Runs everything queued on the main looper; the tests read ad state only after it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadedAdIsShownAndAnotherRequestedAfterDismissal() {
        AwoInterstitialAds.AdmobInterstitialRequest(activity)
        idle()
        val first = AwoInterstitialAds.interstitialAd
        assertNotNull(first)
        AwoInterstitialAds.ShowInterstitialAds(activity)
        assertEquals("Now Ad Showing!", ShadowToast.getTextOfLatestToast())
        // Showing clears the stored ad; once the looper runs again, a different ad is stored.
        assertNull(AwoInterstitialAds.interstitialAd)
        idle()
        assertNotSame(first, AwoInterstitialAds.interstitialAd)
        assertNotNull(AwoInterstitialAds.interstitialAd)
    }

    @Test
    fun intervalShowsOnEveryThirdCall() {
        AwoInterstitialAds.AdmobInterstitialRequest(activity)
        idle()
        val ad = AwoInterstitialAds.interstitialAd
        AwoInterstitialAds.ShowInterstitialWithInterval(activity)
        AwoInterstitialAds.ShowInterstitialWithInterval(activity)
        assertEquals(2, AwoInterstitialAds.GetSharedPrefForAdmob(activity))
        assertSame(ad, AwoInterstitialAds.interstitialAd)
        // The first two calls only raise the saved count to 2 and leave the ad in place; the third
        // shows it, clearing it, and the count goes back to 0.
        AwoInterstitialAds.ShowInterstitialWithInterval(activity)
        assertNull(AwoInterstitialAds.interstitialAd)
        assertEquals(0, AwoInterstitialAds.GetSharedPrefForAdmob(activity))
    }

    @Test
    fun failedLoadLeavesNoAd() {
        Configs.INTERSTITIAL_ID = ""
        AwoInterstitialAds.AdmobInterstitialRequest(activity)
        idle()
        assertNull(AwoInterstitialAds.interstitialAd)
    }
}
