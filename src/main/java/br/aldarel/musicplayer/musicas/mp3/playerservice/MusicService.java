/*
 * Runs playback as a started service: screens and widgets send package-prefixed actions,
 * onStartCommand dispatches them, and the MediaPlayer callbacks drive the rest. playSong loads
 * PlayerManager's current song asynchronously. onPrepared starts it, onCompletion picks the next
 * queue entry, and errors go to onFailure. The prepared flag gates every call that needs a ready
 * player. releasePlayer nulls mp, so the next request builds a fresh player and equalizer. Each
 * state change is sent both as a broadcast and as a widget update, so screens and widgets stay in
 * step.
 */
package br.aldarel.musicplayer.musicas.mp3.playerservice;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import br.aldarel.musicplayer.musicas.mp3.R;
import br.aldarel.musicplayer.musicas.mp3.widget.IconWidgetProvider;
import br.aldarel.musicplayer.musicas.mp3.widget.MusicWidgetProvider;

import java.util.ArrayList;
import java.util.Random;

import unnamed.MusicLibrary;
import unnamed.PlayerManager;
import unnamed.PreferenceHelper;
import unnamed.Song;
import unnamed.StringUtils;

/**
 * Plays PlayerManager's current song with one MediaPlayer (and one Equalizer on its session), which
 * it hands to PlayerManager. Requests arrive as package-prefixed actions through startService; every
 * change is broadcast as ACTION_BROADCAST_PLAYER for PlayerReceiver and pushed to both widgets.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Null until the first playSong and again after releasePlayer. PlayerManager receives the same
     * instance when it is created.
     */
    private MediaPlayer mp;
    /**
     * Attached to mp's audio session. It is null if creation failed and is released together with
     * mp.
     */
    private Equalizer equalizer;
    /**
     * True only between onPrepared and the next reset or release. Start, pause and seek are issued
     * only when it is set, because MediaPlayer rejects them before preparation.
     */
    private boolean prepared;
    /**
     * Created with the service, so positionUpdater runs on the thread that created it.
     */
    private final Handler handler = new Handler();
    private final Random random = new Random();

    // Sends the position about once a second while playing; it ends by itself on pause or stop.
    private final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                sendMessage(".action.UPDATE_POS", mp.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Binding is not offered; every request comes through startService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        String packageName = getPackageName();

        // PLAY always reloads the current song from the start, even if it is already playing.
        if (action.equals(packageName + ".action.PLAY")) {
            playSong();
        } else if (action.equals(packageName + ".action.TOGGLE_PLAYBACK")) {
            // With no current song there is nothing to toggle, so the request is ignored.
            if (PlayerManager.getInstance().getCurrentSong() == null) {
                return START_NOT_STICKY;
            }
            // No player exists after a stop or an error, so toggling then loads and starts the
            // current song.
            if (mp == null) {
                playSong();
            } else if (prepared) {
                if (mp.isPlaying()) {
                    mp.pause();
                    sendMessage(".action.PAUSE", 0);
                    updateWidgets(false, false);
                } else {
                    startPlayback();
                }
            }
        } else if (action.equals(packageName + ".action.NEXT")) {
            // Next and previous always wrap around the queue, whatever the repeat setting. moveTo
            // ignores a null result.
            moveTo(pickSong(1, true));
        } else if (action.equals(packageName + ".action.PREVIOUS")) {
            moveTo(pickSong(-1, true));
        } else if (action.equals(packageName + ".action.STOP")) {
            stopPlayer();
        } else if (action.equals(packageName + ".action.ACTION_SEEK")) {
            // Seeks that arrive before preparation are dropped. The value goes straight to
            // MediaPlayer.seekTo, which takes milliseconds.
            if (mp != null && prepared) {
                mp.seekTo(intent.getIntExtra("value", 0));
            }
        } else if (action.equals(packageName + ".action.SHUFFLE")) {
            // An intent without "value" keeps the current setting, because the default passed is
            // the stored value itself.
            PreferenceHelper.setShuffleEnabled(this, intent.getBooleanExtra("value", PreferenceHelper.isShuffleEnabled(this)));
            sendMessage(".action.UPDATE_STATUS", 0);
            // Loading is reported as mp existing but not yet prepared.
            updateWidgets(isPlaying(), mp != null && !prepared);
        } else if (action.equals(packageName + ".action.REPEAT")) {
            PreferenceHelper.setRepeatEnabled(this, intent.getBooleanExtra("value", PreferenceHelper.isRepeatEnabled(this)));
            sendMessage(".action.UPDATE_STATUS", 0);
            updateWidgets(isPlaying(), mp != null && !prepared);
        }
        // START_NOT_STICKY means a killed process does not restart the service, so a redelivered
        // null intent never arrives here.
        return START_NOT_STICKY;
    }

    /**
     * Loads the current song from the start. The player and its equalizer are made once and reused
     * (reset) for every song, so the equalizer screen keeps a live equalizer across tracks.
     */
    private void playSong() {
        Song song = PlayerManager.getInstance().getCurrentSong();
        if (song == null) {
            return;
        }
        // Loading is announced before prepareAsync; the result arrives later in onPrepared or
        // onError.
        sendMessage(".action.LOADING", 0);
        updateWidgets(false, true);
        try {
            if (mp == null) {
                mp = new MediaPlayer();
                // A partial wake lock keeps the CPU running during playback with the screen off.
                mp.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                mp.setOnPreparedListener(this);
                mp.setOnCompletionListener(this);
                mp.setOnErrorListener(this);
                // The equalizer needs mp's audio session id, so it is made right after the player.
                equalizer = createEqualizer();
                PlayerManager.getInstance().setPlayer(mp);
                PlayerManager.getInstance().setEqualizer(equalizer);
            } else {
                // reset returns the reused player to its idle state, so setDataSource is allowed
                // again.
                mp.reset();
            }
            // Cleared before the new source is set, so no control acts on the old track until
            // onPrepared.
            prepared = false;
            mp.setDataSource(song.getPath());
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onFailure();
        }
    }

    /**
     * Applies the saved state the way NewEqualizerActivity reads it: a numeric preset index from 0
     * up to the preset count minus one, else the saved "300:-200:0" custom levels. Null when the
     * equalizer cannot be created.
     */
    private Equalizer createEqualizer() {
        Equalizer eq = null;
        try {
            // Priority 0 on mp's session. If this constructor throws, eq stays null; a later
            // failure returns eq with whatever was applied so far.
            eq = new Equalizer(0, mp.getAudioSessionId());
            eq.setEnabled(PreferenceHelper.isEqualizerEnabled(this));
            String preset = PreferenceHelper.getSavedPresetIndex(this);
            // A numeric index outside 0 to presets minus 1 falls back to the custom levels. With 5
            // presets, "3" uses preset 3 and "7" uses the saved levels.
            if (!StringUtils.isEmpty(preset) && StringUtils.isNumeric(preset)
                    && Short.parseShort(preset) >= 0 && Short.parseShort(preset) < eq.getNumberOfPresets()) {
                eq.usePreset(Short.parseShort(preset));
            } else {
                String dataSave = PreferenceHelper.getSavedLevels(this);
                if (!StringUtils.isEmpty(dataSave)) {
                    // Band i gets the i-th value: "300:-200:0" sets band 0 to 300, band 1 to -200
                    // and band 2 to 0.
                    String[] levels = dataSave.split(":");
                    for (int i = 0; i < levels.length; i++) {
                        eq.setBandLevel((short) i, Short.parseShort(levels[i]));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eq;
    }

    /**
     * Shuffle picks a random other queue entry; otherwise the neighbour at step. Past either end
     * the queue wraps only when wrap is true, else null.
     */
    private Song pickSong(int step, boolean wrap) {
        ArrayList<Song> queue = PlayerManager.getInstance().getQueue();
        // A missing or empty queue yields null. moveTo ignores it and onCompletion treats it as
        // the end.
        if (queue == null || queue.size() == 0) {
            return null;
        }
        int index = PlayerManager.getInstance().getCurrentIndex();
        if (PreferenceHelper.isShuffleEnabled(this)) {
            // Shuffle ignores step and wrap. A draw equal to the current index moves one on: with
            // 4 songs at index 3, a draw of 3 becomes (3 + 1) % 4 = 0. With one song, the same
            // song comes back.
            int next = random.nextInt(queue.size());
            if (next == index) {
                next = (next + 1) % queue.size();
            }
            return queue.get(next);
        }
        // With a queue of 5 at index 4, step 1 gives 5: wrap turns it into 0, and no wrap returns
        // null. Index 0 with step -1 wraps to 4.
        index += step;
        if (index < 0 || index >= queue.size()) {
            if (!wrap) {
                return null;
            }
            index = index < 0 ? queue.size() - 1 : 0;
        }
        return queue.get(index);
    }

    // Songs reached by next, previous or completion are recorded here; direct plays are recorded by
    // the screens.
    private void moveTo(Song song) {
        // If play returns false, nothing is recorded, broadcast or loaded.
        if (song != null && PlayerManager.getInstance().play(song)) {
            MusicLibrary.getInstance().addRecentlyPlayed(this, song);
            // The same NEXT message is sent whichever way the move was made.
            sendMessage(".action.NEXT", 0);
            playSong();
        }
    }

    private void startPlayback() {
        mp.start();
        sendMessage(".action.PLAY", 0);
        updateWidgets(true, false);
        // Removing any pending run first keeps a single position loop alive after repeated starts.
        handler.removeCallbacks(positionUpdater);
        handler.post(positionUpdater);
    }

    private boolean isPlaying() {
        // mp.isPlaying is asked only once prepared, so a player that is still loading is never
        // queried.
        return mp != null && prepared && mp.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Every successful load starts playing at once; no song is left prepared but paused.
        prepared = true;
        sendMessage(".action.DIMISS_LOADING", 0);
        startPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Repeat is "repeat all": at the end of the queue it wraps to the first song, without it
        // playback stops.
        Song song = pickSong(1, PreferenceHelper.isRepeatEnabled(this));
        if (song == null) {
            stopPlayer();
        } else {
            moveTo(song);
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        onFailure();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * Unlike stopPlayer, the service stays started and ERROR is sent instead of STOP.
     * DIMISS_LOADING clears the loading state that playSong announced.
     */
    private void onFailure() {
        releasePlayer();
        PlayerManager.getInstance().onPlayerStopped();
        sendMessage(".action.DIMISS_LOADING", 0);
        sendMessage(".action.ERROR", 0);
        updateWidgets(false, false);
    }

    private void stopPlayer() {
        releasePlayer();
        PlayerManager.getInstance().onPlayerStopped();
        sendMessage(".action.STOP", 0);
        updateWidgets(false, false);
        // stopSelf ends the started service. onDestroy then finds mp already null and skips a
        // second release.
        stopSelf();
    }

    private void releasePlayer() {
        // The position loop is stopped first, so no position is sent after the player is gone.
        handler.removeCallbacks(positionUpdater);
        prepared = false;
        // Both objects are released and nulled, so the next playSong builds new ones and hands
        // them to PlayerManager.
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    @Override
    public void onDestroy() {
        // A player is still held only when the service is destroyed without a stop, so cleanup and
        // the PlayerManager notice happen here then.
        if (mp != null) {
            releasePlayer();
            PlayerManager.getInstance().onPlayerStopped();
        }
        super.onDestroy();
    }

    // The "value" extra is read by PlayerReceiver for UPDATE_POS only.
    private void sendMessage(String msg, int value) {
        // Every message uses this one action; receivers tell them apart by the "action" extra,
        // which is the package name followed by msg.
        Intent intent = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        intent.putExtra("action", getPackageName() + msg);
        intent.putExtra("value", value);
        sendBroadcast(intent);
    }

    private void updateWidgets(boolean isPlaying, boolean isLoading) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // Both widget kinds get the same state and the default cover resource; getAppWidgetIds
        // lists the placed instances of each provider.
        MusicWidgetProvider.updateWidgetsWithResource(this, manager, manager.getAppWidgetIds(new ComponentName(this, MusicWidgetProvider.class)), isPlaying, isLoading, R.drawable.default_cover);
        IconWidgetProvider.updateWidgetsWithResource(this, manager, manager.getAppWidgetIds(new ComponentName(this, IconWidgetProvider.class)), isPlaying, isLoading, R.drawable.default_cover);
    }
}
