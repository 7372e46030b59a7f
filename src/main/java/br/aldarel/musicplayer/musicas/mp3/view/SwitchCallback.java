/*
 * Callback that SwitchView uses to report the new state after a tap.
 */
package br.aldarel.musicplayer.musicas.mp3.view;

public interface SwitchCallback
{
    void onCheckedChanged(boolean isChecked);
}
