package br.aldarel.musicplayer.musicas.mp3;

import android.view.View;

import unnamed.DrawerItem;

class MenuItemClickListener implements View.OnClickListener
{
    final NewMainActivity activity;
    final DrawerItem menuItem;

    MenuItemClickListener(NewMainActivity activity, DrawerItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    public void onClick(View view)
    {
        // The title is applied only for items flagged to show it. openMenuItem gets the item
        // id in every case.
        if(menuItem.isShowTitle()) {
            activity.getSupportActionBar().setTitle(menuItem.getTitle());
        }
        activity.openMenuItem(menuItem.getId());
    }
}
