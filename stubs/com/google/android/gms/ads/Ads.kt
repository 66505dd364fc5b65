// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that is not rebuilt here: only the
// members this app calls. A banner shows a plain "Ad" placeholder for any non-empty ad unit id.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message, "com.google.android.gms.ads")

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

open class BaseAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null

    /**
     * Unlike the real banner, which fetches an ad over the network and reports through a listener,
     * this stub ignores the request and adds its placeholder at once.
     */
    fun loadAd(request: AdRequest) {
        removeAllViews()
        val size = adSize ?: return
        if (adUnitId.isEmpty()) return
        val density = resources.displayMetrics.density
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
        }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt(), Gravity.CENTER))
    }

    fun pause() {}
    fun resume() {}
    fun destroy() = removeAllViews()
}

class AdView(context: Context) : BaseAdView(context)
