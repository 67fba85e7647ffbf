/*
 * Drives the sticker market, opened as the second entry of the More list. It covers the listing, a
 * pack's details screen with download and install, a category's pack list, and the message shown
 * when the market is unreachable. signIn stores a username and password before each test, and
 * openMarket waits for the first load. Whether a pack is installed is checked through
 * StickerPackRepository by its id.
 */
package com.melteren.syna.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.stickermarket.CategoriesFragment;
import com.melteren.syna.view.stickermarket.StickerCategoryListActivity;
import com.melteren.syna.view.stickermarket.StickerDetailsActivity;
import com.melteren.syna.view.stickermarket.StickerMarketActivity;

import mobi.melteren.ott.core.model.database.stickerpack.StickerPackRepository;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sticker market's tabs and categories from the sticker server stand-in, a pack's download and install, the default pack. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerMarketTest {

    Host host;

    @Before
    public void signIn() {
        host = new Host();
        UserPreferences.getInstance(host.app()).setUsername("989121110003");
        UserPreferences.getInstance(host.app()).setPassword("4711");
    }

    private Host openMarket() {
        host.start(new Intent(host.app(), MoreActivity.class)).pick("list", 1);
        assertTrue(host.top() instanceof StickerMarketActivity);
        host.waitFor(1500);
        return host;
    }

    @Test
    public void packIsDownloadedAndInstalled() {
        openMarket();
        // Opening the market alone leaves pack 300 installed, before any download is made.
        assertTrue("the default pack", StickerPackRepository.exists(host.app(), "300"));
        assertEquals(12, ((ListView) host.view("sticker_listView")).getCount());
        assertTrue(host.screen().contains("Silly Words"));

        // The first listed pack opens its details. Pack 311 must not exist until the download
        // button is used; after that the button reads Installed and is disabled.
        host.pick("sticker_listView", 0);
        assertTrue(host.top() instanceof StickerDetailsActivity);
        host.waitFor(1000);
        assertTrue(host.screen(), host.screen().contains("[sticker_title_textView] Silly Words"));
        assertFalse(StickerPackRepository.exists(host.app(), "311"));
        host.tap("sticker_download_button");
        host.waitFor(2000);
        assertTrue(StickerPackRepository.exists(host.app(), "311"));
        assertTrue(host.screen(), host.screen().contains("[sticker_download_button] Installed (disabled)"));
        host.tap("sticker_close_button");
        assertTrue(host.top() instanceof StickerMarketActivity);
    }

    @Test
    public void categoryListsItsPacks() {
        openMarket();
        ((ViewPager) host.view("pager")).setCurrentItem(3);
        host.waitFor(1000);
        assertTrue(host.screen().contains("Animals"));
        ListView categories = null;
        for (Fragment tab : ((StickerMarketActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof CategoriesFragment) {
                categories = (ListView) tab.getView().findViewById(com.melteren.syna.R.id.sticker_listView);
            }
        }
        assertEquals(3, categories.getCount());
        // Clicking the first category opens its own list screen, which shows four packs.
        shadowOf(categories).performItemClick(0);
        host.waitFor(1000);
        assertTrue(host.top() instanceof StickerCategoryListActivity);
        assertEquals(4, ((ListView) host.view("sticker_listView")).getCount());
    }

    @Test
    public void unreachableMarketSaysSo() {
        // The address is restored in finally, so a failing assert does not leave later tests using
        // the changed address.
        String url = System.getProperty("syna.sticker.url");
        System.setProperty("syna.sticker.url", "http://127.0.0.1:9");
        try {
            openMarket();
            assertTrue(host.screen().contains("The sticker market cannot be reached."));
        } finally {
            System.setProperty("syna.sticker.url", url);
        }
    }
}
