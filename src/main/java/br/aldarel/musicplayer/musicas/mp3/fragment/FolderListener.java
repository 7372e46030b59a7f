/*
 * When a folder is picked (it arrives as an ArtistItem), stores it as selectedFolder before
 * showing its tracks.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import unnamed.ArtistItem;
import unnamed.ArtistListener;

class FolderListener implements ArtistListener {

    FolderListener(FragmentFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onSelected(ArtistItem item) {
        folder.selectedFolder = item;
        folder.showFolderTracks(item);
    }

    final FragmentFolder folder;
}
