/*
 * Base for the app's screens: it inflates a subclass's view, then on the first onStart reads the
 * id and name from the arguments and asks the subclass to load its content. Since onStart follows
 * onCreateView, loadContent can use rootView. findFragment and replaceFragment use the id and name
 * that readArguments stored.
 */
package br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.StringUtils;

public abstract class DBFragment extends Fragment {

    public static final String TAG = DBFragment.class.getSimpleName();
    public View rootView;
    /**
     * Set by readArguments; getInt gives 0 when "id_fragment" is missing, which sends findFragment
     * to the name instead.
     */
    public int fragmentId;
    public String fragmentName;

    private boolean initialized;
    private boolean reloadOnStart;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void loadContent();

    /**
     * Removes this fragment and, in the same transaction, shows the fragment found by
     * findFragment; when none is found, only the removal is committed.
     */
    public void replaceFragment(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        Fragment oldFragment = findFragment(activity);
        if (oldFragment != null) {
            transaction.show(oldFragment);
        }
        transaction.commit();
    }

    // Looks the fragment up by its id, or by its name when no id was given.
    public Fragment findFragment(FragmentActivity activity) {
        Fragment oldFragment = null;

        // An id of 0 or less counts as unset; when both the id and the name are unset, the result
        // is null.
        if (fragmentId > 0) {
            oldFragment = activity.getSupportFragmentManager().findFragmentById(fragmentId);
        } else if (!StringUtils.isEmpty(fragmentName)) {
            oldFragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentName);
        }
        return oldFragment;
    }

    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            fragmentName = bundle.getString("name_fragment");
            fragmentId = bundle.getInt("id_fragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Arguments and content load once, on the first start; later starts call loadContent again
        // only when reloadOnStart is true.
        if (!initialized) {
            initialized = true;

            readArguments();
            loadContent();
        } else if (reloadOnStart) {
            loadContent();
        }
    }
}
