/*
 * Full-screen player for the shared queue that PlayerManager holds. onCreate reads the queue and
 * current song and leaves through goBack if either is missing. Otherwise it wires the views and a
 * two-page pager (song list, then now playing), and registers itself as PlayerStateCallback. Play,
 * previous and next do not touch the player; they send service actions, and the results come back
 * through the callbacks, which update the button, slider, times and fragments. The back key, the
 * home button and a missing queue all leave through goBack.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentPlayerListSongs;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentPlayerListenMusic;
import br.aldarel.musicplayer.musicas.mp3.view.CircularProgressBar;
import br.aldarel.musicplayer.musicas.mp3.view.LinePageIndicator;
import br.aldarel.musicplayer.musicas.mp3.view.SliderView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.PlayerStateCallback;
import unnamed.PlayerManager;
import br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment.FragmentListPagerAdapter;
import unnamed.PreferenceHelper;
import unnamed.Song;

public class NewMusicPlayerActivity extends NewDBFragmentActivity implements View.OnClickListener, PlayerStateCallback {

	public static final String TAG = NewMusicPlayerActivity.class.getSimpleName();
	
	/**
	 * Starts non-null once onCreate passes its check, and is replaced by PlayerManager's current
	 * song on each play-state change.
	 */
	public Song currentTrack;
	private ArrayList<Song> mTracks;
	
	public DisplayImageOptions options;

	/**
	 * Read from the "type" extra. True makes goBack just finish; false navigates to
	 * NewMainActivity.
	 */
	private boolean mFinishOnBack;

	// view pager
	private ViewPager mViewPager;
	private RelativeLayout mBottomLayout;
	private LinePageIndicator mIndicator;
	private LinearLayout mControls;
	private Button mPlay;
	private ImageView mImageShuffle;
	private ImageView mImageRepeat;
	private RelativeLayout mMiddleLayout;
	private SliderView mSlider;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private CircularProgressBar mProgressBar;
    private AdView mAdView;

	private ShapeDrawable mShapeD;
	
	/**
	 * Filled by setupViewPager in page order: index 0 is the list and index 1 is play. onDestroy
	 * clears it and sets it to null.
	 */
	private ArrayList<String> pageTitles = new ArrayList<String>();

	private FragmentListPagerAdapter adapter;
	
	/**
	 * The inherited fragments list has the listen fragment at index 1 because setupViewPager adds
	 * the list fragment first; changing that order breaks this cast.
	 */
	private void setMusicFragmentPlaying(boolean play) {
		FragmentPlayerListenMusic frag = ((FragmentPlayerListenMusic) this.fragments.get(1));
	    if (frag != null) {
	    	frag.updateView(play);
	    }
	}
	
	/**
	 * While loading, the controls become INVISIBLE so they keep their space, and the spinner
	 * shows; afterwards the spinner is GONE.
	 */
	private void showProgress(boolean show) {
		mControls.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
		mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	private void loadInfos() {
		if (currentTrack != null) {
			getSupportActionBar().setTitle(currentTrack.getTitle());
			getSupportActionBar().setSubtitle(currentTrack.getArtist());
		}
	}
	
	/**
	 * mBottomLayout must already be assigned, since the no-ads branch replaces its layout params.
	 */
	private void inflateBanner() {
	    RelativeLayout mAdMainLayout = (RelativeLayout) findViewById(R.id.mAdMainLayout);
	    if (PermissionUtils.shouldShowAds(this)) {
	        mAdView = new AdView(this);
	        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	        mAdView.setAdSize(AdSize.SMART_BANNER);
	        mAdMainLayout.addView(mAdView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	    } else {
	        mAdMainLayout.setVisibility(View.GONE);
	        // Without a banner the bottom layout sticks to the parent's bottom
	        RelativeLayout.LayoutParams mainLayoutParams =
	            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT);
	        // These new params replace every earlier rule on mBottomLayout, leaving only full
	        // width, wrap height and bottom alignment.
	        mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	        mBottomLayout.setLayoutParams(mainLayoutParams);
	    }
	}

	private void setupViewPager() {
		Fragment list = Fragment.instantiate(this, FragmentPlayerListSongs.class.getName(), null);
		this.fragments.add(list);
		pageTitles.add(getString(R.string.list));

		Fragment listen = Fragment.instantiate(this, FragmentPlayerListenMusic.class.getName(), null);
		this.fragments.add(listen);
		pageTitles.add(getString(R.string.play));

		adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
	        this.mViewPager.setAdapter(adapter);
	        
	        // Set current item to the 'Listen' fragment
	        this.mViewPager.setCurrentItem(1, false);
	        // With just two pages, a limit of 2 keeps both fragments alive instead of letting the
	        // pager drop the off-screen one.
	        this.mViewPager.setOffscreenPageLimit(2);
	        
	        // Starts the indicator on page 1 to match the pager's current item.
	        this.mIndicator.setViewPager(this.mViewPager, 1);
	}

	private void refreshPlaybackUi() {
		try {
			MediaPlayer player = PlayerManager.getInstance().getPlayer();
			// A session id of 0, including when there is no player, counts as not ready. Example:
			// player null gives sessionId 0, so the button is left as it is and showProgress(true)
			// shows the spinner.
			int sessionId = player == null ? 0 :player.getAudioSessionId();
			if (sessionId != 0)
				mPlay.setBackgroundResource(player.isPlaying()
					? R.drawable.ic_action_pause
					: R.drawable.ic_action_play);
			showProgress(sessionId == 0);
			
			mTotalTime.setText(this.formatTime(currentTrack.getDuration()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Turns milliseconds into minutes and seconds, padding each to two digits; minutes do not wrap
	 * at an hour. Example: 65000 gives 65 s, shown as "01:05"; 3725000 gives 3725 s, shown as
	 * "62:05".
	 */
	public String formatTime(long duration) {
        long seconds = duration / 1000;
        String s = String.valueOf((int) (seconds / 60));
        String ss = String.valueOf((int) (seconds % 60));
        if (s.length() < 2) {
            s = "0" + s;
        }
        if (ss.length() < 2) {
            ss = "0" + ss;
        }
        return s + ":" + ss;
	}

	/**
	 * Re-reads the current song from PlayerManager so that the title, subtitle and total time
	 * follow whatever song it now reports, not the one shown before.
	 */
	@Override
	public void onPlayStateChanged(boolean isPlaying) {
		// update the play/pause button
		mPlay.setBackgroundResource(isPlaying
				? R.drawable.ic_action_pause
				: R.drawable.ic_action_play);

		// update current track
		currentTrack = PlayerManager.getInstance().getCurrentSong();
		if (currentTrack != null) {
			mTotalTime.setText(this.formatTime(currentTrack.getDuration()));
		}
		loadInfos();
		this.setMusicFragmentPlaying(isPlaying);
	}

	
	/**
	 * Songs are compared by id. If the requested song is already current, nothing happens, so it
	 * is not restarted. Otherwise PlayerManager.play runs first, and PLAY is sent only when it
	 * returns true.
	 */
	public void playTrack(Song track) {
		Song curr = PlayerManager.getInstance().getCurrentSong();
		boolean isPlayingTrack = curr != null && curr.getId() == track.getId();
		Logger.debug(TAG, "=======================>isPlayingTrack="+isPlayingTrack);

		if (!isPlayingTrack) {
			boolean prepared = PlayerManager.getInstance().play(track);
			if (prepared) {
				sendServiceAction(".action.PLAY");
			}
		}
	}
	
	@Override
	public void onProgressChanged(int progress) {
		// A progress of 0, or no current track, leaves the views unchanged.
		if (progress > 0 && currentTrack != null) {
			mCurrentTime.setText(this.formatTime(progress));
			// Percentage of the track played. Example: 30000 ms of a 120000 ms track gives 0.25 *
			// 100 = 25.
			final int value = (int) ((float) progress / currentTrack.getDuration() * 100f);
			mSlider.setValue(value);
		}
	}
	
	/**
	 * Clears filters on the four control drawables fetched from resources; goBack calls this on
	 * every exit.
	 */
	public void clearControlColorFilters() {
		
		try {
			getResources().getDrawable(R.drawable.ic_action_repeat).clearColorFilter();
			getResources().getDrawable(R.drawable.ic_action_shuffle).clearColorFilter();
			getResources().getDrawable(R.drawable.ic_action_next).clearColorFilter();
			getResources().getDrawable(R.drawable.ic_action_previous).clearColorFilter();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Previous and next first reset the listen fragment to not playing; the new state arrives
	 * later through onPlayStateChanged.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mPlay:
				sendServiceAction(".action.TOGGLE_PLAYBACK");
				break;

			case R.id.mPrevious:
				this.setMusicFragmentPlaying(false);
				sendServiceAction(".action.PREVIOUS");
				break;

			case R.id.mNext:
				this.setMusicFragmentPlaying(false);
				sendServiceAction(".action.NEXT");
				break;
	
			default:
				break;
		}
	}

	
	/**
	 * setContentView must come before any findViewById. The queue check runs before any view is
	 * looked up, so an early exit skips all view setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		setContentView(R.layout.player_activity);

		Intent intent = getIntent();
		if (intent != null) {
			mFinishOnBack = intent.getBooleanExtra("type", false);
		}
		
		mTracks = PlayerManager.getInstance().getQueue();
		currentTrack = PlayerManager.getInstance().getCurrentSong();

		// ensure we have a playlist and a current track
		if (mTracks == null 
				|| mTracks.size() == 0
				|| currentTrack == null) {
			// Returning here skips every view lookup and the callback registration below.
			this.goBack();
			return;
		}
		
		
		loadInfos();
        this.initFragments();
 
        
        // Image options with a placeholder, memory and disk caching, EXIF orientation and a
        // rounded displayer with a 1000 px corner radius.
        options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.placeholder_disk_210)
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.displayer(new RoundedBitmapDisplayer(1000))
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
        
        
        // view pager
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mIndicator = (LinePageIndicator) findViewById(R.id.mIndicator);
		mIndicator.setUnselectedColor(this.textColor);
		mIndicator.setSelectedColor(this.accentColor);
		
		mProgressBar = (CircularProgressBar) findViewById(R.id.mProgressBar);
		// The spinner stays visible until refreshPlaybackUi or the loading callbacks decide
		// otherwise.
		mProgressBar.setVisibility(View.VISIBLE);
		mBottomLayout = (RelativeLayout) findViewById(R.id.mBottomLayout);
		mMiddleLayout = (RelativeLayout) findViewById(R.id.mMiddleLayout);
		mControls = (LinearLayout) findViewById(R.id.mControls);
		mPlay = (Button) findViewById(R.id.mPlay);
		mCurrentTime = (TextView) findViewById(R.id.mCurrentTime);
		mCurrentTime.setTypeface(this.typefaceDefault);
		mTotalTime = (TextView) findViewById(R.id.mTotalTime);
		mTotalTime.setTypeface(this.typefaceDefault);
		
		Resources resources = this.getResources();
		// shape size
		final int size = resources
				.getDimensionPixelOffset(R.dimen.home_album_art_small_size);
			mShapeD = new ShapeDrawable(new OvalShape());
			mShapeD.setIntrinsicHeight(size);
			mShapeD.setIntrinsicWidth(size);
			mShapeD.setBounds(new Rect(0, 0, size, size));
			mShapeD.getPaint().setColor(primaryColor);
			mMiddleLayout.setBackgroundDrawable(mShapeD);

		mSlider = (SliderView) findViewById(R.id.mSlider);
		mSlider.setBackgroundColor(accentColor);
		mSlider.setOnValueChangedListener(new PlayerSeekListener(this));
		
		
		mImageShuffle = (ImageView) findViewById(R.id.mImageShuffle);
		mImageShuffle.setOnClickListener(new ShuffleClickListener(this));
		
        // At start a tint is applied only when the preference is on. onStatusUpdated later
        // re-tints both icons from the current preferences.
        if (PreferenceHelper.isShuffleEnabled(this)) {
        	this.setViewDrawableTint(R.id.mImageShuffle, primaryColor, R.drawable.ic_action_shuffle, false);
        }
		
		
		mImageRepeat = (ImageView) findViewById(R.id.mImageRepeat);
		mImageRepeat.setOnClickListener(new RepeatClickListener(this));

        if (PreferenceHelper.isRepeatEnabled(this)) {
        	this.setViewDrawableTint(R.id.mImageRepeat, primaryColor, R.drawable.ic_action_repeat, false);
        }
		
		this.registerPlayerCallback(this);
		// Needs mPlay, mControls, mProgressBar and mTotalTime, all assigned above.
		this.refreshPlaybackUi();
		this.setupViewPager();

		this.setViewDrawableTint(R.id.mNext, primaryColor, R.drawable.ic_action_next, false);
		this.setViewDrawableTint(R.id.mPrevious, primaryColor, R.drawable.ic_action_previous, false);

		// Keeps the screen on; nothing in this class turns it off again.
		PreferenceHelper.setKeepScreenOn(this, true);
		this.inflateBanner();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.equalizer_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references this activity built; the inherited fragments list is not touched
		// here.
		mShapeD = null;
		options = null;
		if (pageTitles != null) {
			pageTitles.clear();
            pageTitles = null;
		}

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the system default (finish) never runs; goBack decides between
		// finishing and navigating.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Every branch still falls through to super, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_equalizer:
            ActivityNavigator.navigate(this, R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom,
                false, new Intent(this, NewEqualizerActivity.class));	        
            break;
		    
		case android.R.id.home:
			this.goBack();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	
	public void removeFromQueue(Song song) {
		if (PlayerManager.getInstance().removeSong(song)) {
			// The song title is rendered from HTML before being put into the message. On success
			// the list page reloads.
			showToast(String.format(getString(R.string.label_removed_from_queue), Html.fromHtml(song.getTitle())));
			refreshSongsFragment();
		} else {
			showToast(String.format(getString(R.string.label_cant_remove_from_queue), Html.fromHtml(song.getTitle())));
		}
	}

	private void refreshSongsFragment() {
		FragmentPlayerListSongs frag = ((FragmentPlayerListSongs) this.fragments
				.get(0));
		if (frag != null) {
			frag.refreshList();
		}
	}
	private void refreshListenFragment() {
		FragmentPlayerListenMusic frag = ((FragmentPlayerListenMusic) this.fragments.get(1));
		if (frag != null) {
			frag.resetState();
		}
	}
	
	/**
	 * Navigating to main also finishes this activity, because the fourth navigate argument is
	 * true. The filters are cleared in both branches.
	 */
	private void goBack() {

		if (!mFinishOnBack) {
            ActivityNavigator.navigate(this, R.anim.activity_slide_in_right, R.anim.activity_slide_out_right, true,
                new Intent(this, NewMainActivity.class));
		} else {
			this.finish();
		}
		this.clearControlColorFilters();
	}


	/**
	 * Resets the slider and both times to "00:00", and returns the listen page to its initial
	 * state.
	 */
	@Override
	public void onPlaybackStopped() {
		mPlay.setBackgroundResource(R.drawable.ic_action_play);
		mSlider.setValue(0);
		mCurrentTime.setText(this.formatTime(0));
		mTotalTime.setText(this.formatTime(0));
		this.refreshListenFragment();
	}


	@Override
	public void onLoadingStarted() {
		// Both pages refresh whenever a new load starts, whatever the reason for it.
		this.showProgress(true);
		// in any case we refresh these fragments
		this.refreshListenFragment();
		this.refreshSongsFragment();
		
	}


	@Override
	public void onLoadingFinished() {
		this.showProgress(false);
	}


	@Override
	public void onPlaybackError() {
		// Shows the message, stops playback through the service, and hides the spinner that
		// onLoadingStarted showed.
		this.showToast(R.string.cannot_play_song);
		sendServiceAction(".action.STOP");
		this.showProgress(false);
	}


	@Override
	public void onStatusUpdated() {

		// The last argument is the negated preference, so an icon is tinted when its mode is on.
		this.setViewDrawableTint(R.id.mImageRepeat, primaryColor, R.drawable.ic_action_repeat, !PreferenceHelper.isRepeatEnabled(this));
		this.setViewDrawableTint(R.id.mImageShuffle, primaryColor, R.drawable.ic_action_shuffle, !PreferenceHelper.isShuffleEnabled(this));
		
	}

}
