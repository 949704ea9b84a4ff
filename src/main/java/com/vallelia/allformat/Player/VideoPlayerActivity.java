/*
 * Full-screen ExoPlayer video activity. onCreate binds the views and, once media permissions are
 * granted, setupPlayer builds the playlist from the launching intent or from JSON saved in shared
 * preferences, then calls playVideo for the start index. playVideo creates a fresh SimpleExoPlayer
 * for each item and reapplies the persisted night, repeat, resize and mute settings. playNext,
 * playPrevious and the ended-state callback move through the list by rereading the index stored
 * under "PlayVpos" in AppContainer.prefs, and always release the old player first. onClick drives
 * locking, picture-in-picture, the track dialogs, sharing and the hand-off to the music service.
 */
package com.vallelia.allformat.Player;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.util.Pair;
import android.util.Rational;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.AppOpenMng;
import com.vallelia.allformat.ads.Google_InterAds;
import com.vallelia.allformat.musicPlayer.service.MusicService;
import com.yandex.metrica.YandexMetrica;
import com.zhouyou.view.seekbar.SignSeekBar;

import app.core.PlaybackLauncher;
import app.share.MediaFile;
import app.share.ShareHelper;

import adapter.ClickDispatcher;
import adapter.ControlReceiver;
import adapter.AudioFocusListener;
import adapter.HideViewClickListener;
import adapter.LayoutChangeListener;
import adapter.MediaListAdapter;
import adapter.PermissionRequestClickListener;
import adapter.PermissionSettingsClickListener;
import adapter.PlayerControlHelper;
import adapter.PlayerGestureListener;
import adapter.PlayerTickRunnable;
import adapter.SpeedDownClickListener;
import adapter.SpeedUpClickListener;

import app.analytics.Analytics;

import java.io.File;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import app.playlist.VideoListTypeToken;

import listener.SpeedChangeListener;


import app.player.MusicPlayerState;
import app.song.model.Song;

import app.permission.PermissionUtils;


import app.container.AppContainer;

import app.util.Checks;

import videodb.VideoDatabase;

/**
 * The activity is its own listener for three sources. As the player's Player.EventListener, only
 * onPlayerStateChanged does anything. As the AudioRendererEventListener, every callback is empty.
 * As the seek bar listener, onProgressChanged turns user drags into seeks. Most fields are public
 * and non-final because helper classes receive this activity and may read or write them.
 */
