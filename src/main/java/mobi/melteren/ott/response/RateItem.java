package mobi.melteren.ott.response;

/**
 * One call rate of the web service's rates answer: the destination's prefix code, its title and
 * subtitle, and the rate per minute as a decimal string. Rates sort by title, then by code.
 */
public class RateItem implements Comparable<RateItem> {

    private final String code;
    private final String title;
    private final String subtitle;
    private final String amount;

    public RateItem(String code, String title, String subtitle, String amount) {
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public int compareTo(RateItem other) {
        int byTitle = title.compareTo(other.title);
        return byTitle != 0 ? byTitle : code.compareTo(other.code);
    }
}
