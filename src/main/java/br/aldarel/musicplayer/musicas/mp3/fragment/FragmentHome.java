/*
 * Builds the home screen from the shared library: a grid of menu albums and a horizontal row of
 * playlists that always ends with a create-playlist entry. loadContent must run before addPlaylist
 * or removePlaylist, because it creates the playlists list they edit. Those two methods change
 * only this fragment's own list and then ask both adapters to redraw. refreshAdapters skips any
 * adapter that was never built.
 */
package br.aldarel.musicplayer.musicas.mp3.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import br.aldarel.musicplayer.musicas.mp3.NewMainActivity;
import br.aldarel.musicplayer.musicas.mp3.R;
import br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment.DBFragment;
import br.aldarel.musicplayer.musicas.mp3.view.ItemSpacingDecoration;

import java.util.ArrayList;

import unnamed.Album;
import unnamed.CategoryAdapter;
import unnamed.ClickableAdapter;
import unnamed.HtmlItemAdapter;
import unnamed.Playlist;

public class FragmentHome extends DBFragment implements ClickableAdapter {
    public static final String TAG = FragmentHome.class.getSimpleName();
    /**
     * This fragment's own copy of the library's playlists, with the create entry at the end. The
     * library's list itself is not edited here.
     */
    private ArrayList<Playlist> playlists;
    NewMainActivity activity;
    private ArrayList<Album> albums;
    private RecyclerView recyclerView;
    private HtmlItemAdapter recyclerAdapter;
    private LinearLayoutManager layoutManager;
    private GridView gridView;
    private CategoryAdapter gridAdapter;
    private TextView headerText;
    private Playlist addItem;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void loadContent() {
        activity = (NewMainActivity) getActivity();

        gridView = (GridView) rootView.findViewById(R.id.gridView);
        albums = activity.library.getMenuItems();
        headerText = (TextView) rootView.findViewById(R.id.headerText);
        headerText.setTypeface(activity.typefaceNormal);

        // The grid adapter is built only when this list has items, so gridAdapter can stay null.
        if (albums != null && albums.size() > 0) {
            gridAdapter = new CategoryAdapter(activity, albums, activity.typefaceNormal);
            gridView.setAdapter(gridAdapter);

            gridAdapter.setListener(new HomeListener(this));
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(activity, LinearLayoutManager.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new list, so appending the trailing entry leaves the library's own list untouched.
        playlists = new ArrayList<Playlist>();

        ArrayList<Playlist> libraryPlaylists = activity.library.getPlaylists();

        if (libraryPlaylists != null && libraryPlaylists.size() > 0) {
            for (Playlist playlist : libraryPlaylists) {
                playlists.add(playlist);
            }
        }

        // trailing entry used as the "add playlist" item
        addItem = new Playlist(-2, "");
        addItem.setCreateItem(true);
        playlists.add(addItem);

        if (playlists != null && playlists.size() > 0) {
            recyclerAdapter = new HtmlItemAdapter(activity, playlists, activity.typefaceNormal);
            recyclerView.setAdapter(recyclerAdapter);

            recyclerAdapter.setListener(new HomePlaylistSelectListener(this));
        }
    }

    /**
     * Assumes the create entry is last. With [A, B, create], adding C at index size() - 1 = 2
     * gives [A, B, C, create]. A null playlist only triggers a redraw.
     */
    public void addPlaylist(Playlist playlist) {
        if (playlist != null) {
            // insert before the "add playlist" item so it stays last
            playlists.add(playlists.size() - 1, playlist);
        }

        refreshAdapters();
    }

    /**
     * Removes the first entry equal to playlist, if there is one. Both adapters are told to redraw
     * either way.
     */
    public void removePlaylist(Playlist playlist) {
        if (playlist != null) {
            playlists.remove(playlist);
        }

        refreshAdapters();
    }

    public void refreshAdapters() {
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when loadContent never ran. Clearing it empties the list the playlist adapter was
        // built on.
        if (playlists != null) {
            playlists.clear();
        }

        addItem = null;
    }
}
