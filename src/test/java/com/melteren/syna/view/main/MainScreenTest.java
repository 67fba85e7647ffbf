package com.melteren.syna.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.registeration.registerationresult.RegistrationResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** B1: the main screen after registration, its pages, More and its exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void registrationHandsOverToTheMainScreenWithItsPages() throws Exception {
        Host host = new Host().launch();
        host.start(new Intent(host.app(), RegistrationResultActivity.class));
        host.tap("next_button");
        assertTrue(host.top() instanceof MainActivity);
        ViewPager pager = (ViewPager) host.view("pager");
        assertEquals(MainActivity.PAGE_CONTACTS, pager.getCurrentItem());
        System.out.println(host.screen());
        host.screenshot("/tmp/main1.png");
    }
}
