package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.ArtistItem;
import unnamed.ArtistListener;

/**
 * Stores the chosen folder before its track list is built from it.
 */
class FolderListener implements ArtistListener {

    FolderListener(FragmentFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onSelected(ArtistItem f) {
        folder.selectedFolder = f;
        folder.showFolderTracks(f);
    }

    final FragmentFolder folder;
}
