package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

/**
 * Forwards every call to drawerToggle unchanged. The two single-view calls also swap the title
 * through drawerMenu and rebuild the options menu.
 */
class DrawerListenerAdapter implements android.support.v4.widget.ab
{
    final NewMainActivity activity;

    DrawerListenerAdapter(NewMainActivity activity) {
        this.activity = activity;
    }

    public void a(int state)
    {
        activity.drawerToggle.a(state);
    }

    public void a(View view)
    {
        activity.drawerToggle.a(view);
        activity.drawerMenu.showDrawerTitle();
        activity.invalidateOptionsMenu();
    }

    public void a(View view, float slideOffset)
    {
        activity.drawerToggle.a(view, slideOffset);
    }

    public void b(View view)
    {
        activity.drawerToggle.b(view);
        activity.drawerMenu.showSavedTitle();
        activity.invalidateOptionsMenu();
    }
}
