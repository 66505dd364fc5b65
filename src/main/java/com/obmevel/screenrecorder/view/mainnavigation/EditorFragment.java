/*
 * Lists videos in a RecyclerView through VideoAdapter and reflects VideoListViewModel's isLoading
 * and videos LiveData, both observed with the view lifecycle. Loading begins only when storage
 * permissions are held. If they are already granted, loadVideos runs at once; otherwise a
 * permission launcher is started and its FragmentCallback receives the result. Filter, sort,
 * search, pull-to-refresh and a banner ad are wired once the view exists. Video clicks and deletes
 * from the adapter are passed straight to the view model.
 */
package com.obmevel.screenrecorder.view.mainnavigation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.obmevel.screenrecorder.R;
import com.obmevel.screenrecorder.adapter.VideoAdapter;
import com.obmevel.screenrecorder.model.Video;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.EditorObserverCallback;
import unnamed.FactoryProvider;
import unnamed.FragmentCallback;
import unnamed.FragmentClickListener;
import unnamed.FragmentEditorBinding;
import unnamed.LazyOwnerProducer;
import unnamed.ObserverWrapper;
import unnamed.OwnerProvider;
import unnamed.SearchTextWatcher;
import unnamed.VideoClickListener;
import unnamed.VideoListViewModel;

public final class EditorFragment extends Fragment implements VideoClickListener, VideoAdapter.DeleteVideoListener {


    /**
     * Resolved lazily through viewModelLazy, so the instance is built on the first call.
     */
    public final VideoListViewModel getViewModel() {
        return (VideoListViewModel) viewModelLazy.getValue();
    }

    public final ViewModelLazy viewModelLazy;
    public FragmentEditorBinding binding;
    public VideoAdapter adapter;
    public AdView adView;


    /**
     * vmLazy is shared by all three producers, so its value is computed only once. NONE means no
     * locking, so its first read must come from a single thread, as lifecycle callbacks do.
     */
    public EditorFragment() {
        OwnerProvider ownerProvider = new OwnerProvider(0, this);
        OwnerProvider ownerProviderLocal = new OwnerProvider(1, ownerProvider);

        Lazy vmLazy = LazyKt.lazy(
                LazyThreadSafetyMode.NONE,
                ownerProviderLocal
        );

        KClass vmKClass = Reflection.getOrCreateKotlinClass(VideoListViewModel.class);

        this.viewModelLazy = new ViewModelLazy(
                vmKClass,
                new LazyOwnerProducer(vmLazy, 0),
                new FactoryProvider(0, this, vmLazy),
                new LazyOwnerProducer(vmLazy, 1)
        );
    }

