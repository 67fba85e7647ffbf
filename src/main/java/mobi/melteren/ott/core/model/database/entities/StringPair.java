/*
 * Holds two strings set at construction and read back unchanged through getFirst and getSecond.
 */
package mobi.melteren.ott.core.model.database.entities;

public class StringPair {
    private String first;
    private String second;

    public StringPair(final String first, final String second) {
        this.first = first;
        this.second = second;

    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
