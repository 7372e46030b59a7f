/*
 * Serves a fixed list of fragments as ViewPager pages: a page's position is its list index, and
 * the page count is the list's size.
 */
package br.aldarel.musicplayer.musicas.mp3.abtractclass.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = FragmentListPagerAdapter.class.getSimpleName();
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm,
                                    ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, so later changes to it show up in getItem and
        // getCount.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // Removes the page view from the pager.
    @Override
    public void destroyItem(View container, int position, Object object) {
        // Any exception from the cast or the removal is printed and goes no further.
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
