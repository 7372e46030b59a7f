/*
 * Keeps the action bar title in step with the navigation drawer. enterDrawerMode turns on the up
 * indicator and records the current activity title, and both show methods then apply that recorded
 * title.
 */
package br.aldarel.musicplayer.musicas.mp3;

class DrawerToggleHelper
{
    final NewMainActivity activity;
    private final android.support.v7.app.ActionBar actionBar;
    private CharSequence drawerTitle;
    private CharSequence savedTitle;

    public DrawerToggleHelper(NewMainActivity activity) {
        this.activity = activity;
        actionBar = activity.getSupportActionBar();
    }

    /**
     * Must run before either show method, or both titles are still null.
     */
    public void enterDrawerMode()
    {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        CharSequence title = activity.getTitle();
        savedTitle = title;
        drawerTitle = title;
    }

    public void showSavedTitle()
    {
        actionBar.setTitle(savedTitle);
    }

    public void showDrawerTitle()
    {
        actionBar.setTitle(drawerTitle);
    }
}
