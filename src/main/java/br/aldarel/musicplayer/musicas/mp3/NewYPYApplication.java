/*
 * Application class built on MultiDexApplication, which enables multidex; onCreate adds nothing
 * beyond the superclass setup.
 */
package br.aldarel.musicplayer.musicas.mp3;

import android.support.multidex.MultiDexApplication;

import unnamed.ClickableAdapter;

public class NewYPYApplication extends MultiDexApplication implements ClickableAdapter
{
    public static final String TAG = NewYPYApplication.class.getSimpleName();

    public void onCreate()
    {
        super.onCreate();
    }
}
