/*
 * Checks which fragment the main pager shows after registration, after paging, and after a start
 * intent that names a page. page searches the fragment manager for a fragment whose view is a
 * child of the pager and lines up with the pager's scroll position. The first test visits every
 * pager position and then leaves through More's exit. The second starts MainActivity twice with
 * the page extra.
 */
package com.melteren.syna.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.contacts.ContactsFragment;
import com.melteren.syna.view.dialer.DialpadFragment;
import com.melteren.syna.view.logs.LogsTabsFragment;
import com.melteren.syna.view.more.MoreActivity;
import com.melteren.syna.view.registeration.registerationresult.RegistrationResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screen after registration, its pages, the page JOB_VALUE names, More and its exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    /** The fragment of the page the pager shows. */
    private static Fragment page(Host host) {
        // Returns null when no attached fragment's view lines up with the current scroll, and the
        // tests treat that as a failure.
        ViewPager pager = (ViewPager) host.view("pager");
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getView() != null && fragment.getView().getParent() == pager
                    && pager.indexOfChild(fragment.getView()) >= 0 && isCurrent(pager, fragment)) {
                return fragment;
            }
        }
        return null;
    }

    private static boolean isCurrent(ViewPager pager, Fragment fragment) {
        // The shown page starts exactly where the pager has scrolled. If pages are 720 px wide
        // (360dp at xhdpi), page 2 has left 1440 and is current when scrollX is 1440.
        return fragment.getView().getLeft() - pager.getScrollX() == 0;
    }

    @Test
    public void registrationOpensTheMainScreenWhosePagesAndMoreOpenAndMoreExitCloses() {
        Host host = new Host();
        // Starts at the registration result screen; next_button must lead to MainActivity on the
        // contacts page.
        host.start(new Intent(host.app(), RegistrationResultActivity.class));
        host.tap("next_button");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(page(host) instanceof ContactsFragment);
        // Expected fragment class for each position; for null entries the test checks only that
        // the shown fragment is resumed.
        Class<?>[] pages = {ContactsFragment.class, DialpadFragment.class, null, LogsTabsFragment.class, null};
        ViewPager pager = (ViewPager) host.view("pager");
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i, false);
            host.settle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue("page " + i, page(host) != null && page(host).isResumed());
            if (pages[i] != null) {
                assertTrue("page " + i, pages[i].isInstance(page(host)));
            }
        }

        // In More, list item 5 and then OK in the exit dialog must leave no activity at all.
        host.menu("action_more");
        assertTrue(host.top() instanceof MoreActivity);
        host.pick("list", 5);
        host.tap("exitDialogButtonOK");
        assertNull(host.top());
    }

    @Test
    public void jobValueChoosesThePage() {
        Host host = new Host();
        // The page is chosen by the JOB_VALUE extra, and PAGE_LOGS must show the logs fragment.
        host.start(new Intent(host.app(), MainActivity.class)
                .putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", MainActivity.PAGE_LOGS));
        assertTrue(page(host) instanceof LogsTabsFragment);
        // The static backFromConversation flag is set before a second start with CLEAR_TOP, which
        // must then show the dialer page.
        MainActivity.backFromConversation = true;
        host.start(new Intent(host.app(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", MainActivity.PAGE_DIALER));
        assertTrue(page(host) instanceof DialpadFragment);
    }
}
