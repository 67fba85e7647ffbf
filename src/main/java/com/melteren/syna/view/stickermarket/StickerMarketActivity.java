/*
 * Shows the sticker market: a banner fragment over the top fifth of the screen, and below it a
 * swipeable four-tab pager driven by a tab strip. Tabs 0 to 2 show StickerListFragment instances
 * built with their tab index, and tab 3 shows a CategoriesFragment. Each fragment is created once
 * and then cached in a field. Picks made in those fragments come back through the listener
 * methods, which open the details or category activity with the id as a string extra. Each
 * creation of the activity also starts a background thread running InstallDefaultStickersTask.
 */
package com.melteren.syna.view.stickermarket;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Display;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.melteren.syna.R;
import com.melteren.syna.view.components.pager.CachedFragmentPagerAdapter;
import mobi.melteren.ott.core.text.FontSpan;

public class StickerMarketActivity extends FragmentActivity implements CategoriesFragment.CategoriesListener,
        StickerListFragment.StickerListListener {
    private ActionBar actionBar;
    private TopBannerFragment topBanner;
    private PagerSlidingTabStrip tabStrip;
    private MarketPagerAdapter tabsAdapter;
    private ViewPager viewPager;

    /**
     * Looks up the tab name by position in the sticker_market_tabs array and wraps the whole
     * string in a Roboto-Regular FontSpan. The array needs at least as many entries as getCount
     * returns, or this throws ArrayIndexOutOfBoundsException.
     */
    private CharSequence getTabTitle(int position) {
        String[] tabsTitles = getResources().getStringArray(R.array.sticker_market_tabs);
        SpannableString title = new SpannableString(tabsTitles[position]);
        title.setSpan(new FontSpan(StickerMarketActivity.this, "Roboto-Regular.ttf"), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return title;
    }

    /**
     * Filled lazily by MarketPagerAdapter.getItem, so each tab position gets the same fragment
     * instance every time it is asked for.
     */
    private StickerListFragment newFragment;
    private StickerListFragment topFragment;
    private StickerListFragment freeFragment;
    private CategoriesFragment categoriesFragment;

    /**
     * Sizes the top frame to the full screen width and 20% of the screen height, using integer
     * math: a screen 1920 pixels tall gives 20*1920/100 = 384 pixels. The new RelativeLayout
     * params replace the frame's old ones outright, so margins or rules set in the layout file are
     * lost.
     */
    private void resizeTopFrame() {
        final FrameLayout topFrame = (FrameLayout) findViewById(R.id.top_frame);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        int heightPercent = 20;
        int newHeight = (heightPercent * screenHeight) / 100;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, newHeight);

        topFrame.setLayoutParams(params);
    }

    @Override
    public void openStickerDetails(String packageId) {
        Intent intent = new Intent(getApplicationContext(), StickerDetailsActivity.class);
        // The key must match the one StickerDetailsActivity reads in onCreate.
        intent.putExtra("StickerDetailsActivity.KEY_PACKAGE_ID", packageId);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }


    @Override
    public void openCategory(String categoryId) {
        Intent intent = new Intent(getApplicationContext(), StickerCategoryListActivity.class);
        intent.putExtra("StickerCategoryListActivity.KEY_CATEGORY_ID", categoryId);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sticker_market_activity);

        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_image_filter_vintage);
        actionBar.setTitle(R.string.sticker_market);

        topBanner = new TopBannerFragment();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The banner goes through the platform FragmentManager, while the tab pages use the
        // support manager from getSupportFragmentManager.
        fragmentTransaction.replace(R.id.top_frame, topBanner);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

        // Must run after setContentView so that findViewById can find the top frame.
        resizeTopFrame();

        tabsAdapter = new MarketPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(tabsAdapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);

        // Started on every creation, so the work stays off the main thread.
        new Thread(new InstallDefaultStickersTask(this)).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                overridePendingTransition(0, 0);
                result = true;
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    public enum MarketTab {
        New,
        Top,
        Free,
        Categories
    }

    public class MarketPagerAdapter extends CachedFragmentPagerAdapter {

        public MarketPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow MarketTab order, and getCount counts the same constants, so these
            // cases cover every position the pager requests.
            switch (position) {
                case 0: {
                    if (newFragment == null)
                        newFragment = new StickerListFragment(0);
                    return newFragment;
                }
                case 1: {
                    if (topFragment == null)
                        topFragment = new StickerListFragment(1);
                    return topFragment;
                }
                case 2: {
                    if (freeFragment == null)
                        freeFragment = new StickerListFragment(2);
                    return freeFragment;
                }
                case 3: {
                    if (categoriesFragment == null)
                        categoriesFragment = new CategoriesFragment(3);
                    return categoriesFragment;
                }
                // Reached only for a position outside 0 to 3. It returns the New-tab field,
                // creating it with the no-argument constructor if it is still null.
                default: {
                    if (newFragment == null)
                        newFragment = new StickerListFragment();
                    return newFragment;
                }
            }
        }

        @Override
        public int getCount() {
            // Four pages, one per MarketTab constant. Adding a constant adds a page, which then
            // needs its own case in getItem and a title in the tab array.
            return MarketTab.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return StickerMarketActivity.this.getTabTitle(position);
        }
    }
}
