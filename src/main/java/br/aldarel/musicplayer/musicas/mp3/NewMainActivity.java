/*
 * Drives the main screen of a music player: a navigation drawer, a bottom mini-player bar, an
 * optional banner ad, and a fragment area where each menu choice is added on top of a hidden home
 * fragment. onCreate fixes the order of setup: menu data, content view, image-loader
 * configuration, views, ads, then drawer, because the ad step resizes the player bar found by the
 * view step and the drawer must exist before any menu item is selected. Navigation goes through
 * openMenuItem and openPlaylist, which pop the current fragment, mark the drawer item and add a
 * tagged fragment; the back key and the up button undo this through closeSubFragment and
 * popFragment. Player callbacks and playTrack keep the bar's title, artwork, progress and play
 * button in step with the shared PlayerManager, and the library's menu counts are recomputed on
 * every play-state change.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentAlbum;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentAllMusic;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentArtist;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentFavorite;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentFolder;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentHome;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentPlaylist;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentRecentAddMusic;
import br.aldarel.musicplayer.musicas.mp3.fragment.FragmentRecentPlayMusic;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import unnamed.AppImageDownloader;
import unnamed.DrawerItem;
import unnamed.ActivityNavigator;
import unnamed.PreferenceHelper;
import unnamed.Album;
import unnamed.MusicLibrary;
import unnamed.PlayerStateCallback;
import unnamed.PlayerManager;
import unnamed.Playlist;
import unnamed.PermissionUtils;
import unnamed.Logger;
import unnamed.SearchCallback;
import unnamed.Song;
import unnamed.StringUtils;
import unnamed.TaskRunner;

/**
 * Registers itself in onCreate as the player-state listener and serves as the search listener
 * passed to setupSearchView, so playback and search events both arrive here.
 */
public class NewMainActivity extends NewDBFragmentActivity implements PlayerStateCallback, SearchCallback {
    public static final String TAG = NewMainActivity.class.getSimpleName();
    private LinearLayout menuContainer;
    private LinearLayout playerBar;
    private Button playButton, nextButton, previousButton;
    private TextView titleView, artistView;
    private ImageView coverView;
    private SeekBar progressBar;
    /**
     * shownAdLayoutParams is the player bar's own params object from the layout, used while a
     * banner is present; hiddenAdLayoutParams is built in setupViews for when no banner is added.
     */
    private RelativeLayout.LayoutParams shownAdLayoutParams, hiddenAdLayoutParams;
    private RelativeLayout playerLayout, drawerView;
    private AdView adView;
    /**
     * Public so other screens can reuse the same image options; both are set in onCreate and
     * cleared in onDestroy, so they are null outside that span.
     */
    public DisplayImageOptions displayOptions;
    public DisplayImageOptions roundedDisplayOptions;
    private DrawerLayout drawerLayout;
    DrawerToggleHelper drawerHelper;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Drawer entries in the order addMenuItem received them; selectMenuItem scans this list to
     * mark the one whose id matches.
     */
    private ArrayList<DrawerItem> menuItems = new ArrayList<DrawerItem>();
    /**
     * Defaults to true and is replaced in onCreate by the launching intent's boolean "type" extra,
     * which gates the interstitial logic in setupAds.
     */
    private boolean showInterstitial = true;

