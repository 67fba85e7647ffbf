/*
 * Holds one page of user profiles with its index and page count; only the profile array has a
 * getter.
 */
package mobi.melteren.ott.auth;

public class ItemPage {
	private int pageIndex;
	private int pageCount;
	private UserProfile[] items;
	
	public ItemPage(int pageIndex, int pageCount, UserProfile[] items) {
		this.items = items;
		this.pageIndex = pageIndex;
		this.pageCount = pageCount;
	}
	
	public UserProfile[] getItems() {
		return items;
	}
}
