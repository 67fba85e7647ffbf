/*
 * Keeps a map from position to fragment for the pages the pager currently holds. Every fragment
 * the base adapter creates or restores in instantiateItem is recorded here, and destroyItem drops
 * it before the base adapter detaches it. Subclasses still supply getItem and getCount.
 */
package com.melteren.syna.view.components.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class CachedFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position, and it only holds positions between their instantiateItem and
     * destroyItem calls, so a lookup for a page that is not held gives null.
     */
    private SparseArray<Fragment> fragments;
  
    public CachedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new SparseArray<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment =  (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }
    
    
}
