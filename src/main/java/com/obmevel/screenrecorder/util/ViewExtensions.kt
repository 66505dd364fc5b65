/*
 * Extension functions that animate views: a plain alpha fade, an endless pulsing scale-and-fade,
 * and showing or hiding a view with a circular reveal. Show and hide share getCircularAnimator,
 * whose circle is centred on the view and runs between radius 0 and the view's width. If a text
 * field is passed, the end listener moves focus and the keyboard with it. Each end listener then
 * removes all listeners from its animator.
 */
package com.obmevel.screenrecorder.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.google.android.material.textfield.TextInputEditText

fun View.animateAlpha(alpha: Float, duration: Long, delay: Long = 0) {
    animate().alpha(alpha).setDuration(duration).setStartDelay(delay).start()
}

fun View.startRippleAnimation(
    isFirstView: Boolean = false,
    fromScaleXY: Float,
    toScaleXY: Float
) {
    // Both pivots are 0.5 relative to the view itself, so the view scales about its own centre.
    val scaleAnimation = ScaleAnimation(
        fromScaleXY,
        toScaleXY,
        fromScaleXY,
        toScaleXY,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    scaleAnimation.duration = 800
    scaleAnimation.repeatCount = ScaleAnimation.INFINITE

    // A view flagged as first fades from 1.0 to 0.5; any other view fades from 0.5 to 0.1, so it
    // stays fainter.
    val alphaAnimation = AlphaAnimation(if (isFirstView) 1.0f else 0.5f, if (isFirstView) 0.5f else 0.1f)
    alphaAnimation.duration = 800
    alphaAnimation.repeatCount = ScaleAnimation.INFINITE
    // Passing true makes the set share one interpolator across both child animations.
    val animationSet = AnimationSet(true)
    animationSet.duration = 800
    animationSet.addAnimation(scaleAnimation)
    animationSet.addAnimation(alphaAnimation)

    startAnimation(animationSet)
}

fun View.showWithCircularAnimation(txtSearchView: TextInputEditText? = null) {
    visibility = View.INVISIBLE

    // The view must be visible before the reveal starts, or the growing circle would not be seen.
    visibility = View.VISIBLE
    val revealAnimator = getCircularAnimator(this, 0f, width.toFloat())
    revealAnimator.duration = 350L
    revealAnimator.start()

    revealAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            txtSearchView?.apply {
                requestFocus()
                this@showWithCircularAnimation.context.showKeyboard()
            }
            animation.removeAllListeners()
        }
    })
}

fun View.hideWithCircularAnimation(txtSearchView: TextInputEditText? = null) {
    val revealAnimator = getCircularAnimator(this, width.toFloat(), 0f)
    revealAnimator.duration = 300L
    revealAnimator.start()

    revealAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Visibility changes only after the circle has shrunk to radius 0, so the view stays
            // on screen for the whole animation.
            visibility = View.INVISIBLE
            visibility = View.GONE
            txtSearchView?.apply {
                clearFocus()
                this@hideWithCircularAnimation.context.hideKeyboard(this@hideWithCircularAnimation)
            }
            animation.removeAllListeners()
        }
    })
}

fun getCircularAnimator(view: View, startRadius: Float, endRadius: Float): Animator {
    // Integer division sets the centre, so a 201 by 100 view is centred at (100, 50).
    return ViewAnimationUtils.createCircularReveal(view, view.width / 2,
        view.height / 2, startRadius, endRadius)
}
