/*
 * Stores fourteen fields describing one entry, including a Dimensions value. Only headline,
 * summary, location, caption and description have getters.
 */
package mobi.melteren.ott.message;

public class Ticket {
	private int priority;
	private String summary;
	private String headline;
	private String thumbnail;
	private String link;
	private String author;
	private String date;
	private String reference;
	private String location;
	private String category;
	private String caption;
	private String description;
	private String footer;
	private Dimensions extra;

	/**
	 * Twelve of the fourteen parameters are Strings, in an order unlike the field order. Swapped
	 * arguments still compile, so match positions with care.
	 */
	public Ticket(int priority, String thumbnail, String author, String date, String reference,
			String location, String headline, String summary, String link, String caption, String description,
			String footer, Dimensions extra, String category) {
		this.priority = priority;
		this.thumbnail = thumbnail;
		this.author = author;
		this.date = date;
		this.location = location;
		this.caption = caption;
		this.description = description;
		this.summary = summary;
		this.headline = headline;
		this.link = link;
		this.footer = footer;
		this.category = category;
		this.extra = extra;
		this.reference = reference;
	}

	public String getHeadline() {
		return headline;
	}

	public String getSummary() {
		return summary;
	}

	public String getLocation() {
		return location;
	}

	public String getCaption() {
		return caption;
	}

	public String getDescription() {
		return description;
	}
}
