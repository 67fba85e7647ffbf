package mobi.melteren.ott.core.phone;

import android.content.Context;

import com.melteren.syna.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melteren.ott.core.phone.exception.ServiceException;

/**
 * Phone number and country helper: the countries with their calling codes ("0098") and flags, the
 * rules a number must pass, and the form the web service knows a number by ("989121234567").
 */
public class PhoneNumberHelper {

    /**
     * name|calling code|ISO code|digits after the code (n or min-max)|leading digits of the mobile
     * numbers, where known. Where countries share a code, the first row holds it.
     */
    private static final String[] COUNTRIES = {
            "Andorra|376|ad|6-9", "United Arab Emirates|971|ae|8-9|5", "Afghanistan|93|af|9|7",
            "Antigua and Barbuda|1268|ag|7", "Albania|355|al|8-9", "Armenia|374|am|8", "Angola|244|ao|9",
            "Antarctica|672|aq|6", "Argentina|54|ar|10-11", "American Samoa|1684|as|7", "Austria|43|at|4-13",
            "Australia|61|au|9|4", "Aruba|297|aw|7", "Azerbaijan|994|az|9", "Bosnia and Herzegovina|387|ba|8-9",
            "Barbados|1246|bb|7", "Bangladesh|880|bd|10|1", "Belgium|32|be|8-9", "Burkina Faso|226|bf|8",
            "Bulgaria|359|bg|8-9", "Bahrain|973|bh|8", "Burundi|257|bi|8", "Benin|229|bj|8-10", "Bermuda|1441|bm|7",
            "Brunei|673|bn|7", "Bolivia|591|bo|8", "Brazil|55|br|10-11", "Bahamas|1242|bs|7", "Bhutan|975|bt|7-8",
            "Botswana|267|bw|7-8", "Belarus|375|by|9", "Belize|501|bz|7", "Congo (DRC)|243|cd|9",
            "Central African Republic|236|cf|8", "Switzerland|41|ch|9", "Cote d'Ivoire|225|ci|8-10",
            "Cook Islands|682|ck|5", "Chile|56|cl|9", "Cameroon|237|cm|8-9", "China|86|cn|10-11|1",
            "Colombia|57|co|10|3", "Costa Rica|506|cr|8", "Cuba|53|cu|8", "Cape Verde|238|cv|7",
            "Christmas Island|61|cx|9|4", "Cyprus|357|cy|8", "Czech Republic|420|cz|9", "Germany|49|de|6-11|15,16,17",
            "Djibouti|253|dj|8", "Denmark|45|dk|8", "Dominica|1767|dm|7", "Dominican Republic|1809|do|7",
            "Algeria|213|dz|8-9", "Ecuador|593|ec|8-9", "Estonia|372|ee|7-8", "Egypt|20|eg|9-10|1", "Eritrea|291|er|7",
            "Spain|34|es|9|6,7", "Ethiopia|251|et|9", "Finland|358|fi|5-12", "Fiji|679|fj|7",
            "Falkland Islands|500|fk|5", "Micronesia|691|fm|7", "Faroe Islands|298|fo|6", "France|33|fr|9|6,7",
            "Gabon|241|ga|7-8", "Grenada|1473|gd|7", "Georgia|995|ge|9", "French Guiana|594|gf|9", "Ghana|233|gh|9",
            "Gibraltar|350|gi|8", "Greenland|299|gl|6", "Gambia|220|gm|7", "Guinea|224|gn|8-9",
            "Guadeloupe|590|gp|9", "Equatorial Guinea|240|gq|9", "Greece|30|gr|10|69", "Guatemala|502|gt|8",
            "Guam|1671|gu|7", "Guinea-Bissau|245|gw|7-9", "Guyana|592|gy|7", "Hong Kong|852|hk|8",
            "Honduras|504|hn|8", "Croatia|385|hr|8-9", "Haiti|509|ht|8", "Hungary|36|hu|8-9", "Indonesia|62|id|9-12",
            "Ireland|353|ie|7-9", "Israel|972|il|8-9|5", "India|91|in|10|6,7,8,9",
            "British Indian Ocean Territory|246|io|7", "Iraq|964|iq|10|7", "Iran|98|ir|10|9", "Iceland|354|is|7",
            "Italy|39|it|6-11|3", "Jamaica|1876|jm|7", "Jordan|962|jo|8-9", "Japan|81|jp|9-10", "Kenya|254|ke|9",
            "Kyrgyzstan|996|kg|9", "Cambodia|855|kh|8-9", "Kiribati|686|ki|5-8", "Comoros|269|km|7",
            "Saint Kitts and Nevis|1869|kn|7", "North Korea|850|kp|6-10", "South Korea|82|kr|9-10",
            "Kuwait|965|kw|8", "Cayman Islands|1345|ky|7", "Russia|7|ru|10|9", "Kazakhstan|7|kz|10",
            "Laos|856|la|8-10", "Lebanon|961|lb|7-8", "Liechtenstein|423|li|7", "Sri Lanka|94|lk|9",
            "Liberia|231|lr|7-9", "Lesotho|266|ls|8", "Lithuania|370|lt|8", "Luxembourg|352|lu|4-11",
            "Latvia|371|lv|8", "Libya|218|ly|9", "Morocco|212|ma|9", "Monaco|377|mc|8-9", "Moldova|373|md|8",
            "Montenegro|382|me|8", "Madagascar|261|mg|9", "Marshall Islands|692|mh|7", "North Macedonia|389|mk|8",
            "Mali|223|ml|8", "Myanmar|95|mm|7-10", "Mongolia|976|mn|8", "Macau|853|mo|8",
            "Northern Mariana Islands|1670|mp|7", "Martinique|596|mq|9", "Mauritania|222|mr|8",
            "Montserrat|1664|ms|7", "Malta|356|mt|8", "Mauritius|230|mu|7-8", "Maldives|960|mv|7",
            "Malawi|265|mw|7-9", "Mexico|52|mx|10", "Malaysia|60|my|9-10", "Mozambique|258|mz|8-9",
            "Namibia|264|na|8-9", "New Caledonia|687|nc|6", "Niger|227|ne|8", "Norfolk Island|672|nf|6",
            "Nigeria|234|ng|8-10", "Nicaragua|505|ni|8", "Netherlands|31|nl|9|6", "Norway|47|no|8",
            "Nepal|977|np|8-10", "Nauru|674|nr|7", "Niue|683|nu|4", "New Zealand|64|nz|8-10", "Oman|968|om|8",
            "Panama|507|pa|7-8", "Peru|51|pe|8-9", "French Polynesia|689|pf|6-8", "Papua New Guinea|675|pg|7-8",
            "Philippines|63|ph|10", "Pakistan|92|pk|10|3", "Poland|48|pl|9", "Saint Pierre and Miquelon|508|pm|6",
            "Puerto Rico|1787|pr|7", "Palestine|970|ps|8-9", "Portugal|351|pt|9", "Palau|680|pw|7",
            "Paraguay|595|py|9", "Qatar|974|qa|8", "Reunion|262|re|9", "Romania|40|ro|9", "Serbia|381|rs|8-9",
            "Rwanda|250|rw|9", "Saudi Arabia|966|sa|9|5", "Solomon Islands|677|sb|5-7", "Seychelles|248|sc|7",
            "Sudan|249|sd|9", "Sweden|46|se|7-9", "Singapore|65|sg|8", "Saint Helena|290|sh|4-5",
            "Slovenia|386|si|8", "Slovakia|421|sk|9", "Sierra Leone|232|sl|8", "San Marino|378|sm|6-10",
            "Senegal|221|sn|9", "Somalia|252|so|7-9", "Suriname|597|sr|6-7", "Sao Tome and Principe|239|st|7",
            "El Salvador|503|sv|8", "Syria|963|sy|8-9", "Eswatini|268|sz|8", "Turks and Caicos Islands|1649|tc|7",
            "Chad|235|td|8", "Togo|228|tg|8", "Thailand|66|th|8-9", "Tajikistan|992|tj|9", "Tokelau|690|tk|4",
            "Timor-Leste|670|tl|7-8", "Turkmenistan|993|tm|8", "Tunisia|216|tn|8", "Tonga|676|to|5-7",
            "Turkey|90|tr|10|5", "Trinidad and Tobago|1868|tt|7", "Tuvalu|688|tv|5-6", "Taiwan|886|tw|8-9",
            "Tanzania|255|tz|9", "Ukraine|380|ua|9", "Uganda|256|ug|9", "United Kingdom|44|gb|10|7",
            "United States|1|us|10", "Uruguay|598|uy|8", "Uzbekistan|998|uz|9",
            "Saint Vincent and the Grenadines|1784|vc|7", "Venezuela|58|ve|10", "British Virgin Islands|1284|vg|7",
            "U.S. Virgin Islands|1340|vi|7", "Vietnam|84|vn|9-10", "Vanuatu|678|vu|5-7",
            "Wallis and Futuna|681|wf|6", "Samoa|685|ws|5-7", "Yemen|967|ye|7-9", "South Africa|27|za|9",
            "Zambia|260|zm|9", "Zimbabwe|263|zw|5-10"};

