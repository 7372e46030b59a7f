/*
 * Keeps a second widget provider in step with playback, showing track text, cover, transport,
 * repeat and shuffle controls, plus a loading spinner. Callers choose updateWidgetsWithResource or
 * updateWidgetsWithBitmap depending on whether the cover is a drawable id or a decoded image. Both
 * fetch PlayerManager's current song once, inflate the widget layout anew for each id, and hand it
 * to updateWidgetViews. That method fills every view and click target, then commits with
 * updateAppWidget. onUpdate redraws with the default cover, paused and not loading.
 */
package br.aldarel.musicplayer.musicas.mp3.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import br.aldarel.musicplayer.musicas.mp3.NewMusicPlayerActivity;
import br.aldarel.musicplayer.musicas.mp3.R;
import br.aldarel.musicplayer.musicas.mp3.playerservice.MusicIntentReceiver;

import unnamed.ClickableAdapter;
import unnamed.PreferenceHelper;
import unnamed.PlayerManager;
import unnamed.Song;
import unnamed.StringUtils;

public class MusicWidgetProvider extends AppWidgetProvider implements ClickableAdapter {

	public static final String TAG = MusicWidgetProvider.class.getSimpleName();

	/**
	 * The same song, flags and cover resource are applied to every id; a zero-length array skips
	 * the loop entirely.
	 */
	public static void updateWidgetsWithResource(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isPlaying, boolean isLoading, int resourceId) {
		Song song = PlayerManager.getInstance()
				.getCurrentSong();
		final String packageName = context.getPackageName();

		final int N = appWidgetIds.length;
		if (N > 0) {

			for (int i = 0; i < N; i++) {
				int appWidgetId = appWidgetIds[i];

				// Each id gets a freshly inflated RemoteViews, so no state carries over from an
				// earlier update of that widget.
				RemoteViews views = new RemoteViews(packageName, R.layout.widget);
				views.setImageViewResource(R.id.cover, resourceId);

				updateWidgetViews(context, song, appWidgetManager, views, appWidgetId, isPlaying, isLoading);
			}
		}
	}

	/**
	 * The bitmap variant differs only in the cover call; the same Bitmap instance is set on every
	 * widget's views.
	 */
	public static void updateWidgetsWithBitmap(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isPlaying, boolean isLoading, Bitmap bitmap) {
		Song song = PlayerManager.getInstance()
				.getCurrentSong();
		final String packageName = context.getPackageName();

		final int N = appWidgetIds.length;
		if (N > 0) {

			for (int i = 0; i < N; i++) {
				int appWidgetId = appWidgetIds[i];

				RemoteViews views = new RemoteViews(packageName, R.layout.widget);
				views.setImageViewBitmap(R.id.cover, bitmap);

				updateWidgetViews(context, song, appWidgetManager, views, appWidgetId, isPlaying, isLoading);
			}
		}
	}

	private static void updateWidgetViews(Context context, Song song, AppWidgetManager appWidgetManager, RemoteViews views, int appWidgetId, boolean isPlaying, boolean isLoading) {
		final String packageName = context.getPackageName();

		if (song != null) {
			// A title that is empty falls back to the no_title string; the text is always artist,
			// " - ", then title.
			String title = StringUtils.isEmpty(song.getTitle()) ? context.getString(R.string.no_title) : song.getTitle();
			String newTitle = song.getArtist() + " - " + title; // artist - title
			views.setTextViewText(R.id.trackTitle, newTitle);
		} else {
			// Without a current song the track line goes blank, but the cover still shows what the
			// caller set.
			views.setTextViewText(R.id.trackTitle, "");
		}

		int drawableResourceId = isPlaying ? R.drawable.ic_media_pause : R.drawable.ic_media_play;
		views.setImageViewResource(R.id.playButton, drawableResourceId);

		// Repeat and shuffle states are read from stored preferences on every call, not passed in
		// by the caller.
		drawableResourceId = PreferenceHelper.isRepeatEnabled(context) ? R.drawable.ic_media_repeat_on : R.drawable.ic_media_repeat_off;
		views.setImageViewResource(R.id.repeatButton, drawableResourceId);

		drawableResourceId = PreferenceHelper.isShuffleEnabled(context) ? R.drawable.ic_media_shuffle_on : R.drawable.ic_media_shuffle_off;
		views.setImageViewResource(R.id.shuffleButton, drawableResourceId);

		Intent shuffleIntent = new Intent(context, MusicIntentReceiver.class);
		shuffleIntent.setAction(packageName + ".action.SHUFFLE");
		// Request code 100 and flags 0 are shared by all five broadcasts, which stay distinct
		// pending intents only because each carries a different package-prefixed action.
		PendingIntent shufflePendingIntent = PendingIntent.getBroadcast(context, 100, shuffleIntent, 0);
		views.setOnClickPendingIntent(R.id.shuffleButton, shufflePendingIntent);

		Intent repeatIntent = new Intent(context, MusicIntentReceiver.class);
		repeatIntent.setAction(packageName + ".action.REPEAT");
		PendingIntent repeatPendingIntent = PendingIntent.getBroadcast(context, 100, repeatIntent, 0);
		views.setOnClickPendingIntent(R.id.repeatButton, repeatPendingIntent);

		Intent playIntent = new Intent(context, MusicIntentReceiver.class);
		playIntent.setAction(packageName + ".action.TOGGLE_PLAYBACK");
		PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 100, playIntent, 0);
		views.setOnClickPendingIntent(R.id.playButton, playPendingIntent);

		Intent nextIntent = new Intent(context, MusicIntentReceiver.class);
		nextIntent.setAction(packageName + ".action.NEXT");
		PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 100, nextIntent, 0);
		views.setOnClickPendingIntent(R.id.nextButton, nextPendingIntent);

		Intent prevIntent = new Intent(context, MusicIntentReceiver.class);
		prevIntent.setAction(packageName + ".action.PREVIOUS");
		PendingIntent prevPendingIntent = PendingIntent.getBroadcast(context, 100, prevIntent, 0);
		views.setOnClickPendingIntent(R.id.prevButton, prevPendingIntent);

		Intent newIntent = new Intent(context, NewMusicPlayerActivity.class);
		// The new-task flag is set only when a song exists.
		if (song != null) {
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Code 102 differs from the 101 IconWidgetProvider uses for its cover tap, and
		// FLAG_CANCEL_CURRENT cancels any matching pending intent before creating this one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, newIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.cover, pendingIntent);

		// Loading hides previous, play and next as INVISIBLE, keeping their layout space, and
		// shows the progress view; not loading does the opposite.
		views.setViewVisibility(R.id.prevButton, !isLoading ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.playButton, !isLoading ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.nextButton, !isLoading ? View.VISIBLE : View.INVISIBLE);
		views.setViewVisibility(R.id.progress, isLoading ? View.VISIBLE : View.INVISIBLE);

		// The finished views take effect only once they are pushed here.
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Redraws with the default cover, play icon and no spinner, whatever the actual playback
		// state is.
		updateWidgetsWithResource(context, appWidgetManager, appWidgetIds, false, false, R.drawable.default_cover);
	}
}
