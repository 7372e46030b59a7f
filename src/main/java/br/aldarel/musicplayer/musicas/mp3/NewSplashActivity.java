/*
 * Splash screen that flips the logo in, then loads the music library and hands over to the main
 * screen. onCreate sets up the views and keeps the spinner and status text hidden. The first
 * onResume starts the logo animation with a SplashReadyCallback. When the animation ends, that
 * callback reveals the spinner and posts a delayed start of the load task. When loading finishes,
 * SplashLoaderCallback opens NewMainActivity and this activity finishes. The shared handler
 * carries the delayed start, and onDestroy clears it.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.view.CircularProgressBar;

import unnamed.LoadSongsTask;
import unnamed.Logger;
import unnamed.PermissionUtils;
import unnamed.PlaylistCallback;
import unnamed.PreferenceHelper;

public class NewSplashActivity extends NewDBFragmentActivity
{
    /**
     * SplashReadyCallback posts the delayed load start on this handler.
     */
    Handler handler = new Handler();
    /**
     * Set on the first onResume, so the animation and load chain start once per instance.
     */
    private boolean splashShown;
    private LoadSongsTask loadTask;
    private boolean mainPending;
    private ImageView logoView;
    /**
     * Guards the flip so it never restarts if animateLogo is called again.
     */
    private boolean animationStarted;
    /**
     * Back finishes the activity only while this is set.
     */
    private boolean exitAllowed;
    /**
     * Package-visible so SplashReadyCallback and SplashLoaderCallback can show or hide it.
     */
    CircularProgressBar progressBar;
    private TextView titleView;
    private TextView subtitleView;
    TextView statusView;

    // Flips the logo in once; later calls only run the callback.
    private void animateLogo(PlaylistCallback callback)
    {
        // The logo starts at -180 degrees and turns to 0 over 1000 ms, and the spinner stays
        // hidden during the flip.
        if(!animationStarted) {
            animationStarted = true;
            progressBar.setVisibility(View.INVISIBLE);
            logoView.setRotationY(-180.0f);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            ViewPropertyAnimator animator = logoView.animate().rotationY(0.0f)
                    .setDuration(1000L).setInterpolator(interpolator);
            // AnimationEndListener runs the callback whether the flip ends or is cancelled.
            animator.setListener(new AnimationEndListener(this, callback));
            animator.start();
        } else {
            if(callback != null) {
                callback.execute();
            }
        }
    }

    /**
     * finish() removes the splash from the back stack, so Back from the main screen does not
     * return here.
     */
    final void openMainScreen()
    {
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    @Override
    public void onFinishCleanup()
    {
        super.onFinishCleanup();
    }

    /**
     * Called from DelayedStartRunnable; the task's callback fills the library and then opens the
     * main screen.
     */
    public void startLoadTask()
    {
        loadTask = new LoadSongsTask(new SplashLoaderCallback(this));
        loadTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        themeEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashx);
        progressBar = (CircularProgressBar) findViewById(R.id.spn_loading);
        titleView = (TextView) findViewById(R.id.tv_title);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        statusView = (TextView) findViewById(R.id.tv_status);

        View rootView = findViewById(R.id.rl_main);
        rootView.setBackgroundColor(primaryColor);

        logoView = (ImageView) findViewById(R.id.iv_launch);
        titleView.setTypeface(typefaceNormal);
        subtitleView.setTypeface(typefaceNormal);
        statusView.setTypeface(typefaceNormal);

        // Both stay hidden until SplashReadyCallback reveals them after the logo animation.
        progressBar.setVisibility(View.INVISIBLE);
        statusView.setVisibility(View.INVISIBLE);

        // The subtitle string is a format template that takes the app's version name.
        String defaultTitle = String.format(getString(R.string.splash_subtitle),
                PermissionUtils.getVersionName(this));
        subtitleView.setText(defaultTitle);
        Logger.setEnabled(false);
        PreferenceHelper.setSplashShown(this, true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Passing null removes every pending callback, including a queued DelayedStartRunnable, so
        // loading cannot start after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;

        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(exitAllowed)   {
                    finish();
                }
                // Back is always consumed, so the system never closes the splash on its own.
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    protected void onResume()
    {
        super.onResume();

        // When mainPending is set, resuming goes straight to the main screen and skips the
        // animation.
        if(!mainPending) {
            // Later resumes, such as returning from another app, do not restart the animation or
            // the load.
            if(!splashShown) {
                splashShown = true;
                animateLogo(new SplashReadyCallback(this));
            }
        } else {
            openMainScreen();
        }
    }

    public static final String TAG = NewSplashActivity.class.getSimpleName();
}
