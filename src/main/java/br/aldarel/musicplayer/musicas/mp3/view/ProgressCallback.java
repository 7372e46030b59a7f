/*
 * Callback that SliderView uses to report a value changed by touch.
 */
package br.aldarel.musicplayer.musicas.mp3.view;

public interface ProgressCallback
{
    void onProgressChanged(int progress);
}
