/*
 * Hosts a video editing screen: it reads a Video from the launching intent, seeds
 * VideoEditorViewModel with that clip's uri, and plays the clip in a looping ExoPlayer bound to
 * the layout's player view. Buttons, the range slider, back presses and the view model's uiState
 * are wired to helper listener objects in setupListeners, which needs binding to be set first.
 * createVideoEntry and finalizeVideoEntry must run in that order. The first inserts a MediaStore
 * video row and opens it for writing. The second clears the pending flag on that same row, through
 * the shared contentValues and uriVideo fields.
 */
package com.obmevel.screenrecorder.view.editor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.obmevel.screenrecorder.R;
import com.obmevel.screenrecorder.model.Video;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.ActivityAction;
import unnamed.CancelListener;
import unnamed.ContentValuesFactory;
import unnamed.ExitConfirmListener;
import unnamed.ExportResultCallback;
import unnamed.IntentUtils;
import unnamed.LoadVideoCoroutine;
import unnamed.LocaleHelper;
import unnamed.ObserveCoroutine;
import unnamed.ObserverWrapper;
import unnamed.PlayerListener;
import unnamed.RangeChangeListener;
import unnamed.VideoEditorBinding;
import unnamed.VideoEditorClickListener;
import unnamed.VideoEditorViewModel;
import unnamed.ViewModelLambda;
import unnamed.WindowInsetsListener;

