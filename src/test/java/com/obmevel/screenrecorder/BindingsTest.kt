/*
 * Inflates eleven generated view bindings with the app theme; the test passes only if every
 * inflation completes and each one returns its own root view.
 */
package com.obmevel.screenrecorder

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.obmevel.screenrecorder.databinding.ExoStyledPlayerControlViewBinding
import com.obmevel.screenrecorder.databinding.FragmentSettingsBinding
import com.obmevel.screenrecorder.databinding.FragmentVideosBinding
import com.obmevel.screenrecorder.databinding.LayoutCameraBinding
import com.obmevel.screenrecorder.databinding.LayoutCountdownTimerBinding
import com.obmevel.screenrecorder.databinding.LayoutDrawBinding
import com.obmevel.screenrecorder.databinding.LayoutDrawButtonsBinding
import com.obmevel.screenrecorder.databinding.LayoutFloatingControlsBinding
import com.obmevel.screenrecorder.databinding.LayoutSearchBinding
import com.obmevel.screenrecorder.databinding.LayoutSeparatorSettingsBinding
import com.obmevel.screenrecorder.databinding.LayoutWatermarkBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesItsLayoutAndFindsItsViews() {
        // The application context is wrapped in the app theme so that theme attributes in the
        // layouts resolve during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ScreenRecorder))
        // bind throws when a view is missing or of another type.
        val roots = listOf(
            FragmentSettingsBinding.inflate(inflater).root, FragmentVideosBinding.inflate(inflater).root,
            LayoutSearchBinding.inflate(inflater).root, LayoutCameraBinding.inflate(inflater).root,
            LayoutCountdownTimerBinding.inflate(inflater).root, LayoutDrawBinding.inflate(inflater).root,
            LayoutDrawButtonsBinding.inflate(inflater).root, LayoutFloatingControlsBinding.inflate(inflater).root,
            LayoutSeparatorSettingsBinding.inflate(inflater).root, LayoutWatermarkBinding.inflate(inflater).root,
            ExoStyledPlayerControlViewBinding.inflate(inflater).root
        )
        // distinct drops repeats, so 11 means no binding returned a root that another one did;
        // adding a binding to the list means raising this count.
        assertEquals(11, roots.distinct().size)
    }
}