    /**
     * All three launchers are registered as field initialisers, which has to happen before the
     * fragment is created. The multiple-permission launcher serves API levels below 33 and the
     * single-permission launcher serves 33 and up. videoPickerLauncher opens the system content
     * picker.
     */
    public final ActivityResultLauncher requestMultiplePermissions = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new FragmentCallback(this, 0)
    );

    public final ActivityResultLauncher requestVideoPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new FragmentCallback(this, 1)
    );

    public final ActivityResultLauncher videoPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new FragmentCallback(this, 2)
    );

    /**
     * Banner pause and resume follow the fragment lifecycle. adView stays null until onViewCreated
     * assigns it, so both checks are needed.
     */
    @Override
    public final void onPause() {
        BaseAdView adViewLocal = this.adView;
        if (adViewLocal != null) {
            adViewLocal.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseAdView adViewLocal = this.adView;
        if (adViewLocal != null) {
            adViewLocal.resume();
        }
    }

    /**
     * Builds a new banner each time the view is created. Returns without an ad if the fragment has
     * no context, is not added or is detached. onCreateView has already set binding by the time
     * this runs.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();

        Context context = getContext();
        if (context == null || !isAdded() || isDetached()) {
            return;
        }

        AdView banner = new AdView(context);

        String adUnitId = getString(R.string.ad_id_banner);
        banner.setAdUnitId(adUnitId);

        banner.setAdSize(AdSize.BANNER);

        this.adView = banner;

        FragmentEditorBinding b1 = this.binding;
        if (b1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Empties the container first so that it holds only this banner.
        b1.adContainer.removeAllViews();

        FragmentEditorBinding b2 = this.binding;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b2.adContainer.addView(banner);


        // Loads with a default request. The ad unit comes from the ad_id_banner string resource.
        banner.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Destroys the banner together with the view. The field keeps the destroyed instance until the
     * next onViewCreated replaces it.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        BaseAdView adViewLocal = this.adView;
        if (adViewLocal != null) {
            adViewLocal.destroy();
        }
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned root. The adapter
     * is created with this fragment as its click and delete listener. requireNonNull throws if the
     * fragment has no activity.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        this.binding = FragmentEditorBinding.inflate(inflater, container, false);

        VideoAdapter adapterLocal = new VideoAdapter(this, getParentFragmentManager(), Objects.requireNonNull(getActivity()));
        adapter = adapterLocal;
        FragmentEditorBinding b1 = this.binding;
        if (b1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b1.recyclerView.setAdapter(adapterLocal);

        // Both observers use the view lifecycle owner, so they stop with the view and are not
        // added twice when the view is rebuilt.
        LiveData isLoadingLiveData = getViewModel().isLoading;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        EditorObserverCallback isLoadingObserver = new EditorObserverCallback(this, 0);
        ObserverWrapper observerWrapper = new ObserverWrapper(0, isLoadingObserver);

        isLoadingLiveData.observe(viewLifecycleOwner, observerWrapper);

        LiveData videosLiveData = getViewModel().videos;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();

        EditorObserverCallback videosObserver = new EditorObserverCallback(this, 1);
        ObserverWrapper observerWrapperVideos = new ObserverWrapper(0, videosObserver);

        videosLiveData.observe(viewLifecycleOwner2, observerWrapperVideos);

        FragmentEditorBinding b2 = this.binding;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b2.filterButton.setOnClickListener(new FragmentClickListener(this, 0));

        FragmentEditorBinding b3 = this.binding;
        if (b3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b3.sortButton.setOnClickListener(new FragmentClickListener(this, 1));

        FragmentEditorBinding b4 = this.binding;
        if (b4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b4.searchBar.btnCancelSearch.setOnClickListener(new FragmentClickListener(this, 2));

        FragmentEditorBinding b5 = this.binding;
        if (b5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b5.swipeRefresh.setOnRefreshListener(new FragmentCallback(this, 3));

        FragmentEditorBinding b6 = this.binding;
        if (b6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b6.searchBar.txtSearch.addTextChangedListener(new SearchTextWatcher(0, this));

        // With no context, nothing is loaded and nothing is requested. API 33 and up needs only
        // READ_MEDIA_VIDEO. Older versions need both the read and write storage permissions, and
        // if either is missing both are requested together.
        Context context = getContext();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                boolean granted = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    requestVideoPermission.launch("android.permission.READ_MEDIA_VIDEO");
                } else {
                    getViewModel().loadVideos();
                }
            } else {
                boolean grantedRead = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                boolean grantedWrite = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                if (grantedRead && grantedWrite) {
                    getViewModel().loadVideos();
                } else {
                    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    requestMultiplePermissions.launch(permissions);
                }
            }
        }

        FragmentEditorBinding b7 = this.binding;
        if (b7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String title = getString(R.string.video_editor);
        b7.titleText.setText(title);

        FragmentEditorBinding b8 = this.binding;
        if (b8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CoordinatorLayout root = b8.getRoot();

        root.getClass();
        return root;
    }

    /**
     * The video must be non-null. The selection itself is handled by the view model.
     */
    @Override
    public final void onVideoClick(Video video) {
        video.getClass();
        getViewModel().onVideoSelected(video);
    }

    /**
     * Passes the removal to the view model without a null check.
     */
    @Override
    public final void onVideoDelete(Video video) {
        getViewModel().deleteVideo(video);
    }
}
