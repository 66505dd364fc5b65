/*
 * Robolectric tests drive the video list that MainActivity's navigation host shows. setUp
 * registers a MediaStoreStandIn provider and adds two videos. start then grants READ_MEDIA_VIDEO
 * unless told not to, builds the activity and returns the EditorFragment on screen. Each test acts
 * on that fragment's views or view model, waits through waitFor for the adapter's list, a dialog
 * or a view to match, and uses card to lay out the RecyclerView so a row's views exist.
 */
package com.obmevel.screenrecorder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obmevel.screenrecorder.databinding.CardVideoBinding
import com.obmevel.screenrecorder.model.Video
import com.obmevel.screenrecorder.view.editor.VideoEditorActivity
import com.obmevel.screenrecorder.view.mainnavigation.EditorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoListTest {
    /**
     * The provider instance that rows are added to before and during tests, and that is queried
     * directly after a delete.
     */
    private lateinit var media: MediaStoreStandIn
    private lateinit var activity: MainActivity
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // AndroidViewModelFactory keeps the first Application it is given; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        media = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        // The add order and the second argument both rise from old.mp4 to new.mp4. Under the
        // default order the tests expect new.mp4 first, and the id 2 of this second add shows up
        // in its URI.
        media.add("old.mp4", 100)
        media.add("new.mp4", 200)
    }

    /**
     * Permission is granted before the activity is built, so the granted path loads at once while
     * granted = false leaves the activity to request it. Also sets activity, so tests read that
     * field only after calling start.
     */
    private fun start(granted: Boolean = true): EditorFragment {
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        // The nav host's primary navigation fragment is the destination on screen; the cast fails
        // if that is not EditorFragment.
        return host.childFragmentManager.primaryNavigationFragment as EditorFragment
    }

    private fun EditorFragment.names() = adapter.currentList.map { it.name }

    /**
     * Compares names and order exactly: while the list is [old.mp4, new.mp4], loaded("new.mp4",
     * "old.mp4") keeps waiting.
     */
    private fun EditorFragment.loaded(vararg names: String) = waitFor { names() == names.toList() }

    private fun EditorFragment.card(position: Int): CardVideoBinding {
        // Measuring with a 0 (unspecified) spec and laying out at 480 x 800 makes the RecyclerView
        // create and bind its visible rows. Without this, findViewByPosition gives null and the !!
        // throws.
        binding.recyclerView.measure(0, 0)
        binding.recyclerView.layout(0, 0, 480, 800)
        return CardVideoBinding.bind(binding.recyclerView.layoutManager!!.findViewByPosition(position)!!)
    }

    @Test
    fun listOpensTitledWithABanner() {
        val fragment = start()
        assertEquals(app.getString(R.string.video_editor), fragment.binding.titleText.text.toString())
        assertEquals(1, fragment.binding.adContainer.childCount)
        // One wrapper holding one view: the banner added its single placeholder, which the ad stub
        // does only with a set size and a non-empty ad unit id.
        assertEquals(1, (fragment.binding.adContainer.getChildAt(0) as android.view.ViewGroup).childCount)
    }

    @Test
    fun grantedVideosLoadNewestFirst() {
        val fragment = start()
        fragment.loaded("new.mp4", "old.mp4")
        val newest = fragment.adapter.currentList[0]
        // The card test shows this 6000 as 00:06, and the size is the byte count of the clip.
        assertEquals(Video(2, "new.mp4", Uri.parse("content://media/external/video/media/2"), clipBytes().size.toLong(), 6000), newest)
    }

    @Test
    fun permissionIsRequestedThenGrantedLoads() {
        val fragment = start(granted = false)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        // 0 is PackageManager.PERMISSION_GRANTED, which sends the fragment on to load the videos.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        fragment.loaded("new.mp4", "old.mp4")
    }

    @Test
    fun deniedOpensThePickerAndThePickedVideoOpensInTheEditor() {
        start(granted = false)
        val request = shadowOf(activity).lastRequestedPermission
        // -1 is PERMISSION_DENIED; instead of loading, the app starts a video picker for a result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("video/*", picker.intent.type)
        val picked = Uri.parse("content://media/external/video/media/1")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // Idling the main looper runs work posted after the result, so the editor's launch is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val editor = shadowOf(app).nextStartedActivity
        assertEquals(VideoEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(picked, editor.getParcelableExtra("Video", Video::class.java)!!.uri)
    }

    @Test
    fun pullToRefreshLoadsAgainShowingLoading() {
        val fragment = start()
        fragment.loaded("new.mp4", "old.mp4")
        media.add("newest.mp4", 300)
        // The view model may finish the query before the refresh returns, so the spinner's states are recorded.
        val refreshing = mutableListOf<Boolean>()
        fragment.viewModel.isLoading.observeForever { refreshing += fragment.binding.swipeRefresh.isRefreshing }
        // The private listener is called directly, which runs the same refresh a swipe gesture
        // would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(fragment.binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        fragment.loaded("newest.mp4", "new.mp4", "old.mp4")
        // observeForever reports the current false at once, then true when loading starts and
        // false when it ends; each entry is the spinner's state at that moment.
        assertEquals(listOf(false, true, false), refreshing)
    }

    @Test
    fun filterRevealsSearchThatFiltersByNameAndClearHidesIt() {
        val fragment = start()
        fragment.loaded("new.mp4", "old.mp4")
        val search = fragment.binding.searchBar
        fragment.binding.filterButton.performClick()
        assertEquals(View.VISIBLE, search.root.visibility)
        // Upper-case "OLD" still matches old.mp4, so the filter ignores case.
        search.txtSearch.setText("OLD")
        fragment.loaded("old.mp4")
        search.btnCancelSearch.performClick()
        fragment.loaded("new.mp4", "old.mp4")
        waitFor { search.root.visibility == View.GONE }
        assertEquals("", search.txtSearch.text.toString())
    }

    @Test
    fun sortSwitchesBetweenNewestAndOldestFirst() {
        val fragment = start()
        fragment.loaded("new.mp4", "old.mp4")
        fragment.binding.sortButton.performClick()
        fragment.loaded("old.mp4", "new.mp4")
        fragment.binding.sortButton.performClick()
        fragment.loaded("new.mp4", "old.mp4")
    }

    @Test
    fun cardShowsThumbnailNameAndDurationSize() {
        // The host's frame of the video, for whatever file descriptor Glide opens it by.
        DataSource.setFileDescriptorTransform { _, _ -> "video" }
        ShadowMediaMetadataRetriever.addFrame("video", -1L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        val fragment = start()
        fragment.loaded("new.mp4", "old.mp4")
        val card = fragment.card(0)
        assertEquals("new", card.txtName.text.toString())
        // 6000 ms gives 00:06; the size part comes from the same clipBytes().size that the Video
        // compared above uses.
        assertEquals("00:06 \u2219 35.96 kB", card.txtDurationSize.text.toString())
        waitFor { card.imgThumbnail.drawable != null }
    }

    @Test
    fun cardMenuSharesAndDeletes() {
        val fragment = start()
        fragment.loaded("new.mp4", "old.mp4")
        fragment.card(0).btnMenu.performClick()
        // The menu is a dialog; its share and delete buttons are looked up on whichever dialog
        // showed last.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnShare)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the outgoing intent as EXTRA_INTENT, and that intent's EXTRA_STREAM
        // must be the first card's video.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(fragment.adapter.currentList[0].uri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))

        // Card 1 is old.mp4. Delete asks for confirmation in an AlertDialog, whose positive button
        // carries it out.
        fragment.card(1).btnMenu.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnDelete)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        fragment.loaded("new.mp4")
        // The provider itself holds one row after the delete, so the video left the store and not
        // only the list.
        assertEquals(1, media.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).use { it.count })
    }

    @Test
    fun tappingACardOpensTheEditorWithThatVideo() {
        val fragment = start()
        fragment.loaded("new.mp4", "old.mp4")
        // Card 1 is old.mp4, so the editor must receive the second adapter item.
        fragment.card(1).root.performClick()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(VideoEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(fragment.adapter.currentList[1], editor.getParcelableExtra("Video", Video::class.java))
    }
}
