package com.obmevel.screenrecorder.util

import android.content.Context
import android.content.SharedPreferences

/** The app's settings, kept in its default shared preferences. */
object SettingsSharedPrefs {
    const val KEY_BRUSH_SIZE = "brush_size"
    const val KEY_LANGUAGE = "language"
    private const val DEFAULT_BRUSH_SIZE = 6

    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** Brush size in dp. */
    fun getBrushSize(context: Context): Int = get(context).getInt(KEY_BRUSH_SIZE, DEFAULT_BRUSH_SIZE)
}