public  class VideoPlayerActivity extends AppCompatActivity implements Player.EventListener, AudioRendererEventListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    /**
     * Static, so the value outlives a single activity instance, but onCreate resets it to true.
     * The mute button toggles it, a volume-up key release sets it to true, and playVideo applies
     * it to the STREAM_MUSIC mute each time a video starts.
     */
    public static boolean isSoundOn = true;
    /**
     * Set to true for ACTION_VIEW launches and for returns from the music player, and to false for
     * in-app list launches. While it is true, onBackPressed skips the interstitial call.
     */
    public static boolean isExternalVideo =false;
    /**
     * Static flag read once by onResume. When it is true at resume time it is cleared, and
     * permissions are checked again before setupPlayer runs.
     */
    public static boolean needsPermissionRecheck;
    /**
     * Lower and upper bounds for the picture-in-picture aspect ratio. For example, a 3000x1000
     * video has a ratio of 3.0, which is above 239/100, so the window uses 239/100 instead.
     */
    public final Rational minAspectRatio = new Rational(100, 239); // 1:2.39
    public final Rational maxAspectRatio = new Rational(239, 100); // 2.39:1
    public PlayerView playerView;
    public DefaultTrackSelector trackSelector;
    public SimpleExoPlayer player;
    public PlayerGestureListener gestureListener;
    /**
     * currentIndex is not trusted between calls. Every navigation path overwrites it with the
     * "PlayVpos" preference before using it.
     */
    public int currentIndex, gestureBarMax;
    public String speedLabel = "0.00X";
    public VideoDatabase databaseHelper;
    /**
     * Each Pair holds the shown Dialog as first and its TrackSelectionDialogBuilder as second.
     * playNext dismisses any dialog still showing before it switches videos.
     */
    public Pair subtitleDialog, audioDialog;
    /**
     * Holds a PictureInPictureParams.Builder once the popup button has been used on API 26 or
     * later. updatePipActions tests it with instanceof, so it does nothing while this is still
     * null.
     */
    public Object pipParamsBuilder;
    /**
     * Raw list of MediaFile items. setupPlayer either replaces it with the Gson result or appends
     * the one external video to this initially empty list.
     */
    public ArrayList videoList = new ArrayList();
    public boolean isLocked = false;
    public float playbackSpeed = 1.0f;
    /**
     * isInPipMode mirrors onPictureInPictureModeChanged, and while it is true showControls and
     * showToolbar do nothing. isFirstPlay becomes false after the first playVideo.
     */
    public boolean isFirstPlay = true, isInPipMode = false ;
    /**
     * Index handed to the first playVideo call. It comes from the "post" extra, or from
     * PlaybackLauncher.currentIndex after a music-player return, and defaults to 0.
     */
    public int startIndex;
    /**
     * Read from the "iswp" extra. When true, the background button is hidden and sharing always
     * goes through ShareHelper.shareVideoUri.
     */
    public boolean isWallpaperMode;
    /**
     * progressHandler is created lazily and kept. hideHandler is replaced on every showControls
     * call after its pending task has been removed.
     */
    public Handler progressHandler, hideHandler;
    public int defaultSpeedIndex = 1;
    public MediaFile currentVideo;
    public RelativeLayout controlsLayout;
    public LinearLayout toolbarLayout;
    public LinearLayout volumeLayout, brightnessLayout;
    public LinearLayout playlistLayout, speedLayout;
    public SeekBar seekBar;
    public TextView currentTimeText, totalTimeText, speedText, forwardBackwardText, titleText;
    public ProgressBar volumeBar, brightnessBar;
    public RecyclerView playlistView;
    public View mainContainer;
    public ImageView playPauseButton, resizeButton, repeatButton,rotateButton,playbackBackButton,speedBackButton, muteButton, lockButton, unlockButton, previousButton, nextButton, shareButton, playlistButton, timerButton, backButton, nightModeButton;
    public ImageView speedMinButton, speedMaxButton,popupButton;
    public FrameLayout nightModeOverlay;
    public PlayerControlHelper controlHelper;
    public MediaListAdapter playlistAdapter;
    public SignSeekBar speedSeekBar;
    public Uri videoUri;
    /**
     * A single instance is posted on progressHandler whenever playback starts or resumes.
     * releasePlayer removes it from that handler, so it needs to stay the same object.
     */
    public final PlayerTickRunnable progressUpdaterTask = new PlayerTickRunnable(this, 1);
    public PlayerTickRunnable hideControlsTask;
    /**
     * The same listener object is used for every requestAudioFocus call and for abandonAudioFocus
     * in onDestroy. AudioManager identifies the request by that object.
     */
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    /**
     * Built in the constructor so that it exists before onCreate. playVideo registers it with
     * LocalBroadcastManager and releasePlayer unregisters it.
     */
    public final ControlReceiver stopReceiver;
    /**
     * Non-null only while the activity is in picture-in-picture mode. It is registered on entering
     * that mode and unregistered and cleared on leaving it.
     */
    public ControlReceiver pipMediaReceiver;

    public VideoPlayerActivity() {
        stopReceiver = new ControlReceiver(this, 1);
    }

    /**
     * Overrides brightness for this window only. WindowManager.LayoutParams treats 0 to 1 as a
     * brightness level and a negative value as "use the system setting".
     */
    public final void setScreenBrightness(float brightnessLevel) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = brightnessLevel;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Does nothing in picture-in-picture mode or while locked. Each call cancels the previous
     * delayed task and posts a new one 5000 ms ahead. For example, calls at 0 s and 3 s leave a
     * single task due at 8 s.
     */
    public final void showControls() {
        if (!isInPipMode && !isLocked) {
            controlsLayout.setVisibility(View.VISIBLE);
            // These flags let content lay out under the status and navigation bars while the bars
            // stay visible with the controls.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            if (hideHandler != null) {
                hideHandler.removeCallbacks(hideControlsTask);
            }
            hideHandler = new Handler();
            hideControlsTask = new PlayerTickRunnable(this, 2);
            hideHandler.postDelayed(hideControlsTask, 5000);
        }
    }

    /**
     * Unlike showControls, this is not gated on lock or picture-in-picture state. The immersive
     * flags keep the system bars hidden until the user swipes them back.
     */
    public final void hideControls() {
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            controlsLayout.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    public final void showToolbar() {
        if (!isInPipMode && !isLocked) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void hideToolbar() {
        if (toolbarLayout.getVisibility() == View.VISIBLE) {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Audio focus is requested on every toggle, pausing included. The branch follows the player's
     * playWhenReady flag, not the button icon.
     */
    public final void togglePlayPause() {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                playPauseButton.setImageResource(R.drawable.ic_play);
                // In picture-in-picture mode the overlay actions are rebuilt so the middle action
                // matches the new state.
                if (isInPipMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    updatePipActions(false);
                }
            } else {
                player.setPlayWhenReady(true);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                // Created lazily here because a resume can come before any handler exists.
                if (progressHandler == null) {
                    progressHandler = new Handler();
                }
                // The tick task is posted again on each resume.
                progressHandler.post(progressUpdaterTask);
                if (isInPipMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    updatePipActions(true);
                }
            }
        }
    }

    /**
     * Closes any open track dialogs and panels, then advances from the stored index. With a 3-item
     * list and "PlayVpos" 1, item 1 is saved to Recent and item 2 plays. With "PlayVpos" 2, or
     * with an empty list, the activity finishes. The ended-state callback also calls this method,
     * so the last video closes the player.
     */
    public final void playNext() {
        if (subtitleDialog != null && ((Dialog) subtitleDialog.first).isShowing()) {
            ((Dialog) subtitleDialog.first).dismiss();
        }
        if (audioDialog != null && ((Dialog) audioDialog.first).isShowing()) {
            ((Dialog) audioDialog.first).dismiss();
        }
        playlistLayout.setVisibility(View.GONE);
        speedLayout.setVisibility(View.GONE);
        if (!videoList.isEmpty()) {
            int max = videoList.size() - 1;
            AppContainer.getInstance(this).getClass();
            currentIndex = AppContainer.prefs.getInt("PlayVpos", 0);
            if (max != currentIndex) {
                // The video being left is written to Recent before the index changes, while the
                // seek bar still shows its position.
                saveRecent(currentIndex);
                currentIndex++;
                // The old player must be released first: playVideo builds a new player and
                // registers stopReceiver again.
                releasePlayer();
                playVideo(currentIndex);
            } else{
                finish();
            }
        } else{
            finish();
        }
    }

    /**
     * Steps back from the stored index. For example, "PlayVpos" 2 saves item 2 and plays item 1.
     * At index 0 only a toast is shown and the current video keeps playing.
     */
    public final void playPrevious() {
        if (!videoList.isEmpty()) {
            int max = videoList.size() - 1;
            AppContainer.getInstance(this).getClass();
            currentIndex = AppContainer.prefs.getInt("PlayVpos", 0);
            if (currentIndex != 0) {
                saveRecent(currentIndex);
                if (max >= currentIndex) {
                    currentIndex--;
                    releasePlayer();
                    playVideo(currentIndex);
                }
            } else {
                Checks.showToast(this, getString(R.string.toast_previous));
            }
        }
    }

    /**
     * Persists index under "PlayVpos" before anything else, so later navigation reads the right
     * position even if the index turns out to be out of range. "TimerV" is reset to 4 on every
     * call. An index of list size or more finishes the activity instead of playing.
     */
    public final void playVideo(int index) {
        ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        AppContainer.getInstance(this).getClass();
        SharedPreferences.Editor editor = AppContainer.prefs.edit();
        editor.putInt("PlayVpos", index);
        editor.apply();
        AppContainer.getInstance(this).getClass();
        SharedPreferences.Editor editor2 = AppContainer.prefs.edit();
        editor2.putInt("TimerV", 4);
        editor2.apply();
        if (videoList.size() > index) {
            final MediaFile file = (MediaFile) this.videoList.get(index);
            this.currentVideo = file;
            this.titleText.setText(file.name);
            // A new track selector and player are made for every video. The audio and subtitle
            // dialogs use this selector, so it always belongs to the current player.
            this.trackSelector = new DefaultTrackSelector(this);
            this.player = new SimpleExoPlayer.Builder(this).setTrackSelector(this.trackSelector).build();

            ProgressiveMediaSource mediaSource;
            // Every branch below uses the same data source factory and the MP4 edit-list
            // workaround flag. Only the way the Uri is formed differs.
            final DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Origin"));
            final String uriString = file.uri;
            Uri uri;
            if (uriString != null) {
                // Default interpretation is a file path. It is replaced when the stored string is
                // a content URI.
                uri = Uri.fromFile(new File(uriString));
                if (uriString.contains("content://")) {
                    ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory().setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS));
                    uri = Uri.parse(file.uri);
                    mediaSource = factory.createMediaSource(MediaItem.fromUri(uri));
                } else {
                    ProgressiveMediaSource.Factory factory2 = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory().setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS));
                    mediaSource = factory2.createMediaSource(MediaItem.fromUri(uri));
                }
            } else {
                // When the item has no uri string, its path field is used as a file.
                uri = Uri.fromFile(new File(file.path));

                ProgressiveMediaSource.Factory factory3 = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory().setMp4ExtractorFlags(Mp4Extractor.FLAG_WORKAROUND_IGNORE_EDIT_LISTS));
                mediaSource = factory3.createMediaSource(MediaItem.fromUri(uri));
            }

            // The source is prepared before the activity adds itself as a listener and before
            // playWhenReady is set, so playback starts as soon as buffering allows.
            player.prepare(mediaSource);
            this.player.addListener(this);
            PlayerView playerView = (PlayerView) this.findViewById(R.id.exoplayerView);
            this.playerView = playerView;
            playerView.setPlayer(this.player);
            // The built-in ExoPlayer controller is turned off because the layout's own control
            // bars are used instead.
            this.playerView.setUseController(false);
            this.player.setPlayWhenReady(true);
            this.playPauseButton.setImageResource(R.drawable.ic_pause);
            // The helper and gesture listener are rebuilt so they refer to the new player, not the
            // released one.
            this.controlHelper = new PlayerControlHelper(this, this.player);
            this.gestureListener = new PlayerGestureListener(this, this);
            this.playerView.setOnTouchListener(this.gestureListener);
            // After a return from the music player, playback resumes at the music service's
            // current position. The flag is then cleared so that later items start at 0.
            if (MusicService.fromVideo) {
                this.player.seekTo(MusicService.mediaPlayer.getCurrentPosition());
                MusicService.fromVideo = false;
            } else {
                this.player.seekTo(0);
            }

            if (progressHandler == null) {
                progressHandler = new Handler();
            }
            // Posts the tick task at once for the new video.
            progressHandler.post(progressUpdaterTask);
            playerView.addOnLayoutChangeListener(new LayoutChangeListener(this));

            AppContainer.getInstance(this).getClass();
            // releasePlayer clears "NightMode". A video reached through next, previous or
            // auto-advance therefore always starts with the overlay hidden, and only the first
            // video can start with it on.
            if (AppContainer.prefs.getBoolean("NightMode", false)) {
                this.nightModeOverlay.setVisibility(View.VISIBLE);
                this.nightModeButton.setBackgroundResource(R.drawable.player_selbtn);
            } else {
                nightModeOverlay.setVisibility(View.GONE);
                nightModeButton.setBackgroundResource(R.drawable.player_unselbtn);
            }

            AppContainer.getInstance(this).getClass();
            // The stored repeat flag decides whether the player loops the single item or stops and
            // triggers playNext at the end.
            if (AppContainer.prefs.getBoolean("RepeatMode", false)) {
                repeatButton.setBackgroundResource(R.drawable.player_selbtn);
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
                repeatButton.setBackgroundResource(R.drawable.player_unselbtn);
            }

            AppContainer.getInstance(this).getClass();
            // Stored resize mode: 0 is fit, 1 is fixed width, 2 is zoom and 3 is fill. Any other
            // value leaves the view's current mode and icon untouched.
            int resizeMode = AppContainer.getResizeMode();
            if (resizeMode == 0) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                resizeButton.setImageResource(R.drawable.ic_fit);
            } else{
                AppContainer.getInstance(this).getClass();
                if (AppContainer.getResizeMode() == 1) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    resizeButton.setImageResource(R.drawable.ic_fit_screen);
                } else{
                    AppContainer.getInstance(this).getClass();
                    if (AppContainer.getResizeMode() == 2) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        resizeButton.setImageResource(R.drawable.ic_zoom);
                    } else{
                        AppContainer.getInstance(this).getClass();
                        if (AppContainer.getResizeMode() == 3) {
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            resizeButton.setImageResource(R.drawable.ic_full);
                        }
                    }
                }
            }


            // Each new video starts with the toolbar and controls visible and a fresh 5-second
            // timer.
            this.showToolbar();
            this.showControls();
            this.isFirstPlay = false;
            this.defaultSpeedIndex = 1;
            // The speed bar goes back to the same 0.8 progress that setupPlayer configures. The
            // player itself gets a new default speed because it is newly built.
            this.speedSeekBar.setProgress(0.8f);

            // Muting applies to the device-wide music stream, not only to this player. Other apps
            // using that stream are affected too.
            if (isSoundOn) {
                ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
                muteButton.setBackgroundResource(R.drawable.player_unselbtn);
            } else {
                ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, true);
                muteButton.setBackgroundResource(R.drawable.player_selbtn);
            }

            // Playlist rows are refreshed after the index changes. On the very first call from
            // setupPlayer the adapter does not exist yet.
            MediaListAdapter listAdapter = this.playlistAdapter;
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            // Registers stopReceiver for "RECEIVER_STOP_VIDEO" each time a video starts;
            // releasePlayer removes every registration again.
            LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter("RECEIVER_STOP_VIDEO"));
        } else {
            // Reached when index is not below the list size, including the empty-list case.
            finish();
        }
    }

    /**
     * All work sits inside the null check. A second call finds player null and does nothing, so
     * stopReceiver is never unregistered twice by this method.
     */
    public final void releasePlayer() {
        SimpleExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.removeListener(this);

            player.release();
            player = null;
            Handler handler = progressHandler;
            if (handler != null) {
                // Stops the tick task so it no longer reads a released player.
                handler.removeCallbacks(progressUpdaterTask);
            }

            AppContainer.getInstance(this).getClass();
            // Night mode is cleared on every release. This is why it never carries over to the
            // next video.
            if (AppContainer.prefs.getBoolean("NightMode", false)) {
                AppContainer.getInstance(this).getClass();
                SharedPreferences.Editor editor = AppContainer.prefs.edit();
                editor.putBoolean("NightMode", false);
                editor.apply();
            }

            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        }

    }

    /**
     * Speed changes apply only on API 23 or later and are silently ignored below that. Any
     * exception, including one from a null player, ends in the error toast.
     */
    public final void applyPlaybackSpeed(float speed) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                player.setPlaybackParameters(new PlaybackParameters(speed));
            }
        } catch (Exception e) {
            Checks.showToast(this, getString(R.string.toast_verror));
        }
    }

    /**
     * Must run after the views are bound in onCreate and after permissions are granted. It
     * configures the speed bar, wires its buttons, picks the playlist source, stores and plays the
     * start index, pauses the music service, and builds the playlist adapter last.
     */
    public final void setupPlayer() {

        // The speed bar is given a range from 0 to 4 in 5 sections. The builder's values are then
        // copied onto the bar field by field, and applyRange and moveThumb recompute its layout
        // from them.
        k9.SignConfigBuilder speedConfig = this.speedSeekBar.getConfigBuilder();
        speedConfig.min = 0.0F;
        speedConfig.max = 4.0F;
        speedConfig.progress = 0.8F;
        speedConfig.sectionCount = 5;
        speedConfig.p = k9.SignUtils.dp2px(16);
        speedConfig.r = 2;
        // Aplica la configuración al SignSeekBar
        SignSeekBar bar = speedConfig.signSeekBar;
        bar.min = speedConfig.min;
        bar.max = speedConfig.max;
        bar.progress = speedConfig.progress;
        bar.d = speedConfig.d;
        bar.e = speedConfig.e;
        bar.f = speedConfig.f;
        bar.g = speedConfig.g;
        bar.h = speedConfig.h;
        bar.i = speedConfig.i;
        bar.j = speedConfig.j;
        bar.k = speedConfig.k;
        bar.sectionCount = speedConfig.sectionCount;
        bar.m = speedConfig.m;
        bar.n = speedConfig.n;
        bar.o = speedConfig.o;
        bar.p = speedConfig.p;
        bar.q = speedConfig.q;
        bar.r = speedConfig.r;
        bar.s = speedConfig.s;
        bar.t = speedConfig.t;
        bar.u = speedConfig.u;
        bar.v = speedConfig.v;
        bar.w = speedConfig.w;
        bar.z = speedConfig.x;
        bar.x = speedConfig.y;
        bar.y = speedConfig.z;
        k9.SignConfigBuilder barConfig = bar.configBuilder;
        bar.c0 = barConfig.E;
        bar.e0 = barConfig.F;
        bar.k0 = barConfig.G;
        bar.l0 = barConfig.H;
        bar.C0 = barConfig.J;
        bar.D0 = barConfig.U;
        bar.F0 = barConfig.T;
        bar.E = speedConfig.A;
        bar.F = speedConfig.B;
        bar.G = speedConfig.C;
        bar.m0 = speedConfig.D;
        bar.r0 = speedConfig.L;
        bar.q0 = speedConfig.K;
        bar.s0 = speedConfig.M;
        bar.H = speedConfig.N;
        bar.I = speedConfig.O;
        bar.B = speedConfig.Q;
        bar.A = speedConfig.P;
        bar.C = speedConfig.S;
        bar.n0 = speedConfig.R;
        bar.applyRange();
        bar.moveThumb();
        // The bar's progress listener, if any, is told the resulting integer and float progress,
        // just as if the user had moved it.
        if (bar.progressListener != null) {
            k9.OnProgressChangedListener progressListener = bar.progressListener;
            int progress = bar.getProgress();
            float progressFloat = bar.getProgressFloat();
            progressListener.onProgressChanged(progress, progressFloat);
        }
        // The builder reference is dropped after copying, and a new layout pass is requested so
        // the bar redraws with the new configuration.
        bar.configBuilder = null;
        bar.requestLayout();
        // Configuración de los listeners de los botones
        this.speedSeekBar.setOnProgressChangedListener( new SpeedChangeListener(this));
        this.speedBackButton.setOnClickListener(new HideViewClickListener(this));
        this.speedMaxButton.setOnClickListener(new SpeedUpClickListener(this));
        this.speedMinButton.setOnClickListener( new SpeedDownClickListener(this));
        Intent intent = getIntent();

        // Returning from the music player: the list comes from the JSON saved under "MyObject" and
        // the start position from PlaybackLauncher.currentIndex.
        if (MusicService.fromVideo) {
            // A saved multi-item list is used here, so previous and next stay enabled.
            isExternalVideo = true;
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            com.google.gson.reflect.TypeToken typeToken = new app.playlist.VideoListTypeToken();

            SharedPreferences prefs = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String jsonString = prefs.getString("MyObject", "");
            // The list is deserialized from the "MyObject" JSON through the type token. The Gson
            // result replaces the field's initial empty list.
            this.videoList = (ArrayList)gson.fromJson(jsonString, typeToken.getType());
            startIndex = PlaybackLauncher.currentIndex;

        } else {

            // With an action set but no data, or an action other than ACTION_VIEW, the list stays
            // empty and startIndex stays 0. playVideo(0) then finishes the activity.
            if (getIntent().getAction() != null) {

                if (intent.getData() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                    isExternalVideo = true;
                    videoUri = getIntent().getData();

                    // An external view intent becomes a one-item list built from the resolved
                    // path, the raw uri string and the file name. Previous and next are disabled
                    // because there is nothing to move to.
                    String path = Checks.getPathFromUri(this, videoUri);
                    File file = new File(path);
                    MediaFile newVideo = new MediaFile();

                    String videoUriString = String.valueOf(videoUri);
                    newVideo.uri = videoUriString;
                    newVideo.path = path;
                    String name = file.getName();
                    newVideo.name = name;

                    videoList.add(newVideo);
                    previousButton.setEnabled(false);
                    nextButton.setEnabled(false);
                    ShareHelper.stopVideoPlayback(this);
                    // With a one-item list, any "post" value other than 0 makes playVideo finish
                    // right away.
                    startIndex = getIntent().getIntExtra("post", 0);
                    ((ImageView) findViewById(R.id.ic_background)).setVisibility(View.GONE);
                }

            } else{
                isExternalVideo = false;
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
                com.google.gson.reflect.TypeToken typeToken = new app.playlist.VideoListTypeToken();
                SharedPreferences prefs = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String jsonString = prefs.getString("MyObject", "");
                this.videoList = (ArrayList)gson.fromJson(jsonString, typeToken.getType());
                // In-app launches read the same saved JSON list and take the start position from
                // the "post" extra.
                this.startIndex =  getIntent().getIntExtra("post", 0);
            }
        }

        // Verifica si se trata de un wallpaper
        isWallpaperMode = getIntent().getBooleanExtra("iswp", false);
        if (isWallpaperMode) {
            ((ImageView) this.findViewById(R.id.ic_background)).setVisibility(View.GONE);
        }

        AppContainer.getInstance(this).getClass();
        // The start index is stored before playVideo, so navigation has a value even though
        // playVideo stores it again.
        SharedPreferences.Editor editor = AppContainer.prefs.edit();
        editor.putInt("PlayVpos", startIndex);
        editor.apply();
        playVideo(this.startIndex); // Inicia la reproducción desde startIndex

        // Music playback is paused after the video has started, so the two do not play together.
        MusicService musicService = MusicService.instance;
        if (musicService != null) {
            musicService.pausePlayback();
        }

        // The adapter is created only for a non-empty list, after playVideo. On a repeat call from
        // onResume, the existing adapter is simply replaced.
        if (!this.videoList.isEmpty()) {
            this.playlistAdapter = new MediaListAdapter(this, this, this.videoList);
            playlistView.setHasFixedSize(true);
            playlistView.setLayoutManager(new LinearLayoutManager(this));
            playlistView.setAdapter(playlistAdapter);
        }
    }

    // Métodos de Activity
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before setContentView because a theme only affects views inflated after
        // it is applied.
        super.onCreate(savedInstanceState);
        Integer themeSettings = Checks.getInt(this, 0, "Theme"); // Obtner la configuración de tema
        int themeStyle = ShareHelper.getThemeStyle(themeSettings.intValue()); // Obtener el estilo del tema basado en la configuración
        setTheme(themeStyle);
        setContentView(R.layout.activity_videoplayer);

        // Set here and in onResume, and cleared only in onBackPressed.
        AppOpenMng.isShowingAd=true;
        this.databaseHelper = new VideoDatabase(this);
        isSoundOn = true;
        // Full-screen window with opaque black status and navigation bars behind the player.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        this.getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.black));
        nightModeOverlay = (FrameLayout) this.findViewById(R.id.frame_nightmood);
        mainContainer = this.findViewById(R.id.main_container);
        volumeLayout = (LinearLayout) this.findViewById(R.id.volume_ll_container);
        brightnessLayout = (LinearLayout) this.findViewById(R.id.brightness_ll_container);
        toolbarLayout = (LinearLayout) this.findViewById(R.id.rv_toolbar);
        controlsLayout = (RelativeLayout) this.findViewById(R.id.rv_control);
        seekBar = (SeekBar) this.findViewById(R.id.vseekber);
        // The activity itself turns user seek-bar drags into seeks.
        this.seekBar.setOnSeekBarChangeListener(this);

        currentTimeText = (TextView) this.findViewById(R.id.tv_sbpos);
        totalTimeText = (TextView) this.findViewById(R.id.tv_sbdur);
        playlistLayout = (LinearLayout) this.findViewById(R.id.ll_list);
        speedLayout = (LinearLayout) this.findViewById(R.id.ll_speed);
        playlistView = (RecyclerView) this.findViewById(R.id.rv_list);
        speedSeekBar = (SignSeekBar) this.findViewById(R.id.speedSeekBar);
        speedMaxButton = (ImageView) this.findViewById(R.id.iv_spdmax);
        speedMinButton = (ImageView) this.findViewById(R.id.iv_spdmin);
        speedText = (TextView) this.findViewById(R.id.speedTv);
        forwardBackwardText = (TextView) this.findViewById(R.id.forward_backward_text);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        previousButton = (ImageView) this.findViewById(R.id.iv_pre);
        playPauseButton = (ImageView) this.findViewById(R.id.iv_PlayPause);
        nextButton = (ImageView) this.findViewById(R.id.iv_next);
        lockButton = (ImageView) this.findViewById(R.id.iv_Lock);
        unlockButton = (ImageView) this.findViewById(R.id.iv_unLock);
        resizeButton = (ImageView) this.findViewById(R.id.iv_Resize);
        shareButton = (ImageView) this.findViewById(R.id.iv_share);
        playlistButton = (ImageView) this.findViewById(R.id.iv_list);
        playbackBackButton = (ImageView) this.findViewById(R.id.iv_plback);
        speedBackButton = (ImageView) this.findViewById(R.id.iv_spdback);
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        rotateButton = (ImageView) this.findViewById(R.id.iv_rotate);
        muteButton = (ImageView) this.findViewById(R.id.iv_mute);
        popupButton = (ImageView) this.findViewById(R.id.iv_popup);
        nightModeButton = (ImageView) this.findViewById(R.id.iv_nightmode);
        repeatButton = (ImageView) this.findViewById(R.id.iv_repeat);
        timerButton = (ImageView) this.findViewById(R.id.ic_timer);
        volumeBar = (ProgressBar) this.findViewById(R.id.volume_pb);
        brightnessBar = (ProgressBar) this.findViewById(R.id.brightness_pb);
        // Each button gets a ClickDispatcher with its own code. Several of the same views are also
        // handled by id in onClick.
        this.previousButton.setOnClickListener(new ClickDispatcher(this,0));
        this.playPauseButton.setOnClickListener(new ClickDispatcher(this,7));
        this.nextButton.setOnClickListener(new ClickDispatcher(this,8));
        this.lockButton.setOnClickListener(new ClickDispatcher(this,9));
        this.unlockButton.setOnClickListener(new ClickDispatcher(this,10));
        this.resizeButton.setOnClickListener(new ClickDispatcher(this,11));
        this.playlistButton.setOnClickListener(new ClickDispatcher(this,12));
        this.playbackBackButton.setOnClickListener(new ClickDispatcher(this,13));
        this.shareButton.setOnClickListener(new ClickDispatcher(this,14));
        this.backButton.setOnClickListener(new ClickDispatcher(this,15));
        this.rotateButton.setOnClickListener(new ClickDispatcher(this,1));
        this.muteButton.setOnClickListener(new ClickDispatcher(this,2));
        this.popupButton.setOnClickListener(new ClickDispatcher(this,3));
        this.nightModeButton.setOnClickListener(new ClickDispatcher(this,4));
        this.repeatButton.setOnClickListener(new ClickDispatcher(this,5));
        this.timerButton.setOnClickListener(new ClickDispatcher(this,6));
        this.findViewById(R.id.ic_background).setOnClickListener(new ClickDispatcher(this,16));
        this.findViewById(R.id.iv_audiotrack).setOnClickListener(new ClickDispatcher(this,17));
        this.findViewById(R.id.iv_subtitle).setOnClickListener(new ClickDispatcher(this,18));

            // Creation is reported to both Firebase Analytics and AppMetrica on every launch.
            MyApp.firebaseAnalytics.logEvent("VideoPlayerAct_onCreate", new Bundle());
            YandexMetrica.reportEvent("VideoPlayerAct_onCreate");

        // If permissions are already granted, setupPlayer runs now. Otherwise, on API 23 or later,
        // request code 100 is sent and onRequestPermissionsResult continues the setup. Below API
        // 23 no request is made.
        if (!PermissionUtils.hasPermissions(this)) {
            if (!PermissionUtils.hasPermissions(this)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                    this.requestPermissions(PermissionUtils.permissions, 100);
            } else {
                setupPlayer();
            }
        }else {
            this.setupPlayer();
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            isInPipMode = true;
            this.hideToolbar();
            this.hideControls();
            // From API 33 a receiver must say whether other apps may reach it (targetSdk 34 throws
            // otherwise); the PiP actions are this app's own PendingIntents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.registerReceiver( (this.pipMediaReceiver = new ControlReceiver(this, 0)), new IntentFilter("media_control123"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.registerReceiver( (this.pipMediaReceiver = new ControlReceiver(this, 0)), new IntentFilter("media_control123"));
            }
        } else {
            isInPipMode = false;
            if (this.pipMediaReceiver != null) {
                this.unregisterReceiver(this.pipMediaReceiver);
                this.pipMediaReceiver = null;
            }

            this.showToolbar();
            this.showControls();

        }
    }

    @Override
    public final void onResume() {
        AppOpenMng.isShowingAd=true;
        if (needsPermissionRecheck) {
            needsPermissionRecheck = false;
            if (!PermissionUtils.hasPermissions(this)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    this.requestPermissions(PermissionUtils.permissions, 100);
                }
            } else {
                this.setupPlayer();
            }
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            if (exoPlayer.getPlayWhenReady()) {
                this.player.setPlayWhenReady(false);
                this.playPauseButton.setImageResource(R.drawable.ic_play);
            }
        }
        // Logged on every stop, whether or not playback was running.
        Analytics.logEvent(MyApp.firebaseAnalytics, "VideoPlayerAct_onStop", "VideoPlayerAct_onStop");
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.releasePlayer();
        ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);

            Analytics.logEvent(MyApp.firebaseAnalytics, "VideoPlayerAct_onDestroy", "VideoPlayerAct_onDestroy");
    }

    @Override
    public final void attachBaseContext(Context context) {
        Context localized = Checks.wrapContext(context);
        if (localized != null) {
            super.attachBaseContext(localized);
        } else {
            super.attachBaseContext(context);
        }

    }

    /**
     * Builds three overlay actions in the order previous, play/pause, next. Each broadcasts
     * "media_control123" with "control_type123" set to 3, 1 or 2. The PendingIntent request codes
     * match those values: the three intents differ only in extras, so equal request codes would
     * collapse them into one PendingIntent.
     */
    public final void updatePipActions(boolean isPlaying) {
        ArrayList<RemoteAction> actions = new ArrayList<>();
        Intent previousAction = new Intent("media_control123").putExtra("control_type123", 3);
        // FLAG_IMMUTABLE meets the API 31 rule that every PendingIntent must declare its
        // mutability.
        PendingIntent previousActionIntent = PendingIntent.getBroadcast(this, 3, previousAction, PendingIntent.FLAG_IMMUTABLE);
        Icon previousIcon = Icon.createWithResource(this, R.drawable.ic_con_previous);
        Intent playPauseAction = new Intent("media_control123").putExtra("control_type123", 1);
        PendingIntent playPauseActionIntent = PendingIntent.getBroadcast(this, 1, playPauseAction, PendingIntent.FLAG_IMMUTABLE);
        // The middle icon and label show the action that a tap will perform. While playing, they
        // show Pause.
        Icon playPauseIcon = Icon.createWithResource(this, isPlaying ? R.drawable.ic_con_pause : R.drawable.ic_con_play);
        Intent nextAction = new Intent("media_control123").putExtra("control_type123", 2);
        PendingIntent nextActionIntent = PendingIntent.getBroadcast(this, 2, nextAction, PendingIntent.FLAG_IMMUTABLE);
        Icon nextIcon = Icon.createWithResource(this, R.drawable.ic_con_next);
        actions.add(new RemoteAction(previousIcon, "Previous", "Previous", previousActionIntent));
        String title = isPlaying ? "Pause" : "Play";
        String contentDescription = isPlaying ? "Pause" : "Play";
        actions.add(new RemoteAction(playPauseIcon, title, contentDescription, playPauseActionIntent));
        actions.add(new RemoteAction(nextIcon, "Next", "Next", nextActionIntent));
        // Does nothing until the popup button has created the builder. An IllegalStateException
        // from applying the parameters is swallowed, and the overlay simply keeps its previous
        // actions.
        if (this.pipParamsBuilder instanceof PictureInPictureParams.Builder) {
            ((PictureInPictureParams.Builder) this.pipParamsBuilder).setActions(actions);
            try {
                this.setPictureInPictureParams(((PictureInPictureParams.Builder)this.pipParamsBuilder).build());
            } catch (IllegalStateException ignored) {
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Hands the video list to the music player. Each MediaFile becomes a Song with "Video"
            // as both artist and album, and playback starts at the stored index. The activity
            // finishes in both branches.
            case R.id.ic_background:
                AppContainer.getInstance(this).getClass();
                currentIndex = AppContainer.prefs.getInt("PlayVpos", 0);
                final MediaFile current = this.currentVideo;
                final ArrayList mediaFiles = this.videoList;
                ArrayList musicList = new ArrayList();
                int i = 0;
                while(i < mediaFiles.size()) {
                    final MediaFile video = (MediaFile) mediaFiles.get(i);

                    final Song song = new Song();
                    song.id = video.id;
                    song.title = video.name;
                    song.artist = "Video";
                    song.album = "Video";
                    song.path = video.path;
                    song.albumId = 0L;
                    song.duration = video.duration;
                    song.size = video.size;
                    song.dateModified = video.thumbnail;
                    song.uri = video.uri;

                    musicList.add(song);
                    ++i;
                }
                // If the music player's current song id already equals this video's id, no new
                // playback starts and the activity just closes.
                if (MusicPlayerState.currentSongId != current.id) {
                    // This flag makes the music side and, on return, setupPlayer and playVideo
                    // restore the list and the position.
                    MusicService.fromVideo = true;
                    ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                    if (MusicPlayerState.instance == null) {
                        MusicPlayerState.init(this);
                    }

                    // The service is started only if it is not already running.
                    if (!MusicPlayerState.isServiceRunning(this, MusicService.class.getName())) {
                        Intent serviceStart = new Intent(this, MusicService.class);
                        this.startService(serviceStart);
                    }

                    MediaPlayer mediaPlayer = MusicService.mediaPlayer;
                    if (mediaPlayer != null) {
                        // Any existing MediaPlayer is reset before PlaybackLauncher starts the new
                        // list.
                        mediaPlayer.reset();
                    }

                    MusicPlayerState.currentSongId = current.id;
                    PlaybackLauncher.play(this, musicList, currentIndex);
                }

                this.finish();
                break;
            case R.id.ic_timer:
                // The timer button opens the speed panel. Nothing else happens here.
                speedLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_Lock:

                // Deshabilitar la capacidad de tocar el jugador para bloquear
                playerView.setOnTouchListener(null);
                setLocked(true);
                break;

            case R.id.iv_PlayPause:

                this.togglePlayPause();
                break;

            case R.id.iv_Resize:
                AppContainer.getInstance(this).getClass();
                // Cycles the resize mode 0, 1, 2, 3 and back to 0, which is fit, fixed width,
                // zoom, fill, fit. Each step saves the next value through
                // AppContainer.setResizeMode. A stored value outside 0 to 3 matches no branch and
                // is never advanced.
                int resizeMode = AppContainer.getResizeMode();

                if (resizeMode == 0) {

                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                    resizeButton.setImageResource(R.drawable.ic_fit_screen);
                    AppContainer.getInstance(this).getClass();
                    AppContainer.setResizeMode(1);
                } else {

                    AppContainer.getInstance(this).getClass();
                    if (AppContainer.getResizeMode() == 1) {

                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                        resizeButton.setImageResource(R.drawable.ic_zoom);
                        AppContainer.getInstance(this).getClass();
                        AppContainer.setResizeMode(2);
                    } else {
                        AppContainer.getInstance(this).getClass();
                        if (AppContainer.getResizeMode() == 2) {

                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            resizeButton.setImageResource(R.drawable.ic_full);
                            AppContainer.getInstance(this).getClass();
                            AppContainer.setResizeMode(3);
                        } else {
                            AppContainer.getInstance(this).getClass();
                            if (AppContainer.getResizeMode() == 3) {

                                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                                resizeButton.setImageResource(R.drawable.ic_fit);
                                AppContainer.getInstance(this).getClass();
                                AppContainer.setResizeMode(0);
                            }
                        }
                    }
                }
                break;

            case R.id.iv_audiotrack:
                // Nothing happens until a player exists and has mapped tracks. Renderer index 1 is
                // the one offered under the "Audio" title.
                DefaultTrackSelector selector = this.trackSelector;
                if (selector != null) {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector.getCurrentMappedTrackInfo();
                    if (mappedTrackInfo != null) {
                        TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(this, "Audio", selector, 1);
                        int rendererType = mappedTrackInfo.getRendererType(1);
                        // Adaptive selection is allowed when the renderer handles video, or when
                        // it handles audio and the media has no video tracks. For example, an
                        // audio-only file passes the second test.
                        boolean allowAdaptive = (rendererType == C.TRACK_TYPE_VIDEO) || (rendererType == C.TRACK_TYPE_AUDIO && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
                        dialogBuilder.setShowDisableOption(true);
                        dialogBuilder.setAllowAdaptiveSelections(allowAdaptive);
                        // The dialog is kept so that playNext can dismiss it if the video changes
                        // while it is open.
                        Pair dialogPair = new Pair(dialogBuilder.build(), dialogBuilder);
                        this.audioDialog = dialogPair;
                        ((Dialog)dialogPair.first).getWindow().setBackgroundDrawableResource(R.drawable.dailog_bg_player);
                        ((Dialog)dialogPair.first).show();
                    }

                }
                break;

            case R.id.iv_back:
                this.onBackPressed();
                break;

            case R.id.iv_list:

                this.playlistLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_mute:

                // Mute state is flipped on the device-wide music stream, and the icon and toast
                // follow it. The static isSoundOn keeps the choice for the next playVideo.
                if (isSoundOn) {
                    isSoundOn = false;
                    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    muteButton.setBackgroundResource(R.drawable.player_selbtn);
                    Checks.showToast(this, getString(R.string.toast_Soundoff)); // Toast para "Sonido desactivado"
                } else {
                    isSoundOn = true;
                    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    muteButton.setBackgroundResource(R.drawable.player_unselbtn);
                    Checks.showToast(this, getString(R.string.toast_Soundon)); // Toast para "Sonido activado"
                }
                break;

            case R.id.iv_next:
                this.playNext();
                break;
            case R.id.iv_nightmode:
                // Toggles the stored night flag and the overlay together. releasePlayer resets the
                // flag when the video changes.
                AppContainer.getInstance(this).getClass();
                if (AppContainer.prefs.getBoolean("NightMode", false)) {
                    SharedPreferences.Editor editor = AppContainer.prefs.edit();
                    editor.putBoolean("NightMode", false);
                    editor.apply();
                    nightModeOverlay.setVisibility(View.GONE);
                    nightModeButton.setBackgroundResource(R.drawable.player_unselbtn);
                    Checks.showToast(this, getString(R.string.toast_Nightoff));
                } else {
                    SharedPreferences.Editor editor = AppContainer.prefs.edit();
                    editor.putBoolean("NightMode", true);
                    editor.apply();
                    nightModeOverlay.setVisibility(View.VISIBLE);
                    nightModeButton.setBackgroundResource(R.drawable.player_selbtn);
                    Checks.showToast(this, getString(R.string.toast_Nighton));
                }
                break;

            case R.id.iv_plback:
                this.playlistLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_popup:

                // Picture-in-picture needs API 26 or later and the system feature. Without them
                // only the "not supported" toast appears.
                boolean isPipSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
                if (isPipSupported) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // A fresh builder is made on every press, and the play/pause action is
                        // shown as Pause because playback is assumed to continue.
                        pipParamsBuilder = new PictureInPictureParams.Builder();
                        updatePipActions(true);
                        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                        int checkOp = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), getPackageName());

                        // If the user has turned off picture-in-picture for this app, the system
                        // settings page for the package opens instead of entering the mode.
                        if (checkOp != AppOpsManager.MODE_ALLOWED) {
                            startActivity(new Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                        } else {
                            playerView.setControllerAutoShow(false);
                            playerView.hideController();
                            Format currentFormat = player.getVideoFormat();
                            if (currentFormat != null) {
                                View surfaceView = playerView.getVideoSurfaceView();
                                if (surfaceView instanceof SurfaceView) {
                                    SurfaceHolder surfaceHolder = ((SurfaceView) surfaceView).getHolder();
                                    // The surface is pinned to the video's pixel size so that the
                                    // small window scales the real frame.
                                    surfaceHolder.setFixedSize(currentFormat.width, currentFormat.height);
                                }

                                // For videos rotated by 90 or 270 degrees, width and height are
                                // swapped. A 1920x1080 stream rotated 90 degrees gives 1080/1920 =
                                // 0.5625, which lies between 100/239 (about 0.418) and 2.39, so it
                                // is used unchanged.
                                int rotationDegrees = currentFormat.rotationDegrees;
                                boolean isVerticalVideo = rotationDegrees == 90 || rotationDegrees == 270;
                                Rational videoRatio = isVerticalVideo
                                        ? new Rational(currentFormat.height, currentFormat.width)
                                        : new Rational(currentFormat.width, currentFormat.height);
                                if (videoRatio.floatValue() > maxAspectRatio.floatValue()) {
                                    videoRatio = maxAspectRatio;
                                } else if (videoRatio.floatValue() < minAspectRatio.floatValue()) {
                                    videoRatio = minAspectRatio;
                                }
                                ((PictureInPictureParams.Builder) pipParamsBuilder).setAspectRatio(videoRatio);
                            }
                            // When no video format is known yet, the mode is still entered without
                            // a set aspect ratio.
                            enterPictureInPictureMode(((PictureInPictureParams.Builder) pipParamsBuilder).build());
                        }

                    }
                } else {
                    Checks.showToast(this, getString(R.string.toast_nosupport));
                    break;
                }
                break;

            case R.id.iv_pre:
                this.playPrevious();
                break;

            case R.id.iv_repeat:
                // The player mode and the stored flag change together. With REPEAT_MODE_ONE the
                // item loops and never reaches STATE_ENDED, so auto-advance is suspended.
                AppContainer.getInstance(this).getClass();
                if (AppContainer.prefs.getBoolean("RepeatMode", false)) {
                    player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    repeatButton.setBackgroundResource(R.drawable.player_unselbtn);
                    AppContainer.getInstance(this).getClass();
                    SharedPreferences.Editor editor = AppContainer.prefs.edit();
                    editor.putBoolean("RepeatMode", false);
                    editor.apply();
                } else {
                    AppContainer.getInstance(this).getClass();
                    SharedPreferences.Editor editor = AppContainer.prefs.edit();
                    editor.putBoolean("RepeatMode", true);
                    editor.apply();
                    repeatButton.setBackgroundResource(R.drawable.player_selbtn);
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                }
                break;

            case R.id.iv_rotate:
                // Portrait, unspecified and sensor-portrait switch to sensor landscape. Landscape,
                // sensor-landscape, sensor and full-sensor switch to sensor portrait. Any other
                // requested orientation is left as it is.
                int requestedOrientation = getRequestedOrientation();
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                }
                break;

            case R.id.iv_share:
                // Playback is paused and the overlays are hidden before the share sheet opens.
                this.hideToolbar();
                this.hideControls();
                if (this.player != null) {
                    this.player.setPlayWhenReady(false);
                    this.playPauseButton.setImageResource(R.drawable.ic_play);
                }

                // The file path is what gets shared, except for hidden-directory files, which are
                // handled below.
                String uri = this.currentVideo.path;
                if (this.isWallpaperMode) {
                    ShareHelper.shareVideoUri(this, uri);
                } else {
                    // A path containing "/." lies under a hidden directory; such files are shared
                    // by videoUri, or by the list item's content uri, instead of by path.
                    boolean isPrivate = uri.contains("/.");
                    if (isPrivate) {
                        ShareHelper.shareVideoUri(this, this.videoUri != null ? String.valueOf(this.videoUri) : this.currentVideo.uri);
                    } else {
                        ShareHelper.shareVideo(this, this.currentVideo.path);
                    }
                }
                break;

            case R.id.iv_subtitle:

                // Renderer index 2 is offered under the "Subtitle" title. The adaptive rule is the
                // same as in the audio case, and the dialog is stored for dismissal in playNext.
                MappingTrackSelector.MappedTrackInfo subtitleTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
                if (subtitleTrackInfo != null) {
                    TrackSelectionDialogBuilder dialogBuilder = new TrackSelectionDialogBuilder(this, "Subtitle", this.trackSelector, 2);
                    int rendererType = subtitleTrackInfo.getRendererType(2);
                    boolean allowAdaptive = (rendererType == C.TRACK_TYPE_VIDEO) || (rendererType == C.TRACK_TYPE_AUDIO && subtitleTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
                    dialogBuilder.setShowDisableOption(true);
                    dialogBuilder.setAllowAdaptiveSelections(allowAdaptive);
                    Pair dialogPair = new Pair(dialogBuilder.build(), dialogBuilder);
                    this.subtitleDialog = dialogPair;
                    ((Dialog)dialogPair.first).getWindow().setBackgroundDrawableResource(R.drawable.dailog_bg_player);
                    ((Dialog)dialogPair.first).show();

                    break;
                } else {
                    break;
                }

            case R.id.iv_unLock:


                // Unlocking restores the gesture listener that was detached when the view was
                // locked.
                playerView.setOnTouchListener(gestureListener);
                setLocked(false);
                break;

            default:
                break;
        }
    }

    /**
     * Locking hides both bars and shows only the unlock button. On unlock, isLocked must be
     * cleared before showToolbar and showControls, because both return early while it is true.
     */
    public final void setLocked(boolean locked) {
        if (locked) {
            this.isLocked = true;
            this.hideToolbar();
            this.hideControls();
            this.unlockButton.setVisibility(View.VISIBLE);
        } else {
            this.isLocked = false;
            this.showToolbar();
            this.showControls();
            this.unlockButton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onBackPressed() {
        if (playlistLayout.getVisibility() == View.VISIBLE) {
            playlistLayout.setVisibility(View.GONE);
        } else if (speedLayout.getVisibility() == View.VISIBLE) {
            speedLayout.setVisibility(View.GONE);
        }else {
            AppOpenMng.isShowingAd=false;
            AppContainer.getInstance(this).getClass();
            // The stored index chooses which list item is saved, matching the one being played.
            currentIndex = AppContainer.prefs.getInt("PlayVpos", 0);
            saveRecent(currentIndex);
            if (!isExternalVideo) {
                Google_InterAds.googleinter_show(this, "VideoPlayAct_onBack");
            }
            super.onBackPressed();
        }
        Analytics.logEvent(MyApp.firebaseAnalytics, "VideoPlayerAct_onBack", "VideoPlayerAct_onBack");

    }

    /**
     * Stores the video at position as the newest Recent entry. Any row with the same vid is
     * removed through removeRecent, and a new row is inserted with the current seek-bar progress
     * as curDur. Because onProgressChanged passes that progress straight to player.seekTo, the
     * value is a position in milliseconds.
     */
    public final void saveRecent(int position) {
        // The flag is set before any database work, even if an exception stops the method later.
        ShareHelper.recentChanged = true;
        MediaFile video = (MediaFile) videoList.get(position);
        boolean isRecent = true;
        // isRecent stays true only if the query returns at least one row.
        Cursor cursor = databaseHelper.getWritableDatabase().rawQuery("SELECT * FROM Recent WHERE vid='" + video.id + "'", null);
        if (cursor != null) {
            if (!cursor.moveToNext()) {
                isRecent = false;
            }
            cursor.close();
        } else {
            isRecent = false;
        }
        int videoId = video.id;
        if (isRecent) {
            databaseHelper.removeRecent(videoId);
        }
        // The position is also written back onto the in-memory MediaFile.
        video.lastPosition = seekBar.getProgress();
        VideoDatabase db = databaseHelper;
        db.getClass();
        SQLiteDatabase database = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("vid", Integer.valueOf(videoId));
        values.put("vtitle", video.name);
        values.put("vpath", video.path);
        values.put("vdur", Long.valueOf(video.duration));
        values.put("vfname", video.folder);
        values.put("size", Long.valueOf(video.size));
        values.put("resolution", video.resolution);
        values.put("curDur", Long.valueOf(video.lastPosition));
        values.put("vdat", video.thumbnail);
        values.put("vuri", String.valueOf(video.uri));
        // The database is closed after the single insert.
        database.insert("Recent", null, values);
        database.close();
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (isInPipMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updatePipActions(playWhenReady);
        }
        if (playbackState == Player.STATE_ENDED) {
            playNext();
        }
    }

    /**
     * These player callbacks have empty bodies. Only onPlayerStateChanged reacts to the player.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }


    @Override
    public final void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onSeekProcessed() {
    }

    /**
     * Request code 100 comes from onCreate, onResume and the rationale dialog. Below API 33, two
     * results are read; from API 33, four (audio, video, images, notifications). Setup continues
     * only when every expected result is PERMISSION_GRANTED.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    this.setupPlayer();
                    Checks.showToast(this, this.getString(R.string.toast_permission));
                } else {
                    // When neither storage permission may show a rationale, the user has refused
                    // without further prompts, so the dialog that points to settings is shown
                    // instead of the rationale.
                    boolean readRationale = this.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
                    boolean writeRationale = this.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                    if (!readRationale && !writeRationale) {
                        this.showSettingsPrompt(Boolean.FALSE);
                    } else {
                        this.showPermissionRationale();
                    }
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                this.setupPlayer();
                Checks.showToast(this, this.getString(R.string.toast_permission));
            } else {
                boolean audioRationale = this.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_AUDIO");
                boolean videoRationale = this.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO");
                boolean imagesRationale = this.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
                boolean notificationsRationale = this.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
                if (!audioRationale && !videoRationale && !imagesRationale && !notificationsRationale) {
                    // Whether any permission is already granted decides the Boolean that is passed
                    // to showSettingsPrompt.
                    if (PermissionUtils.isAnyGranted(this)) {
                        this.showSettingsPrompt(Boolean.TRUE);
                    } else {
                        this.showSettingsPrompt(Boolean.FALSE);
                    }
                } else {
                    this.showPermissionRationale();
                }
            }
        }

    }

    /**
     * A non-cancellable dialog whose single button gets a PermissionRequestClickListener holding
     * this dialog.
     */
    public final void showPermissionRationale() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView allowButton = (TextView) dialog.findViewById(R.id.txt_gnt_per);
        allowButton.setOnClickListener( new PermissionRequestClickListener(this, dialog));
    }

    /**
     * Uses the same layout as the rationale dialog but relabels its button.
     * openNotificationSettings is passed on to the click listener unchanged.
     */
    public final void showSettingsPrompt(Boolean openNotificationSettings) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.show();
        TextView settingsButton = (TextView)dialog.findViewById(R.id.txt_gnt_per);
        settingsButton.setText(this.getString(R.string.goto_set));
        // Both lookups return the same txt_gnt_per view. It is relabelled with the settings text
        // and then given the listener.
        TextView allowButton = (TextView) dialog.findViewById(R.id.txt_gnt_per);
        allowButton.setOnClickListener( new PermissionSettingsClickListener(this, dialog, openNotificationSettings));
    }

    /**
     * Touch start and stop need no handling, because seeking happens in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (this.totalTimeText.getText().equals("00:00")) {
                return;
            }
            this.player.seekTo(progress);
        }

    }

    /**
     * The audio renderer callbacks are all empty. Registering the activity for them has no effect
     * here.
     */
    @Override
    public final void onAudioEnabled(DecoderCounters counters) {
    }

    @Override
    public final void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    @Override
    public final void onAudioInputFormatChanged(Format format) {
    }

    @Override
    public final void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    @Override
    public final void onAudioDisabled(DecoderCounters counters) {
    }

    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            isSoundOn = true;
            ((AudioManager)this.getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
            this.muteButton.setBackgroundResource(R.drawable.player_unselbtn);
        }

        return super.onKeyUp(keyCode, event);
    }
}
