/*
 * A Runnable that selects one row of the player queue list. FragmentPlayerListSongs posts it to
 * the list, so the selection runs on the UI thread.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

class ScrollToPositionTask implements Runnable {
    final FragmentPlayerListSongs fragment;
    final int index;

    ScrollToPositionTask(FragmentPlayerListSongs fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(index);
    }
}
