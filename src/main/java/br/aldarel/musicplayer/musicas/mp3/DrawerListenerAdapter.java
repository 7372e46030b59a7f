package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

/**
 * Forwards every call to drawerToggle unchanged. The two single-view calls also swap the title
 * through drawerHelper and rebuild the options menu.
 */
class DrawerListenerAdapter implements android.support.v4.widget.DrawerLayout.DrawerListener
{
    final NewMainActivity activity;

    DrawerListenerAdapter(NewMainActivity activity) {
        this.activity = activity;
    }

    public void onDrawerStateChanged(int state)
    {
        activity.drawerToggle.onDrawerStateChanged(state);
    }

    public void onDrawerOpened(View view)
    {
        activity.drawerToggle.onDrawerOpened(view);
        activity.drawerHelper.showDrawerTitle();
        activity.invalidateOptionsMenu();
    }

    public void onDrawerSlide(View view, float slideOffset)
    {
        activity.drawerToggle.onDrawerSlide(view, slideOffset);
    }

    public void onDrawerClosed(View view)
    {
        activity.drawerToggle.onDrawerClosed(view);
        activity.drawerHelper.showSavedTitle();
        activity.invalidateOptionsMenu();
    }
}
