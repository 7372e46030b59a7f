/*
 * Shows the current song's title, artist and cover, and spins the cover once for each full 30
 * seconds of track length. firstLoad gates the one-time cover load and spin start inside
 * updateView, and resetState sets it again so the next updateView redoes both. startRotation
 * replaces any running spin and reads the player's position and play state, handing the position
 * to the spin and the play state to paused.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewMusicPlayerActivity;
import br.aldarel.musicplayer.musicas.mp3.R;
import br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment.DBFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import unnamed.ClickableAdapter;
import unnamed.Logger;
import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.StringUtils;

public class FragmentPlayerListenMusic extends DBFragment implements ClickableAdapter {
    public static final String TAG = FragmentPlayerListenMusic.class.getSimpleName();
    private DisplayImageOptions displayOptions;
    /**
     * True until a cover load has started. While it is true, updateView loads artwork instead of
     * only updating paused.
     */
    private boolean firstLoad;

    private RotateAnimation rotateAnimation;
    /**
     * Written by startRotation from the player, and by every updateView call after the first load.
     * pausedPosition is only ever reset to 0, when updateView marks playback as paused.
     */
    boolean paused;
    long pausedPosition = 0;

    private NewMusicPlayerActivity activity;
    ImageView coverImage;
    private TextView titleView;
    private TextView artistView;

    /**
     * Cancels and clears any earlier spin first, so only one animation runs on the cover.
     */
    private void startRotation(long duration) {
        if (rotateAnimation != null) {
            coverImage.clearAnimation();
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        // one full turn for every 30 seconds of the track
        float rotateTo = (int) (duration / 30000.0F) * 360;
        int startOffset = 0;

        // If reading the player throws, the stack trace is printed and the spin starts with offset
        // 0, leaving paused unchanged.
        try {
            MediaPlayer mediaPlayer = PlayerManager.getInstance().getPlayer();

            if (mediaPlayer != null) {
                startOffset = mediaPlayer.getCurrentPosition();
                paused = !mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rotates about the image centre (0.5 of its own width and height) from 0 to rotateTo. The
        // cast above keeps whole turns only: a 95000 ms track gives 95000 / 30000 = 3.17, cut to
        // 3, which is 1080 degrees over 95 seconds. Any track under 30000 ms gets 0 degrees.
        rotateAnimation = new SpinningAnimation(this, 0f, rotateTo, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, startOffset);
        rotateAnimation.setDuration(duration);
        coverImage.startAnimation(rotateAnimation);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void loadContent() {
        activity = (NewMusicPlayerActivity) getActivity();

        coverImage = (ImageView) rootView.findViewById(R.id.track_image);
        titleView = (TextView) rootView.findViewById(R.id.track_name);
        artistView = (TextView) rootView.findViewById(R.id.track_artist);

        titleView.setTypeface(activity.typefaceBold);
        artistView.setTypeface(activity.typefaceDefault);
        artistView.setTextColor(activity.textColor);

        // Uses placeholder artwork while loading, caches in memory and on disk, honours EXIF
        // orientation, and displays with rounded corners of radius 1000.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).showImageOnLoading(R.drawable.default_artwork).
                cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1000)).
                considerExifParams(true).build();

        firstLoad = true;
        // Called with false, but firstLoad has just been set, so it takes the cover-loading branch
        // and the argument is not used.
        updateView(false);
    }

    /**
     * Does nothing when no song is current. On first load it sets the cover and starts the spin.
     * For a local path with zero duration, firstLoad stays set, so a later call retries. Later
     * calls only set paused: a playing call clears it, any other call sets it and
     * resets pausedPosition to 0.
     */
    public void updateView(boolean playing) {
        Song nowPlaying = PlayerManager.getInstance().getCurrentSong();

        if (nowPlaying != null) {
            artistView.setSelected(true);
            titleView.setSelected(true);

            titleView.setText(String.format(getString(R.string.player_track_title), nowPlaying.getTitle()));
            artistView.setText(String.format(getString(R.string.player_track_artist), nowPlaying.getArtist()));

            if (firstLoad) {
                String url = "";

                // When a path is present, the song's Uri is shown as artwork, or the default image
                // if it has none. The spin starts, and firstLoad clears, only when the duration is
                // positive.
                if (!StringUtils.isEmpty(nowPlaying.getPath())) {
                    Uri artworkUri = nowPlaying.getUri();

                    if (artworkUri != null) {
                        url = artworkUri.toString();
                        ImageLoader.getInstance().displayImage(url, coverImage, displayOptions);
                    } else {
                        coverImage.setImageResource(R.drawable.default_artwork);
                    }

                    long duration = nowPlaying.getDuration();

                    if (duration > 0) {
                        firstLoad = false;
                        startRotation(duration);
                    }
                } else {
                    // With no path, firstLoad clears once an image load starts for a non-empty,
                    // non-remote Uri, whatever the duration. Otherwise the default artwork is
                    // shown and firstLoad stays set.
                    url = nowPlaying.getUri().toString();

                    if (!StringUtils.isEmpty(url) && !nowPlaying.isRemote()) {
                        firstLoad = false;
                        ImageLoader.getInstance().displayImage(url, coverImage, displayOptions, new ImageLoadFailHandler(this, nowPlaying));

                        long duration = nowPlaying.getDuration();

                        if (duration > 0) {
                            startRotation(duration);
                        }
                    } else {
                        coverImage.setImageResource(R.drawable.default_artwork);
                    }
                }
            } else {
                if (playing) {
                    paused = false;
                } else {
                    paused = true;
                }

                Logger.debug(TAG, "=======>mPaused=" + paused);
                if (paused) {
                    pausedPosition = 0;
                }
            }
        }
    }

    /**
     * Makes the next updateView load the cover and restart the spin, as if the song were newly
     * shown.
     */
    public void resetState() {
        firstLoad = true;
        paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        displayOptions = null;

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }
}
