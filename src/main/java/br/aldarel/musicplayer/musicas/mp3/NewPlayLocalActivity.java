/*
 * Plays one audio URI received through an ACTION_VIEW intent, using a private MediaPlayer and not
 * the shared queue. onCreate validates the intent, sets up the views and banner, then calls
 * preparePlayer. preparePlayer stops the service's playback and prepares the file, and onPrepared
 * starts it, shows the total time and posts a ProgressUpdater one second later. The play button
 * pauses and resumes the same player. onDestroy releases the player and removes anything still
 * pending on the handler.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.view.SliderView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.StringUtils;

public class NewPlayLocalActivity extends NewDBFragmentActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

	public static final String TAG = NewPlayLocalActivity.class.getSimpleName();
	/**
	 * Created in preparePlayer and set to null by releasePlayer. Several methods use it without a
	 * null check, so they need a live player.
	 */
	MediaPlayer mp;
	
	private ShapeDrawable mShapeD;
	private RelativeLayout mMiddleLayout;
	/**
	 * The intent's data URI; dataString holds the same data as text for building the file name.
	 */
	private Uri mUriData;
	private String dataString;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private TextView mFileName;
	private Button mPlay;
	private SliderView mSlider;
    private AdView mAdView;

	/**
	 * Bound to the looper of the thread that creates the activity, so posted updaters run on that
	 * thread.
	 */
	private Handler handler = new Handler();
	
    /**
     * Shows the playback position: 65000 ms gives "01:05", and the slider gets
     * the percentage of mp's duration. It needs mp to be non-null. A progress of 0 changes
     * nothing.
     */
    final void updateProgress(final int progress) {
        if (progress > 0) {
            final long duration = progress / 1000;
            String s = String.valueOf((int) (duration / 60));
            String ss = String.valueOf((int) (duration % 60));
            if (s.length() < 2) {
                s = "0" + s;
            }
            if (ss.length() < 2) {
                ss = "0" + ss;
            }
            mCurrentTime.setText(s + ":" + ss);
            // getDuration is in milliseconds, like progress. Example: 30000 of 120000 gives 25.
            int mValue = (int) ((float) progress / mp.getDuration() * 100f);
            mSlider.setValue(mValue);
        }
    }
	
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
        }
    }
    
    
	/**
	 * Falls back to the generic local-song label when there is no URI, when the converted path is
	 * empty, or when the conversion throws.
	 */
	private void showFileName() {
		if (mUriData == null) {
			mFileName.setText(R.string.local_song);
		} else {
			try {
				String filepath = StringUtils.toFilePath(this.dataString);
				if (!StringUtils.isEmpty(filepath)) {
					mFileName.setText(StringUtils.getDisplayName(filepath));
				} else {
					mFileName.setText(R.string.local_song);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mFileName.setText(R.string.local_song);
			}
		}
	}
	
	private void preparePlayer() {
		
        // Stops the shared service first so that two players don't sound at once.
        this.sendServiceAction(".action.STOP");
 
        try {
            mp = new MediaPlayer();
    		mp.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mp.setOnPreparedListener(this);
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            mp.setDataSource(this, this.mUriData);
            // prepare() blocks the calling thread until the source is ready or fails.
            mp.prepare();
                        
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        	this.showToast(R.string.cannot_play_this_file);
    		this.finish();
        } catch (SecurityException e) {
            e.printStackTrace();
        	this.showToast(R.string.cannot_play_this_file);
    		this.finish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        	this.showToast(R.string.cannot_play_this_file);
    		this.finish();
        } catch (IOException e) {
            e.printStackTrace();
        	this.showToast(R.string.cannot_play_this_file);
    		this.finish();
        }
        
	}
	
	
	private void goToSplash() {
        ActivityNavigator.navigate(this, R.anim.activity_slide_in_bottom, R.anim.activity_slide_out_bottom, true,
            new Intent(this, NewSplashActivity.class));
	}
	
	/**
	 * stop() can throw in some player states. release in finally still runs and nulls the field,
	 * so later checks see no player.
	 */
	private void releasePlayer() {
		try {
			if (mp != null) {
				// Never forget to release the player
				mp.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mp != null) {
				mp.release();
				mp = null;
			}
		}
	}

    private void showTotalDuration() {
        // Example: 185000 ms becomes 185 s, shown as "03:05". The current time is also reset to
        // "00:00".
        final long duration = mp.getDuration() / 1000;
        String s = String.valueOf((int) (duration / 60));
        String ss = String.valueOf((int) (duration % 60));
        if (s.length() < 2) {
            s = "0" + s;
        }
        if (ss.length() < 2) {
            ss = "0" + ss;
        }
        mTotalTime.setText(s + ":" + ss);
        mCurrentTime.setText("00:00");
    }

    final void scheduleProgressUpdates() {
        // refresh player
        handler.postDelayed(new ProgressUpdater(this), 1000);
    }

	@Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPlay:
            if (this.mp != null) {
	            if (this.mp.isPlaying()) {
	                this.mp.pause();
	                mPlay.setBackgroundResource(R.drawable.ic_action_play);
	            } else {
	                // The pause icon is set before start(), and the play icon after pause().
	                mPlay.setBackgroundResource(R.drawable.ic_action_pause);
	            	this.mp.start();
	            }
            }
                break;
        }
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// Only the icon is reset; the player is kept, so the play button can start it again from
		// the beginning.
		mPlay.setBackgroundResource(R.drawable.ic_action_play);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		this.setContentView(R.layout.playlocal_activity);
		
		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			String type = intent.getType();
			// Only an ACTION_VIEW intent is checked. Any other action leaves mUriData null, and
			// showFileName then shows the generic label.
			if (action.equals(Intent.ACTION_VIEW)) {
					
		        // only audio content can be played here
		        if (type == null || !type.startsWith("audio/")) {
		        	this.finish();
					return;
		        }
				
		        this.mUriData = intent.getData();
		        this.dataString = intent.getDataString();
		        Logger.debug(TAG, "===========>mUriData");
				if (mUriData == null) {
		        	this.finish();
					return;
				}
		        
			}
		} else {
        	this.finish();
			return;
		}
		
		mCurrentTime = (TextView) findViewById(R.id.mCurrentTime);
		mCurrentTime.setText("00:00");
		mCurrentTime.setTypeface(typefaceDefault);
		mMiddleLayout = (RelativeLayout) findViewById(R.id.mMiddleLayout);
		Resources resources = this.getResources();
		final int size = resources
				.getDimensionPixelOffset(R.dimen.home_album_art_small_size);
			mShapeD = new ShapeDrawable(new OvalShape());
			mShapeD.setIntrinsicHeight(size);
			mShapeD.setIntrinsicWidth(size);
			mShapeD.setBounds(new Rect(0, 0, size, size));
			mShapeD.getPaint().setColor(primaryColor);
			mMiddleLayout.setBackgroundDrawable(mShapeD);
		
			mTotalTime = (TextView) findViewById(R.id.mTotalTime);
		mTotalTime.setTypeface(this.typefaceDefault);
		mTotalTime.setText("00:00");
		
		mFileName = (TextView) findViewById(R.id.mFileName);
		mFileName.setTypeface(this.typefaceBold);
		
		mPlay = (Button) findViewById(R.id.mPlay);
		mPlay.setOnClickListener(this);
		
		mSlider = (SliderView) findViewById(R.id.mSlider);
		mSlider.setBackgroundColor(accentColor);
		mSlider.setOnValueChangedListener(new LocalSeekListener(this));
		
		
		// Name and banner are set up before preparePlayer, because it may finish the activity on a
		// bad file.
		this.showFileName();
        this.inflateBanner();
		this.preparePlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.releasePlayer();
		mShapeD = null;
		// Removes pending updaters so that none run on the destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		this.showToast(R.string.cannot_play_this_file);
		// Returning false makes MediaPlayer call onCompletion next, which resets the play icon.
		return false;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes this screen, while the home button goes to the splash screen instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			this.goToSplash();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Starts playback, then shows the total time and begins the one-second progress schedule.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		mp.start();
		mPlay.setBackgroundResource(R.drawable.ic_action_pause);
		this.showTotalDuration();
		this.scheduleProgressUpdates();
	}

}