    private static PhoneNumberHelper instance;

    private final List<String> names = new ArrayList<String>();
    private final Map<String, String[]> byName = new HashMap<String, String[]>();
    private final Map<String, String[]> byCode = new HashMap<String, String[]>();

    private PhoneNumberHelper() {
        for (String row : COUNTRIES) {
            String[] country = row.split("\\|");
            names.add(country[0]);
            byName.put(country[0], country);
            if (!byCode.containsKey(country[1])) {
                byCode.put(country[1], country);
            }
        }
        Collections.sort(names);
    }

    public static synchronized PhoneNumberHelper getInstance() {
        if (instance == null) {
            instance = new PhoneNumberHelper();
        }
        return instance;
    }

    public List<String> getCountryNames() {
        return names;
    }

    /** The calling code of the country as dialled from abroad, e.g. "0098"; null if unknown. */
    public String getCountryCode(String name) {
        String[] country = byName.get(name);
        return country == null ? null : "00" + country[1];
    }

    public String getCountryName(String code) {
        String[] country = code == null ? null : byCode.get(code.replaceFirst("^00", ""));
        return country == null ? null : country[0];
    }

    /** The calling code ("0098") a number given with its code ("00989121234567") starts with; null if none. */
    public String getCodeForNumber(String number) {
        String digits = number.startsWith("00") ? number.substring(2) : number;
        for (int i = Math.min(4, digits.length()); i > 0; i--) {
            if (byCode.containsKey(digits.substring(0, i))) {
                return "00" + digits.substring(0, i);
            }
        }
        return null;
    }

