package mobi.melteren.ott.message;

public class Details {

	private String iconUrl;
	private String price;
	private String title;
	private String description;
	private String id;

	/**
	 * Parameter order is id, title, price, description, icon URL; swapping two strings still
	 * compiles, so check call sites.
	 */
	public Details(String id, String title, String price, String description, String iconUrl) {
		this.price = price;
		this.iconUrl = iconUrl;
		this.title = title;
		this.description = description;
		this.id = id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

}
