/*
 * Small Context and Int helpers: dp to pixels with the system display density, and fetching the
 * input method service to show or hide the soft keyboard.
 */
package com.obmevel.screenrecorder.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager

/** This many dp in pixels of the current display. */
val Int.px: Float
    get() = this * Resources.getSystem().displayMetrics.density

fun Context.showKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput is deprecated, hence the suppression; SHOW_IMPLICIT asks for the keyboard
    // without forcing it.
    @Suppress("DEPRECATION")
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hiding needs the window token of an attached view.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
