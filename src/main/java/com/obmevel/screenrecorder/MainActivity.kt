package com.obmevel.screenrecorder

import androidx.appcompat.app.AppCompatActivity

/** The launcher: a NavHostFragment whose graph starts at the list of videos to edit. */
class MainActivity : AppCompatActivity(R.layout.activity_main)