    /** The flag drawable of the country with this code, or -1 when there is none. */
    public int getFlagResource(String code) {
        String[] country = code == null ? null : byCode.get(code.replaceFirst("^00", ""));
        try {
            return country == null ? -1 : R.drawable.class.getField("large_flag_" + country[2]).getInt(null);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    /** The calling code ("0098") of the country with this ISO code ("IR"); null if unknown. */
    public String resolveCountryCode(Context context, String isoCode) {
        for (String[] country : byName.values()) {
            if (country[2].equalsIgnoreCase(isoCode)) {
                return "00" + country[1];
            }
        }
        return null;
    }

    /**
     * Checks a number given with its calling code, e.g. "00989121234567"; throws ServiceException
     * 1 for characters other than digits, 3 for an unknown code, 2 for a wrong length and 4 for a
     * number that is not a mobile number of its country.
     */
    public void validateNumber(String number) throws ServiceException {
        validateNumber(number, true);
    }

    /** As validateNumber(String); with mobile false a number of any kind in its country passes. */
    private void validateNumber(String number, boolean mobile) throws ServiceException {
        if (!number.matches("[0-9]+")) {
            throw new ServiceException(1);
        }
        String digits = number.startsWith("00") ? number.substring(2) : number;
        String[] country = null;
        for (int i = Math.min(4, digits.length()); i > 0 && country == null; i--) {
            country = byCode.get(digits.substring(0, i));
        }
        if (country == null) {
            throw new ServiceException(3);
        }
        String national = digits.substring(country[1].length());
        String[] length = country[3].split("-");
        if (national.length() < Integer.parseInt(length[0])
                || national.length() > Integer.parseInt(length[length.length - 1])) {
            throw new ServiceException(2);
        }
        if (national.startsWith("0") || mobile && country.length > 4 && !national.matches("(" + country[4].replace(',', '|') + ").*")) {
            throw new ServiceException(4);
        }
    }

    /**
     * The number in the form the web service knows it by: its digits, from the calling code on. A
     * national number ("09121234567") is one of the user's country.
     */
    public String formatNumber(Context context, String number) {
        String digits = number.replaceAll("[^0-9]", "");
        digits = digits.matches("0[1-9].*") ? normalizeNumber(context, digits) : digits;
        return digits.startsWith("00") ? digits.substring(2) : digits;
    }

    /** The key of the number at the web service, the same as formatNumber. */
    public String toServiceKey(Context context, String number) {
        return formatNumber(context, number);
    }

    /** The SIP address to call a number on the app's own network: its web-service key at the SIP domain. */
    public String getOnNetSipAddress(Context context, String number) {
        return "sip:" + formatNumber(context, number) + "@" + mobi.melteren.ott.core.CallHistory.getServerAddress();
    }

    /** The SIP address to call a number off the network: the number with its calling code, for the gateway. */
    public String getOffNetSipAddress(Context context, String number) {
        return "sip:00" + formatNumber(context, number) + "@" + mobi.melteren.ott.core.CallHistory.getServerAddress();
    }

    /** The calling code ("0098") of the country a number ("00989121234567") belongs to; null if none. */
    public String findCallingCode(String number) {
        String digits = number.replaceAll("[^0-9]", "").replaceFirst("^00", "");
        for (int i = Math.min(4, digits.length()); i > 0; i--) {
            if (byCode.containsKey(digits.substring(0, i))) {
                return "00" + digits.substring(0, i);
            }
        }
        return null;
    }

    /** The phone number of a SIP user name: a national number as it is, an international one with "00". */
    public String toPhoneNumber(String userName) {
        if (userName == null) {
            return null;
        }
        String digits = userName.replaceAll("[^0-9]", "");
        return digits.startsWith("0") ? digits : "00" + digits;
    }

    /**
     * The party a chat server user ("989121234567") is known by: "00989121234567". Names that are
     * not numbers, such as rooms, stay as they are.
     */
    public String toContactId(String name) {
        return name.matches("[0-9]+") && !name.startsWith("00") ? "00" + name : name;
    }

    /** The chat server user of a party ("00989121234567"): "989121234567", the inverse of toContactId. */
    public String toUsername(Context context, String party) {
        return party.startsWith("00") ? party.substring(2) : party;
    }

    /** The party of a chat opened with a number: the number as normalizeNumber gives it. */
    public String resolveParty(Context context, String number) {
        return normalizeNumber(context, number);
    }

    /**
     * A number as the device stores it ("+98 912 123 4567", "0912 123 4567") as a party:
     * "00989121234567". A number without its calling code is taken as one of the user's country.
     */
    public String normalizeNumber(Context context, String number) {
        String digits = number.replaceAll("[^0-9]", "");
        if (number.trim().startsWith("+")) {
            return "00" + digits;
        }
        String country = mobi.melteren.ott.core.model.preferences.UserPreferences.getInstance(context).getCountryCode();
        if (digits.startsWith("00") || country == null) {
            return digits;
        }
        return country + (digits.startsWith("0") ? digits.substring(1) : digits);
    }

    /**
     * Checks a number as the user gave it: without its calling code it is taken as one of the
     * user's country, a user at the app's own SIP domain by its user part; throws ServiceException
     * 5 when no calling code can be found, else as validateNumber(String), but a number to call
     * or chat with need not be a mobile one.
     */
    public void validateNumber(Context context, String number) throws ServiceException {
        String party = isOnNetNumber(number) ? toOnNetNumber(number) : normalizeNumber(context, number);
        if (!party.startsWith("00")) {
            throw new ServiceException(5);
        }
        validateNumber(party, false);
    }

    /**
     * The number of a tel or sip address ("+98 912 123 4567", "989121234567@host"): a user at the
     * app's own SIP domain stays as that address, anything else becomes a party number.
     */
    public String extractNumber(Context context, String address) {
        if (isOnNetNumber(address)) {
            return address;
        }
        String user = address.contains("@") ? address.substring(0, address.indexOf('@')) : address;
        return normalizeNumber(context, user);
    }

    /** Whether an address is a user at the app's own SIP domain. */
    public boolean isOnNetNumber(String address) {
        return address.endsWith("@" + mobi.melteren.ott.core.CallHistory.getServerAddress());
    }

    /** The party of a user at the app's own SIP domain. */
    public String toOnNetNumber(String address) {
        return toContactId(address.substring(0, address.indexOf('@')));
    }

    /** The name a file has at the file server: the last part of its URL. */
    public String buildFileName(Context context, String fileUrl) {
        return android.net.Uri.parse(fileUrl).getLastPathSegment();
    }
}
