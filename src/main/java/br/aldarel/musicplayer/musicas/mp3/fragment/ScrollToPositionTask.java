package br.aldarel.musicplayer.musicas.mp3.fragment;

class ScrollToPositionTask implements Runnable {
    final FragmentPlayerListSongs activity;
    final int index;

    ScrollToPositionTask(FragmentPlayerListSongs activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Runs from the list's message queue after the data change. It jumps straight to the row
     * without animation.
     */
    @Override
    public void run() {
        activity.listView.setSelection(index);
    }
}
