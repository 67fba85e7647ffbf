/*
 * Holds a group of Member items. getItems returns the stored array itself, so changes made through
 * it show here.
 */
package mobi.melteren.ott.message;

public class Group {
	private int rank;
	private String label;
	private int total;
	private Member[] items;

	public Group(int rank, String label, int total, Member[] members) {
		this.rank = rank;
		this.label = label;
		this.total = total;
		this.items = members;
	}

	public Member[] getItems() {
		return items;
	}
}