    /**
     * Must run after setContentView and after setupViews, since it looks up drawer views and the
     * menu container that addMenuItem fills.
     */
    private void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimaryDarkWhite));

        drawerView = (RelativeLayout) findViewById(R.id.drawer_view);
        drawerView.setBackgroundColor(windowBackgroundColor);

        // DrawerLayout.setDrawerListener keeps a single listener, so the toggle set further down
        // receives drawer events in place of this adapter.
        drawerLayout.setDrawerListener(new DrawerListenerAdapter(this));
        drawerLayout.setDrawerTitle(GravityCompat.START, getString(R.string.label_navigation_drawer));

        drawerHelper = new DrawerToggleHelper(this);
        drawerHelper.enterDrawerMode();

        // The toggle is created here and used by onPostCreate, onConfigurationChanged,
        // onOptionsItemSelected and setDrawerLocked, which is why this method has to run in
        // onCreate.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.label_open, R.string.label_close);

        /** Setting the actionbarToggle to drawer layout */
        drawerLayout.setDrawerListener(drawerToggle);

        menuContainer = (LinearLayout) findViewById(R.id.menu_container);

        // Drawer ids run from 1 in the order items are added. With six menu icons that gives 1–6,
        // then 7 playlist, 8 favorite, 9 settings and 10 equalizer, which are the ids
        // openMenuItem and openPlaylist expect.
        int menuCount = menuIconIds.length;
        for (int i = 0; i < menuCount; i++) {
            // Icon items get ids i + 1, so the first icon is id 1 and matches case 1 of
            // openMenuItem.
            DrawerItem item = new DrawerItem(this, (i + 1), getString(titleResIds[i]), menuIconIds[i]);
            item.setActive(false);
            addMenuItem(item);
        }

        addMenuItem(new DrawerItem(this, menuCount + 1, getString(R.string.menu_playlist), R.drawable.list));

        DrawerItem favItem = new DrawerItem(this, menuCount + 2, getString(R.string.menu_my_favorite), R.drawable.ic_favorite);
        // The favorite item is marked active, while each icon item above was set inactive.
        favItem.setActive(true);
        addMenuItem(favItem);

        DrawerItem itemSetting = new DrawerItem(this, menuCount + 3, getString(R.string.action_settings), R.drawable.settingicon);
        // Settings and equalizer are added with their titles hidden; their ids route to activities
        // in openMenuItem, not to fragments.
        itemSetting.setShowTitle(false);
        addMenuItem(itemSetting);

        DrawerItem itemEqualizer = new DrawerItem(this, menuCount + 4, getString(R.string.action_equalizer), R.drawable.equilizericon);
        itemEqualizer.setShowTitle(false);
        addMenuItem(itemEqualizer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu and hands the search action to setupSearchView with this activity as
        // listener, so query events come back to onSearchSubmitted and onSearchTextChanged.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        setupSearchView(menu, R.id.action_search, NewMainActivity.this);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The display options are dropped after the superclass has finished, so nothing from this
        // activity keeps them past destruction.
        roundedDisplayOptions = null;
        displayOptions = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Back is handled in a fixed order: collapse an open search view, then step out of a
        // detail level inside a list fragment, then pop the added fragment; only when none applies
        // does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchView != null && !searchView.isIconified()) {
                searchView.setIconified(true);
                return true;
            } else if (closeSubFragment()) {
                return true;
            } else if (popFragment(null)) {
                // Drawer ids start at 1, so -1 matches no item and every entry is deselected once
                // the home screen is shown again.
                selectMenuItem(-1);
                setDrawerLocked(false);
                getSupportActionBar().setTitle(R.string.app_name);
                return true;
            }
        }

        return super.onKeyDown(keyCode, e);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            ActivityNavigator.navigate(this, R.anim.slide_in_right, R.anim.slide_out_left, true, new Intent(this, NewSettingActivity.class));
            return true;
        } else if (id == R.id.action_equalizer) {
            ActivityNavigator.navigate(this, R.anim.slide_in_right, R.anim.slide_out_left, false, new Intent(this, NewEqualizerActivity.class));
            return true;
        } else if (id == android.R.id.home) {
            // If neither a sub-level nor a fragment can be closed, the method falls through to the
            // superclass handling.
            if (closeSubFragment()) {
                return true;
            } else if (popFragment(null)) {
                selectMenuItem(-1);
                setDrawerLocked(false);
                getSupportActionBar().setTitle(R.string.app_name);
                return true;
            }
        } else if (id == R.id.action_search) {
            // searchView comes from setupSearchView and can be null if the menu has not been
            // created yet; the press is consumed either way.
            if (searchView != null) {
                searchView.setIconified(false);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Syncing after the activity's state is restored makes the toggle's indicator match
            // whether the drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //pass config changes to action bar drawer toggle
        if (drawerToggle != null) {
            // The toggle reads action bar dimensions, so it must see configuration changes such as
            // rotation.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before setContentView, so the home fragment lookup at the end of
        // updateMenuCounts finds nothing yet; only the counts are filled in here.
        setupMenuList();

        setContentView(R.layout.activity_new_main);
        getSupportActionBar().setTitle(R.string.app_name);

        PreferenceHelper.setThemeEnabled(this, true);

        // Memory and disk caches hold images decoded to at most 400 by 400 px; thread priority is
        // NORM_PRIORITY - 2, which is 3; the disk cache is 50 * 1024 * 1024 = 52,428,800 bytes;
        // tasks run first in, first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(400, 400)
                .diskCacheExtraOptions(400, 400, null)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new AppImageDownloader(this))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .writeDebugLogs()
                .build();

        // ImageLoader is a process-wide singleton and keeps the first configuration it receives,
        // so a re-created activity does not replace it.
        ImageLoader.getInstance().init(config);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_artwork)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        // A 1000 px corner radius is more than half of any side up to 2000 px, so for such images
        // the corners meet and the picture is drawn as an oval or circle.
        roundedDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_dashboard_black_24dp)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(1000))
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as true, so a plain launch keeps the interstitial logic on;
            // openPlayer sets the same key to true on the intent it sends.
            showInterstitial = intent.getBooleanExtra("type", true);
        }

        setPlaying(true);
        // setupViews must come before setupAds, which applies shownAdLayoutParams or
        // hiddenAdLayoutParams to playerBar; setupDrawer must come before playTrack and any
        // selectMenuItem call, which use drawerLayout.
        setupViews();
        setupAds();
        setupDrawer();

        initFragments();
        // Registering before playTrack lets player callbacks fired by the first play update this
        // screen.
        registerPlayerCallback(this);
        Song song = PlayerManager.getInstance().getCurrentSong();
        if (song != null) {
            // The current song matches itself, so playTrack only refreshes the play button, or
            // starts playback if PlayerManager has no MediaPlayer.
            playTrack(song, true, false);
        } else {
            ArrayList<Song> songs = library.getAllSongs();
            if (songs != null && songs.size() > 0) {
                // With nothing current and a non-empty library, the first song is passed with play
                // true; no current song means it is not seen as the playing track, so
                // PlayerManager.play is called and playback starts at launch.
                playTrack(songs.get(0), true, false);
            }
        }
    }

    final FragmentAllMusic getAllMusicFragment() {
        android.support.v4.app.Fragment frag = getSupportFragmentManager().findFragmentByTag("TAG_ALL_MUSIC");
        // Returns null until a fragment tagged TAG_ALL_MUSIC has been added by openMenuItem case
        // 1.
        return frag != null ? (FragmentAllMusic) frag : null;
    }

    @Override
    public void clearSearch() {
        if (getAllMusicFragment() == null) {
            // Id 1 is the all-music entry, so a cleared search always leads back to the full song
            // list.
            openMenuItem(1);
        }

        // commit schedules the transaction rather than running it at once, so right after
        // openMenuItem this lookup can still return null, and the refresh is then skipped.
        FragmentAllMusic allMusicFragment = getAllMusicFragment();
        if (allMusicFragment != null) {
            allMusicFragment.refreshMusics();
        }

        // titleResIds[0] is the label of the id 1 entry opened above.
        getSupportActionBar().setTitle(titleResIds[0]);
    }

    @Override
    public void onSearchClosed() {
        FragmentAllMusic allMusicFragment = getAllMusicFragment();
        if (allMusicFragment != null) {
            allMusicFragment.refreshMusics();
        }
    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onStatusUpdated() {

    }

    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void onPlaybackError() {

    }

    @Override
    public void onPlaybackStopped() {
        // Shows the play icon because nothing is playing after a stop, and records that state with
        // setPlaying(false).
        playButton.setBackgroundResource(R.drawable.button_background_play);
        setPlaying(false);
    }

    private void setupAds() {
        // Example: with the extra true and a stored count of 0, launches one to three only raise
        // the count to 1, 2 and 3; from the fourth launch the count stays at 3 and an interstitial
        // is loaded each time.
        if (showInterstitial) {
            if (PreferenceHelper.getLaunchCount(this) >= 3) {
                loadInterstitialAd();
            } else {
                PreferenceHelper.setLaunchCount(this, PreferenceHelper.getLaunchCount(this) + 1);
            }
        }

        // Setup Ad
        RelativeLayout adViewContainerLayout = (RelativeLayout) findViewById(R.id.adViewContainerLayout);
        // With a banner the bar keeps its layout-defined params; without one the banner container
        // is removed from layout and the bar gets full-width params of player_height anchored to
        // the parent's bottom.
        if (PermissionUtils.shouldShowAds(this)) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setAdSize(AdSize.SMART_BANNER);

            adViewContainerLayout.addView(adView);

            // Start loading the ad in the background.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            playerBar.setLayoutParams(shownAdLayoutParams);
        } else {
            adViewContainerLayout.setVisibility(View.GONE);
            playerBar.setLayoutParams(hiddenAdLayoutParams);
        }
    }

    private void setupViews() {
        playerBar = (LinearLayout) findViewById(R.id.player_bar);
        playerLayout = (RelativeLayout) findViewById(R.id.player_layout);

        playButton = (Button) findViewById(R.id.button_play);
        nextButton = (Button) findViewById(R.id.button_next);
        previousButton = (Button) findViewById(R.id.button_previous);


        // Previous and next are tinted white with setViewDrawableTint, while the play button is
        // not; its look is set by setBackgroundResource in the playback callbacks.
        previousButton.setOnClickListener(new PreviousClickListener(this));
        setViewDrawableTint(R.id.button_next, Color.WHITE, R.drawable.button_next, false);

        setViewDrawableTint(R.id.button_previous, Color.WHITE, R.drawable.button_previous, false);

        // Tapping anywhere on the bar outside the buttons opens the full player screen through
        // openPlayer.
        playerBar.setOnClickListener(new OpenPlayerClickListener(this));
        playButton.setOnClickListener(new TogglePlaybackClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));

        titleView = (TextView) findViewById(R.id.song_title);
        artistView = (TextView) findViewById(R.id.song_artist);
        coverView = (ImageView) findViewById(R.id.album_art);

        progressBar = (SeekBar) findViewById(R.id.song_progress_normal);
        // Assumes the SeekBar's progress drawable is a LayerDrawable whose R.id.progress layer is
        // a ClipDrawable; any other drawable makes these casts throw.
        LayerDrawable drawable = (LayerDrawable) progressBar.getProgressDrawable();
        ClipDrawable d = (ClipDrawable) drawable.findDrawableByLayerId(R.id.progress);
        // SRC_ATOP recolours only the filled part of the bar with the theme accent, keeping its
        // shape and alpha.
        d.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);

        // getLayoutParams returns the view's own params object, so these are the layout's original
        // rules, not a copy.
        shownAdLayoutParams = (RelativeLayout.LayoutParams) playerBar.getLayoutParams();
        hiddenAdLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.player_height));
        // Only the bottom-alignment rule is set on the replacement params; other rules the layout
        // put on the bar are not carried over.
        hiddenAdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    final void openPlayer() {
        Intent intent = new Intent(this, NewMusicPlayerActivity.class);
        intent.putExtra("type", true);
        // slide_in_up with stay_in_place brings the player up over this screen without moving it.
        ActivityNavigator.navigate(this, R.anim.slide_in_up, R.anim.stay_in_place, false, intent);
    }

    @Override
    public void onProgressChanged(int currentTime) {
        Song song = PlayerManager.getInstance().getCurrentSong();

        // Zero time or no current song leaves the bar as it is; showTrack already reset it to 0
        // when the track was shown.
        if (currentTime > 0 && song != null) {
            float current = currentTime;
            float duration = song.getDuration();
            // Float division keeps the fraction: 30000 of 120000 gives 0.25, times 100 is 25, so
            // the bar shows 25 on a 0 to 100 scale. Time and duration must use the same unit.
            int percentage = (int) ((current / duration) * 100);
            progressBar.setProgress(percentage);
        }
    }

    private void showTrack(Song song) {
        // A null song changes nothing, so the bar keeps showing the last track.
        if (song != null) {
            if (playerBar.getVisibility() != View.VISIBLE) {
                playerBar.setVisibility(View.VISIBLE);
            }

            playerLayout.setBackgroundColor(primaryColor);

            Uri uri = song.getUri();
            if (uri != null) {
                String albumArtPath = uri.toString();
                // The song's URI string is the image source, loaded with displayOptions, which
                // show default_artwork while loading.
                ImageLoader.getInstance().displayImage(albumArtPath, coverView, displayOptions);
            } else {
                coverView.setImageResource(R.drawable.ic_dashboard_black_24dp);
            }

            // A TextView only runs a marquee while selected, so this matters when the layout
            // ellipsizes the title as a marquee.
            titleView.setSelected(true);
            // Html.fromHtml renders markup and entities in the title, so a title such as "Rock
            // &amp; Roll" shows as "Rock & Roll".
            titleView.setText(Html.fromHtml(song.getTitle()));
            artistView.setText(song.getArtist());

            progressBar.setProgress(0);

            // The recently played and recently added lists are refreshed on every track change if
            // their fragments are currently added.
            FragmentRecentPlayMusic frag = (FragmentRecentPlayMusic) getSupportFragmentManager().findFragmentByTag("TAG_RECENT_PLAY");
            if (frag != null) {
                frag.refresh();
            }

            FragmentRecentAddMusic recentAdd = (FragmentRecentAddMusic) getSupportFragmentManager().findFragmentByTag("TAG_RECENTLY_ADD");
            if (recentAdd != null) {
                recentAdd.refresh();
            }
        }
    }

    @Override
    public void onSearchSubmitted(String query) {
        // Empty queries start no task; resetting the list is left to clearSearch and
        // onSearchClosed.
        if (!StringUtils.isEmpty(query)) {
            TaskRunner.getInstance().execute(new AllMusicSearchCallback(this, query));
        }
    }

    @Override
    public void onSearchTextChanged(String newText) {
        if (!StringUtils.isEmpty(newText)) {
            // Each non-empty change queues a new filter task on the shared TaskRunner, so fast
            // typing queues one task per keystroke.
            TaskRunner.getInstance().execute(new AllMusicFilterCallback(this, newText));
        }
    }

    /**
     * Builds the home-screen tiles held by the library, separate from the drawer items: ids run 1
     * to iconResIds.length, and titleResIds, subtitleResIds and the menu_icon_colors array must
     * each have at least that many entries or indexing throws.
     */
    private void setupMenuList() {
        final ArrayList<Album> menuItems = new ArrayList<Album>();

        int menuIconLength = iconResIds.length;
        int[] menuIconColors = getResources().getIntArray(R.array.menu_icon_colors);
        for (int i = 0; i < menuIconLength; i++) {
            Album item = new Album(this, (i + 1), getString(titleResIds[i]), menuIconColors[i], iconResIds[i]);
            // The subtitle string is stored as a count format for the tile, so a count is expected
            // to be filled into it later.
            item.setCountFormat(getString(subtitleResIds[i]));

            menuItems.add(item);
        }

        // Counts are filled in afterwards by updateMenuCounts from the library's current lists.
        library.setMenuItems(menuItems);
        updateMenuCounts();
    }

    /**
     * Ids follow the drawer numbering: 1 to 8 add a list fragment, 9 opens settings and 10 the
     * equalizer.
     */
    public void openMenuItem(final int itemId) {
        // Popping first means at most one menu fragment is added over home at a time.
        popFragment(null);
        selectMenuItem(itemId);

        final android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = null;
        // Only the activity cases 9 and 10 go without arguments; every fragment case reads args,
        // so a new fragment case must not be given either of those ids.
        if (itemId != 9 && itemId != 10) {
            args = new Bundle();
            args.putInt("id_fragment", R.id.fragment_home);
        }

        switch (itemId) {
            case 1: {
                FragmentAllMusic fragment = new FragmentAllMusic();

                args.putInt("id_fragment", R.id.fragment_home);
                fragment.setArguments(args);
                addFragment(fragment);

                // Tags let later code find the added fragment: TAG_ALL_MUSIC for search,
                // TAG_RECENT_PLAY and TAG_RECENTLY_ADD for refreshes in showTrack, and the list
                // tags for closeSubFragment.
                transaction.add(R.id.fragment_container, fragment, "TAG_ALL_MUSIC");
                // Home is hidden, not removed, so it keeps its state and reappears when the added
                // fragment is popped.
                detachHomeFragment(transaction);
                break;
            }
            case 2: {
                FragmentArtist fragment = new FragmentArtist();

                fragment.setArguments(args);
                addFragment(fragment);

                transaction.add(R.id.fragment_container, fragment, "TAG_ARTIST");
                detachHomeFragment(transaction);
                break;
            }
            case 3: {
                FragmentAlbum fragment = new FragmentAlbum();

                fragment.setArguments(args);
                addFragment(fragment);

                transaction.add(R.id.fragment_container, fragment, "TAG_ALBUM");
                detachHomeFragment(transaction);
                break;
            }
            case 4: {
                FragmentFolder fragment = new FragmentFolder();

                fragment.setArguments(args);
                addFragment(fragment);

                transaction.add(R.id.fragment_container, fragment, "TAG_FOLDER");
                detachHomeFragment(transaction);
                break;
            }
            case 5: {
                FragmentRecentPlayMusic fragment = new FragmentRecentPlayMusic();

                fragment.setArguments(args);
                addFragment(fragment);

                transaction.add(R.id.fragment_container, fragment, "TAG_RECENT_PLAY");
                detachHomeFragment(transaction);
                break;
            }
            case 6: {
                FragmentRecentAddMusic fragment = new FragmentRecentAddMusic();

                fragment.setArguments(args);
                addFragment(fragment);

                transaction.add(R.id.fragment_container, fragment, "TAG_RECENTLY_ADD");
                detachHomeFragment(transaction);
                break;
            }
            case 7: {
                FragmentPlaylist fragment = new FragmentPlaylist();

                fragment.setArguments(args);
                addFragment(fragment);

                transaction.add(R.id.fragment_container, fragment, "TAG_PLAYLIST");
                detachHomeFragment(transaction);
                break;
            }
            case 8: {
                FragmentFavorite fragment = new FragmentFavorite();

                fragment.setArguments(args);
                addFragment(fragment);

                transaction.add(R.id.fragment_container, fragment, "TAG_FAVORITE");
                detachHomeFragment(transaction);
                break;
            }
            case 9: {
                ActivityNavigator.navigate(this, R.anim.slide_in_right, R.anim.slide_out_left, true, new Intent(this, NewSettingActivity.class));
                break;
            }
            case 10: {
                ActivityNavigator.navigate(this, R.anim.slide_in_right, R.anim.slide_out_left, false, new Intent(this, NewEqualizerActivity.class));
                break;
            }
            // An unknown id adds nothing, and the empty transaction is still committed below.
            default:
                break;
        }

        // Committed for every id, including 9 and 10, where the transaction is empty.
        transaction.commit();
    }

    /**
     * Maps tile ids to library list sizes: 1 songs, 2 artists, 3 albums, 4 folders, 5 recently
     * played, 6 recently added; any other id keeps its count.
     */
    public void updateMenuCounts() {
        ArrayList<Album> menuItems = library.getMenuItems();

        for (Album item : menuItems) {
            // Each lookup is guarded on its own, so one failing list leaves only that tile's count
            // unchanged and the loop moves on.
            try {
                if (item.getId() == 1) {
                    item.setCount(library.getAllSongs().size());
                } else if (item.getId() == 2) {
                    item.setCount(library.getArtists().size());
                } else if (item.getId() == 3) {
                    item.setCount(library.getAlbums().size());
                } else if (item.getId() == 4) {
                    item.setCount(library.getFolders().size());
                } else if (item.getId() == 6) {
                    item.setCount(library.getRecentlyAdded().size());
                } else if (item.getId() == 5) {
                    item.setCount(library.getRecentlyPlayed().size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs even when no count changed, so the home lists always redraw; it does nothing while
        // the home fragment is absent, as during onCreate.
        refreshHomeAdapters();
    }

    /**
     * Asks the playlist, artist, album and folder fragments in that order to step back from a
     * detail level; the first that does sets its list title, unlocks the drawer and ends the
     * search with true.
     */
    private boolean closeSubFragment() {
        android.support.v4.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_PLAYLIST");
        if (fragment != null) {
            if (((FragmentPlaylist) fragment).backToPlaylists()) {
                setDrawerLocked(false);
                getSupportActionBar().setTitle(R.string.menu_playlist);
                return true;
            }
        }

        fragment = getSupportFragmentManager().findFragmentByTag("TAG_ARTIST");
        if (fragment != null) {
            if (((FragmentArtist) fragment).backToArtists()) {
                setDrawerLocked(false);
                getSupportActionBar().setTitle(R.string.label_artists);
                return true;
            }
        }

        fragment = getSupportFragmentManager().findFragmentByTag("TAG_ALBUM");
        if (fragment != null) {
            if (((FragmentAlbum) fragment).backToAlbums()) {
                setDrawerLocked(false);
                getSupportActionBar().setTitle(R.string.label_album);
                return true;
            }
        }

        fragment = getSupportFragmentManager().findFragmentByTag("TAG_FOLDER");
        if (fragment != null) {
            if (((FragmentFolder) fragment).backToFolders()) {
                setDrawerLocked(false);
                getSupportActionBar().setTitle(R.string.label_folder);
                return true;
            }
        }

        // False means no added list fragment had a detail level open, and callers then pop the
        // whole fragment.
        return false;
    }

    /**
     * Same path as openMenuItem case 7, plus the playlist id under the "type" key so the fragment
     * can open that playlist directly.
     */
    public void openPlaylist(long id) {
        popFragment(null);
        selectMenuItem(7);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentPlaylist fragment = new FragmentPlaylist();

        Bundle args = new Bundle();
        args.putInt("id_fragment", R.id.fragment_home);
        args.putLong("type", id);

        fragment.setArguments(args);
        addFragment(fragment);

        transaction.add(R.id.fragment_container, fragment, "TAG_PLAYLIST");
        detachHomeFragment(transaction);
        transaction.commit();
    }

    public void detachHomeFragment(android.support.v4.app.FragmentTransaction transaction) {
        // Home is looked up by its container id, not by tag, because it is not added through
        // openMenuItem.
        FragmentHome homeFragment = (FragmentHome) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
    }

    @Override
    public void onFinishCleanup() {
        super.onFinishCleanup();
        // The service flag is cleared before anything else, and even if the cleanup below throws.
        PreferenceHelper.setServiceRunning(this, false);
        try {
            // Shared singletons are released only when PlayerManager holds no MediaPlayer;
            // otherwise they are left in place for playback that may still be going.
            if (PlayerManager.getInstance().getPlayer() == null) {
                PlayerManager.getInstance().release();
                MusicLibrary.getInstance().release();
                ImageLoader.getInstance().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showTrack runs first, so the bar always shows the song even when play is false; showPlayer
     * only takes effect when play is true.
     */
    public void playTrack(Song song, boolean play, boolean showPlayer) {
        showTrack(song);

        if (play) {
            Song currentlyPlaying = PlayerManager.getInstance().getCurrentSong();
            // Songs are compared by id, not by reference, so a different Song object for the same
            // track counts as already playing.
            boolean isPlayingTrack = currentlyPlaying != null && (currentlyPlaying.getId() == song.getId());
            Logger.debug(TAG, "=======================>isPlayingTrack=" + isPlayingTrack);
            if (!isPlayingTrack) {
                if (PlayerManager.getInstance().play(song)) {
                    // The service is told to play only when PlayerManager.play reports success.
                    sendServiceAction(".action.PLAY");
                }
            } else {
                MediaPlayer player = PlayerManager.getInstance().getPlayer();
                if (player != null) {
                    // Same track with a live player: only the button is synced, pause icon while
                    // playing, play icon while paused.
                    playButton.setBackgroundResource(!player.isPlaying() ? R.drawable.button_background_play : R.drawable.button_background_pause);
                } else {
                    // Same track but no player: the play icon is shown and playback is started
                    // again for that song.
                    playButton.setBackgroundResource(R.drawable.button_background_play);
                    if (PlayerManager.getInstance().play(song)) {
                        sendServiceAction(".action.PLAY");
                    }
                }
            }

            if (showPlayer) {
                openPlayer();
            }
        }
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        // Example: true shows the pause background, false the play background; the bar then
        // re-shows the current song and counts are rebuilt, since playing changes the recently
        // played list.
        playButton.setBackgroundResource(!isPlaying ? R.drawable.button_background_play : R.drawable.button_background_pause);
        setPlaying(isPlaying);
        showTrack(PlayerManager.getInstance().getCurrentSong());
        updateMenuCounts();
    }

    public void onHomeItemAdded(Playlist playlist) {
        // Null playlists are ignored; the home fragment updates only if it is currently added.
        if (playlist != null) {
            FragmentHome fragment = (FragmentHome) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
            if (fragment != null) {
                fragment.addPlaylist(playlist);
            }
        }
    }

    public void onHomeItemRemoved(Playlist playlist) {
        if (playlist != null) {
            FragmentHome fragment = (FragmentHome) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
            if (fragment != null) {
                fragment.removePlaylist(playlist);
            }
        }
    }

    public void addToFavorite(Song song) {
        // Adds the song to the library's favorite playlist.
        library.addSongToPlaylist(this, song, library.getFavoritePlaylist(), true, null);
    }

    public void removeFromQueue(Song song) {
        ArrayList<Song> queue = PlayerManager.getInstance().getQueue();

        // Emptiness is measured before removeSong, so the branch below depends on the queue as it
        // was before removal.
        boolean empty = queue == null || queue.size() == 0;
        if (PlayerManager.getInstance().removeSong(song)) {
            // The removed song's title goes through Html.fromHtml before formatting, matching how
            // titles are shown on the bar.
            showToast(String.format(getString(R.string.label_removed_from_queue), Html.fromHtml(song.getTitle())));

            if (empty) {
                playTrack(PlayerManager.getInstance().getQueue().get(0), true, false);
            }
        } else {
            showToast(String.format(getString(R.string.label_cant_remove_from_queue), Html.fromHtml(song.getTitle())));
        }
    }

    public void selectMenuItem(int id) {
        // Selecting any item also closes an open drawer.
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        }

        if (menuItems != null && menuItems.size() > 0) {
            for (DrawerItem item : menuItems) {
                // Exactly the items whose id equals id are selected and all others cleared, so an
                // id matching none, such as -1, clears every item.
                if (item.getId() == id) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
    }

    public void refreshHomeAdapters() {
        FragmentHome fragment = (FragmentHome) getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        if (fragment != null) {
            fragment.refreshAdapters();
        }
    }

    public void onNavItemClicked(Album item) {
        getSupportActionBar().setTitle(item.getTitle());
        openMenuItem(item.getId());
    }

    public void addMenuItem(DrawerItem item) {
        // Items are kept and shown in the order added, which is the order of their ids in
        // setupDrawer.
        menuItems.add(item);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuContainer.addView(item.getView(), layoutParams);

        // Each item gets its own listener holding that item.
        item.setOnClickListener(new MenuItemClickListener(this, item));
    }

    public void setDrawerLocked(boolean isLocked) {
        if (isLocked) {
            // Locked closed with the indicator off, the drawer cannot be swiped open and the
            // toolbar button goes to the android.R.id.home branch as up navigation.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
        } else {
            // Unlocked with the indicator on, the toolbar button opens the drawer again through
            // the toggle.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }
}
