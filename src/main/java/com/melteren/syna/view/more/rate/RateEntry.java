/*
 * One row of the rates list: the destination's title and subtitle and its formatted rate.
 */
package com.melteren.syna.view.more.rate;

public class RateEntry {

    private final String title;
    private final String subtitle;
    private final String value;

    public RateEntry(String title, String subtitle, String value) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getValue() {
        return value;
    }
}
