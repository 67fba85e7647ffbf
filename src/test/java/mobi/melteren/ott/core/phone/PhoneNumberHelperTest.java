/*
 * Checks PhoneNumberHelper's singleton against fixed cases: the error codes validateNumber gives
 * by input, the key that formatNumber and toServiceKey build, and its country table of codes,
 * names and flag resources. refusal turns a ServiceException into its code and a passing number
 * into 0.
 */
package mobi.melteren.ott.core.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import mobi.melteren.ott.core.phone.exception.ServiceException;

import org.junit.Test;

/** The number rules and the country data registration rests on. */
public class PhoneNumberHelperTest {

    private final PhoneNumberHelper phones = PhoneNumberHelper.getInstance();

    private int refusal(String number) {
        try {
            phones.validateNumber(number);
            return 0;
        } catch (ServiceException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void numbersAreRefusedByRule() {
        // A letter gives 1, an unknown country code 3, a length too short or too long 2, and 0098
        // followed by 8 or 0 gives 4.
        assertEquals(1, refusal("0098912a234567"));
        assertEquals(3, refusal("00999123456789"));
        assertEquals(2, refusal("0098912123"));
        assertEquals(2, refusal("009891212345678"));
        assertEquals(4, refusal("00988123456789"));
        assertEquals(4, refusal("00980123456789"));
        assertEquals(0, refusal("00989121234567"));
        assertEquals(0, refusal("0012125551234"));
        // A code of four digits (Antigua, 1268) wins over its first digit (United States, 1).
        assertEquals(2, refusal("00126846412345"));
        // The same code with one digit fewer passes, so the length is judged against the
        // four-digit code.
        assertEquals(0, refusal("0012684641234"));
    }

    @Test
    public void theNumberKeyIsTheSameForRegisterAndVerify() {
        // The key drops the leading "00" of the full number; no separate country code is needed.
        assertEquals("989121234567", phones.formatNumber(null, "0098" + "9121234567"));
        // Register and verify must reach the server under one key.
        assertEquals(phones.formatNumber(null, "00989121234567"), phones.toServiceKey(null, "00989121234567"));
    }

    @Test
    public void countriesHaveCodesAndFlags() {
        // The table lists 224 countries, and a name round-trips through getCountryCode and
        // getCountryName.
        assertEquals(224, phones.getCountryNames().size());
        assertEquals("Iran", phones.getCountryName(phones.getCountryCode("Iran")));
        assertEquals("0098", phones.getCountryCode("Iran"));
        assertEquals("Russia", phones.getCountryName("007"));
        // A region code resolves to its dialling prefix, and null gives null.
        assertEquals("0044", phones.resolveCountryCode(null, "GB"));
        assertEquals(null, phones.resolveCountryCode(null, null));
        assertNotEquals(-1, phones.getFlagResource("0098"));
        assertNotEquals(phones.getFlagResource("0098"), phones.getFlagResource("0044"));
        // An unknown code gives -1, and the loop below demands a flag for every listed country.
        assertEquals(-1, phones.getFlagResource("00999"));
        for (String name : phones.getCountryNames()) {
            if (phones.getFlagResource(phones.getCountryCode(name)) == -1) {
                fail(name + " has no flag");
            }
        }
    }
}
