/*
 * Image-loading listener for the player screen's cover that acts only when loading fails. After
 * the base class's failure handling, it marks the song as having no artwork and sets the default
 * drawable on the fragment's cover image.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import br.aldarel.musicplayer.musicas.mp3.R;
import unnamed.Song;

class ImageLoadFailHandler extends SimpleImageLoadingListener {


    ImageLoadFailHandler(FragmentPlayerListenMusic music, Song song) {
        this.music = music;
        this.song = song;
    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // The flag is stored on the Song object itself, so it outlives this listener.
        song.setHasArtwork(false);

        // fall back to the default cover drawable
        music.coverImage.setImageResource(R.drawable.default_artwork);
    }

    final FragmentPlayerListenMusic music;
    final Song song;
}
