/*
 * Runs the video list screen. VideoListViewModel queries MediaStore for videos on the IO
 * dispatcher and publishes them, plus a loading flag, as LiveData. EditorObserverCallback feeds
 * these to the swipe spinner and the adapter. FragmentCallback answers permission and picker
 * results by starting a load, opening the picker, or opening a picked URI as a one-off Video. The
 * click listeners and the text watcher act on the view model, the search bar and the adapter's
 * filter. The owner, store and factory providers supply the fragment's view model lookup.
 */
package unnamed

import android.app.Application
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obmevel.screenrecorder.model.Video
import com.obmevel.screenrecorder.util.hideWithCircularAnimation
import com.obmevel.screenrecorder.util.showWithCircularAnimation
import com.obmevel.screenrecorder.view.editor.VideoEditorActivity
import com.obmevel.screenrecorder.view.mainnavigation.EditorFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The device's videos from MediaStore, newest or oldest first. */
class VideoListViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Both MutableLiveData stay private and are exposed read-only below. The list starts empty and
     * loading starts false.
     */
    private val loading = MutableLiveData(false)
    private val loaded = MutableLiveData<List<Video>>(emptyList())
    private var newestFirst = true

    @JvmField
    val isLoading: LiveData<Boolean> = loading

    @JvmField
    val videos: LiveData<List<Video>> = loaded

    /**
     * loading is set on the calling thread, which must be the main thread for a value write. The
     * query runs on IO and the list is published back on the view model scope's main dispatcher.
     */
    fun loadVideos() {
        loading.value = true
        viewModelScope.launch {
            loaded.value = withContext(Dispatchers.IO) { queryVideos() }
            loading.value = false
        }
    }

    fun toggleSort() {
        // queryVideos reads the flipped flag, so the reload comes back in the new order.
        newestFirst = !newestFirst
        loadVideos()
    }

    fun deleteVideo(video: Video) {
        viewModelScope.launch {
            // The reload waits for the delete, so a deleted row is gone from the new list. The !!
            // throws if the video has no uri.
            withContext(Dispatchers.IO) { getApplication<Application>().contentResolver.delete(video.uri!!, null, null) }
            loadVideos()
        }
    }

    /** Opens the video in the editor. */
    fun onVideoSelected(video: Video) {
        // The application context is not an activity, so NEW_TASK is needed to start one from it.
        // The video travels under the key Video, which IntentUtils reads back.
        val application = getApplication<Application>()
        application.startActivity(
            Intent(application, VideoEditorActivity::class.java)
                .putExtra("Video", video)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun queryVideos(): List<Video> {
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // The getter indices below follow this array: 0 _ID, 1 DISPLAY_NAME, 2 SIZE, 3 DURATION.
        val projection = arrayOf(
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION
        )
        // For example date_added DESC when newestFirst is true.
        val order = MediaStore.Video.Media.DATE_ADDED + if (newestFirst) " DESC" else " ASC"
        val cursor = getApplication<Application>().contentResolver.query(collection, projection, null, null, order)
        // A null cursor gives an empty list. use closes the cursor after the loop, or if it
        // throws.
        return cursor?.use {
            buildList {
                while (it.moveToNext()) {
                    val id = it.getLong(0)
                    add(Video(id, it.getString(1), ContentUris.withAppendedId(collection, id), it.getLong(2), it.getLong(3)))
                }
            }
        } ?: emptyList()
    }
}

interface VideoClickListener {
    fun onVideoClick(video: Video)
}

/** The fragment's view model owner: 0 gives the fragment, 1 the value of the producer it holds. */
@Suppress("UNCHECKED_CAST")
class OwnerProvider<T>(private val kind: Int, private val owner: Any) : () -> T {
    /**
     * Kind 0 returns owner itself; any other kind treats owner as a producer function and returns
     * its result.
     */
    override fun invoke(): T = (if (kind == 0) owner else (owner as () -> Any?).invoke()) as T
}

/** The owner's view model store (0) or creation extras (1). */
@Suppress("UNCHECKED_CAST")
class LazyOwnerProducer<T>(private val owner: Lazy<ViewModelStoreOwner>, private val kind: Int) : () -> T {
    /**
     * Reading owner.value runs the lazy on first use. For kind 1, an owner without a default
     * factory gives CreationExtras.Empty.
     */
    override fun invoke(): T {
        val value = owner.value
        return (if (kind == 0) value.viewModelStore
        else (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty) as T
    }
}

/** The owner's view model factory, else the fragment's. */
@Suppress("UNCHECKED_CAST")
class FactoryProvider<T>(kind: Int, private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> T {
    /**
     * The owner's own default factory is used when it has one; otherwise the fragment's is used.
     */
    override fun invoke(): T = ((owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory) as T
}

/** The list's observers: 0 isLoading, 1 videos. */
class EditorObserverCallback(private val fragment: EditorFragment, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Kind 0 maps loading to the spinner, with null taken as false. Any other kind casts the
        // value to a video list for the adapter.
        if (kind == 0) fragment.binding.swipeRefresh.isRefreshing = value == true
        else fragment.adapter.setVideos(value as List<Video>)
    }
}

/** 0 storage permissions, 1 video permission: granted loads, denied opens the picker; 2 picked video; 3 refresh. */
class FragmentCallback<T>(private val fragment: EditorFragment, private val kind: Int) :
    ActivityResultCallback<T>, SwipeRefreshLayout.OnRefreshListener {
    override fun onActivityResult(result: T) {
        when (kind) {
            0, 1 -> {
                // A multi-permission result is a Map and counts as granted only when every value
                // is true; an empty map counts as granted, since all() holds on no values. A
                // single result counts only when it is true.
                val granted = if (result is Map<*, *>) result.values.all { it == true } else result == true
                if (granted) fragment.viewModel.loadVideos() else fragment.videoPickerLauncher.launch("video/*")
            }
            // A cancelled pick gives null and does nothing. Otherwise the URI becomes a Video
            // named by its last path segment and goes to onVideoClick.
            2 -> (result as Uri?)?.let { fragment.onVideoClick(Video(name = it.lastPathSegment, uri = it)) }
        }
    }

    /**
     * Kind plays no part here: every pull to refresh reloads the list.
     */
    override fun onRefresh() = fragment.viewModel.loadVideos()
}

/** 0 filter: shows the search bar; 1 sort; 2 clear: empties and hides the search bar. */
class FragmentClickListener(private val fragment: EditorFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val searchBar = fragment.binding.searchBar
        when (kind) {
            0 -> searchBar.root.showWithCircularAnimation(searchBar.txtSearch)
            1 -> fragment.viewModel.toggleSort()
            2 -> {
                // Emptying the text before hiding runs any TextWatcher on txtSearch with an empty
                // query.
                searchBar.txtSearch.setText("")
                searchBar.root.hideWithCircularAnimation(searchBar.txtSearch)
            }
        }
    }
}

/** Filters the list by the typed text. */
class SearchTextWatcher(kind: Int, private val fragment: EditorFragment) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Filter.filter works on a worker thread and publishes its results later, so the list changes
     * after this returns.
     */
    override fun afterTextChanged(text: Editable?) = fragment.adapter.filter.filter(text)
}