public final class VideoEditorActivity extends AppCompatActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;


    /**
     * Resolves the view model through viewModelLazy, so the instance is built on the first call
     * rather than when the activity is constructed.
     */
    public final VideoEditorViewModel getViewModel() {
        return (VideoEditorViewModel) viewModelLazy.getValue();
    }

    public final ViewModelLazy viewModelLazy;

    public VideoEditorBinding binding;
    public ExoPlayer player;
    public AdView adView;
    public Video video;
    public boolean hasPlayed;
    /**
     * Starts at 1.0, which is normal playback speed.
     */
    public float playbackSpeed = 1.0f;
    public Uri uriVideo;
    public ContentValues contentValues;
    public ParcelFileDescriptor fileDescriptor;
    public float lastVolume;
    /** The range last applied, as fractions of the clip: all of it until a cut. */
    public float lastStartPosition;
    public float lastEndPosition = 1.0f;


    /**
     * Only sets up the lazy view model holder. Each ViewModelLambda gets this activity and its own
     * index, and nothing is produced until getViewModel is first called.
     */
    public VideoEditorActivity() {
        ViewModelLambda storeProducer = new ViewModelLambda(this, 0);
        this.viewModelLazy = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(VideoEditorViewModel.class),
                new ViewModelLambda(this, 1),
                storeProducer,
                new ViewModelLambda(this, 2)
        );
    }



    /**
     * Registered as a field initialiser because registration has to happen before the activity
     * reaches STARTED. It asks for one runtime permission and passes the granted flag to
     * ExportResultCallback.
     */
    public final ActivityResultLauncher exportLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ExportResultCallback(18, this)
    );



    /**
     * Formats as mm:ss:cc, or as hh:mm:ss:cc from one hour up, where cc is hundredths of a second
     * (the leftover milliseconds divided by 10). Example: 83450 ms gives cc 45 and 83 s, which
     * prints 01:23:45. 3723456 ms gives cc 45, 3723 s, 1 h, 2 min and 3 s, which prints
     * 01:02:03:45. Hours are not wrapped, so 100 hours prints three digits. Formatting uses the
     * default locale that attachBaseContext sets.
     */
    public static String formatDuration(long durationMs) {
        long millis = (durationMs % 1000) / 10;
        long totalSeconds = durationMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        return hours > 0
                ? String.format(Locale.getDefault(), "%02d:%02d:%02d:%02d", hours, minutes, seconds, millis)
                : String.format(Locale.getDefault(), "%02d:%02d:%02d", minutes, seconds, millis);
    }



    /**
     * Shows a confirmation dialog only when the view model's videos list holds more than one uri.
     * With one entry or none, the activity finishes at once.
     */
    public final void confirmExit() {
        List videos = (List) getViewModel().videos.getValue();

        if (videos.size() > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 0)
                    .setTitle(getString(R.string.exit_title));
            String msg = getString(R.string.exit_msg);
            builder.setMessage(msg);

            String cancelText = getString(R.string.cancel);
            builder.setNegativeButton(cancelText, new CancelListener(11));

            String yesText = getString(R.string.yes);
            ExitConfirmListener listener = new ExitConfirmListener(this, 1);
            builder.setPositiveButton(yesText, listener);

            builder.show();
        } else {
            finish();
        }
    }

    /**
     * Replaces the base context with one whose configuration carries the language from
     * LocaleHelper. Resources loaded later then resolve strings and layout direction for that
     * language. This must run before super.attachBaseContext, which receives the wrapped context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        // The getClass calls in this class throw NullPointerException on null, so they act as
        // non-null checks.
        newBase.getClass();

        String languageTag = LocaleHelper.getLanguage(newBase);
        Locale locale = Locale.forLanguageTag(languageTag);
        // Also changes the process-wide default locale, which formatDuration reads.
        Locale.setDefault(locale);

        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);

        Context context = newBase.createConfigurationContext(config);

        context.getClass();
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception in this block, including a missing Video extra, shows the error toast and
        // closes the editor.
        try {
            EdgeToEdge.enable(this);
            // binding must be assigned before setupListeners runs, because that method reads it
            // for every control.
            VideoEditorBinding inflated = VideoEditorBinding.inflate(getLayoutInflater());
            this.binding = inflated;
            setContentView(inflated.getRoot());

            // From API 33 the extra is read through IntentUtils. Older versions read it with the
            // untyped getParcelableExtra under key Video and then cast it.
            if (Build.VERSION.SDK_INT >= 33) {
                Video videoExtra = IntentUtils.getParcelableVideo(getIntent());
                // An absent extra throws here and ends in the catch below.
                videoExtra.getClass();

                this.video = videoExtra;
            } else {
                Parcelable extra = getIntent().getParcelableExtra("Video");
                extra.getClass();

                this.video = (Video) extra;
            }

            setupListeners();

            View mainView = findViewById(R.id.main);
            WindowInsetsListener insetsListener = new WindowInsetsListener();
            ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

            Video videoObj = this.video;
            if (videoObj == null) {
                Intrinsics.throwUninitializedPropertyAccessException("video");
                throw null;
            }

            // A Video without a uri leaves the screen without a player, although the listeners are
            // already attached. player then stays null, which onPause and onDestroy check for.
            Uri uri = videoObj.getUri();
            if (uri == null) {
                return;
            }

            VideoEditorViewModel viewModel = getViewModel();
            MutableStateFlow videos = viewModel.videos;
            // Seeds the list with the intent's uri and position 0 only while the list is empty, so
            // a list that already has entries is not reset.
            if (((List) videos.getValue()).isEmpty()) {
                videos.setValue(Collections.singletonList(uri));
                MutableStateFlow position = viewModel.currentPosition;
                position.getClass();
                position.setValue(0);
            }

            // The player is always built from the intent's uri, whatever the videos list already
            // holds.
            setupPlayer(uri);

            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            // Runs LoadVideoCoroutine on the main dispatcher in the lifecycle scope, which cancels
            // it when the activity is destroyed.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LoadVideoCoroutine(this, null, 2));

        } catch (Exception ignored) {
            Toast.makeText(this, getString(R.string.video_player_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // The ad is destroyed before super.onDestroy and the player is released after it. Either
        // may be null if onCreate returned early or failed.
        BaseAdView ad = adView;
        if (ad != null) {
            ad.destroy();
        }

        super.onDestroy();
        ExoPlayer mediaPlayer = player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public final void onPause() {
        // Playback is paused. onResume does not restart it, so it stays paused until the user
        // plays again.
        ExoPlayer basePlayer = player;
        if (basePlayer != null && basePlayer.isPlaying()) {
            ExoPlayer mediaPlayer = player;
            if (mediaPlayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("player");
                throw null;
            }
            mediaPlayer.pause();
        }

        // The banner is paused together with playback and resumed in onResume.
        BaseAdView ad = adView;
        if (ad != null) {
            ad.pause();
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        BaseAdView ad = adView;
        if (ad != null) {
            ad.resume();
        }
    }

    /**
     * Inserts a row into the external video collection using values from ContentValuesFactory,
     * keeps the row's uri in uriVideo, and opens it in mode w, storing the descriptor in
     * fileDescriptor. A failed insert or open is only printed. The fields then keep whatever they
     * held before, so callers cannot tell that it failed.
     */
    public final void createVideoEntry() {
        try {
            contentValues = ContentValuesFactory.create();
            ContentResolver resolver = getContentResolver();
            Uri media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentValues cv = contentValues;
            if (cv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentValues");
                throw null;
            }
            Uri inserted = resolver.insert(media, cv);
            // A null uri from insert throws here and ends in the catch.
            inserted.getClass();
            uriVideo = inserted;

            ContentResolver resolver2 = getContentResolver();
            Uri uri = uriVideo;
            if (uri == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uriVideo");
                throw null;
            }
            ParcelFileDescriptor pfd = resolver2.openFileDescriptor(uri, "w");
            pfd.getClass();

            fileDescriptor = pfd;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow createVideoEntry, because it reuses contentValues and uriVideo. The values are
     * cleared first so the update writes only is_pending = 0, which makes the finished file
     * visible to other apps. If createVideoEntry never set the fields, the thrown exception is
     * caught and printed.
     */
    public final void finalizeVideoEntry() {
        try {
            ContentValues cv1 = contentValues;
            if (cv1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentValues");
                throw null;
            }
            cv1.clear();

            ContentValues cv2 = contentValues;
            if (cv2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentValues");
                throw null;
            }
            cv2.put("is_pending", 0);

            ContentResolver resolver = getContentResolver();
            Uri uri = uriVideo;
            if (uri == null) {
                Intrinsics.throwUninitializedPropertyAccessException("uriVideo");
                throw null;
            }
            ContentValues cv3 = contentValues;
            if (cv3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentValues");
                throw null;
            }
            resolver.update(uri, cv3, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the current item and restarts from position 0. setupPlayer must have run first,
     * otherwise this throws. The repeat mode set in setupPlayer still applies, so the new clip
     * loops too.
     */
    public final void playVideo(Uri uri) {
        ExoPlayer basePlayer = player;
        if (basePlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        basePlayer.setMediaItem(MediaItem.fromUri(uri));

        ExoPlayer mediaPlayer = player;
        if (mediaPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        mediaPlayer.prepare();

        ExoPlayer basePlayer2 = player;
        if (basePlayer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        basePlayer2.seekTo(0L);

        ExoPlayer mediaPlayer2 = player;
        if (mediaPlayer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        mediaPlayer2.play();
    }

    /**
     * Gives each control its own listener object, which carries this activity and a distinct
     * index. Called from onCreate once binding is set.
     */
    public final void setupListeners() {
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        ActivityAction backAction = new ActivityAction(this, 0);
        dispatcher.getClass();

        // The back callback starts enabled and is removed automatically when this activity's
        // lifecycle is destroyed.
        OnBackPressedDispatcherKt.addCallback(dispatcher, this, true, backAction);

        VideoEditorBinding b1 = binding;
        if (b1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b1.backButton.setOnClickListener(new VideoEditorClickListener(this, 5));

        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // Starts ObserveCoroutine in the lifecycle scope with no extra coroutine context.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ObserveCoroutine(this, null, 3));

        // uiState is observed with this activity as owner, so updates arrive only while the
        // activity is at least started.
        LiveData state = getViewModel().uiState;
        ObserverWrapper observerWrapper = new ObserverWrapper(1, new ActivityAction(this, 1));

        state.observe(this, observerWrapper);

        VideoEditorBinding b2 = binding;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b2.trimButton.setOnClickListener(new VideoEditorClickListener(this, 6));

        VideoEditorBinding b3 = binding;
        if (b3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b3.saveButton.setOnClickListener(new VideoEditorClickListener(this, 7));
        b3.applyButton.setOnClickListener(new VideoEditorClickListener(this, 9));

        VideoEditorBinding b4 = binding;
        if (b4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b4.shareButton.setOnClickListener(new VideoEditorClickListener(this, 8));

        VideoEditorBinding b5 = binding;
        if (b5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b5.playButton.setOnClickListener(new VideoEditorClickListener(this, 0));

        VideoEditorBinding b6 = binding;
        if (b6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b6.muteButton.setOnClickListener(new VideoEditorClickListener(this, 1));

        VideoEditorBinding b7 = binding;
        if (b7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b7.speedButton.setOnClickListener(new VideoEditorClickListener(this, 2));

        VideoEditorBinding b8 = binding;
        if (b8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b8.rewindButton.setOnClickListener(new VideoEditorClickListener(this, 3));

        VideoEditorBinding b9 = binding;
        if (b9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b9.forwardButton.setOnClickListener(new VideoEditorClickListener(this, 4));

        VideoEditorBinding b10 = binding;
        if (b10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b10.rangeSlider.setOnRangeChangeListener(new RangeChangeListener(21, this));
    }

    /**
     * Builds a new ExoPlayer, binds it to playerView, loads the uri and starts playback.
     * PlayerListener receives this player's events for this activity.
     */
    public final void setupPlayer(Uri uri) {
        ExoPlayer built = new ExoPlayer.Builder(this).build();
        player = built;

        VideoEditorBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        b.playerView.setPlayer(built);

        MediaItem item = MediaItem.fromUri(uri);

        ExoPlayer basePlayer = player;
        if (basePlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        basePlayer.setMediaItem(item);

        ExoPlayer mediaPlayer = player;
        if (mediaPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        PlayerListener listener = new PlayerListener(this);
        mediaPlayer.addListener(listener);

        ExoPlayer mediaPlayer2 = player;
        if (mediaPlayer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // REPEAT_MODE_ONE loops the single item, so playback continues past the end until it is
        // paused.
        mediaPlayer2.setRepeatMode(Player.REPEAT_MODE_ONE);

        ExoPlayer mediaPlayer3 = player;
        if (mediaPlayer3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        // prepare starts loading the media. play then begins output as soon as enough is buffered.
        mediaPlayer3.prepare();

        ExoPlayer mediaPlayer4 = player;
        if (mediaPlayer4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("player");
            throw null;
        }
        mediaPlayer4.play();
    }
}
