/*
 * Opens Credits from the More list for a freshly registered account with a stored credit of "1.5",
 * then checks the shown balance against the web service. The tests cover a refresh, a voucher PIN,
 * and a refresh with the service out of reach. Toasts are read through MoreTest, error dialogs
 * through RatesTest, and outside intents from host.outside.
 */
package com.melteren.syna.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.more.credit.CreditsActivity;

import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The balance, its refresh from the web-service stand-in, and a voucher PIN the billing stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreditsTest {

    /**
     * Set anew by openCredits before each test.
     */
    Host host;

    @Before
    public void openCredits() throws Exception {
        host = new Host();
        // Registering stores real credentials, so the refresh and voucher requests reach the
        // service as this number.
        Account.register(host.app(), "989121110002");
        UserPreferences.getInstance(host.app()).setCredit("1.5");
        host.start(new Intent(host.app(), MoreActivity.class)).pick("list", 3);
        assertTrue(host.top() instanceof CreditsActivity);
    }

    private String balance() {
        return ((TextView) host.view("balance_textView")).getText().toString();
    }

    @Test
    public void balanceIsShownAndRefreshed() {
        // The stored 1.5 is shown as "45,000"; after the refresh, both the screen and the stored
        // credit read zero and a toast confirms it.
        assertEquals("45,000", balance());
        host.menu("action_refresh_credits");
        host.waitFor(1500);
        assertEquals("0", balance());
        assertEquals("0.0", UserPreferences.getInstance(host.app()).getCredit());
        assertEquals("Your current credit has been updated.", MoreTest.toast());

        // Buying a voucher leaves the app with a VIEW intent to a local address.
        host.tap("buyVoucherLayout");
        Intent site = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().startsWith("http://127.0.0.1"));
    }

    @Test
    public void voucherPinIsRefusedUnpaid() {
        host.tap("insertVoucherLayout");
        // OK stays disabled until a PIN is typed, and a 14-digit one enables it.
        assertFalse(host.view("dialogButtonOK").isEnabled());
        host.type("editText1", "12345678901234");
        assertTrue(host.view("dialogButtonOK").isEnabled());
        host.tap("dialogButtonOK");
        host.waitFor(1500);
        String refused = RatesTest.errorShown(host);
        // The refusal message must name the PIN that was sent.
        assertTrue(refused, refused.contains("12345678901234 was not accepted"));
        assertEquals("0", balance());
    }

    @Test
    public void refreshWithoutTheServerSaysSo() {
        // The service URL is read from a system property. Pointing it at port 9 on localhost makes
        // the refresh fail, and the finally block restores the old value so later tests reach the
        // service again.
        String url = System.getProperty("syna.webservice.url");
        System.setProperty("syna.webservice.url", "http://127.0.0.1:9");
        try {
            host.menu("action_refresh_credits");
            host.waitFor(1500);
            // The network error text is shown, and the balance keeps the value it had before.
            assertEquals(host.app().getString(com.melteren.syna.R.string.error_network_solution), RatesTest.errorShown(host));
            assertEquals("45,000", balance());
        } finally {
            System.setProperty("syna.webservice.url", url);
        }
    }
}
