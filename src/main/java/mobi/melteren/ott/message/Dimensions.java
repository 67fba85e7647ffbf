/*
 * Stores five integer measurements, passed as width, height, depth and two margins. No accessor
 * reads them back.
 */
package mobi.melteren.ott.message;

public class Dimensions {
	private int width;
	private int depth;
	private int height;
	private int marginTop;
	private int marginLeft;

	public Dimensions(int width, int height, int depth, int marginTop, int marginLeft) {
		this.width = width;
		this.depth = depth;
		this.height = height;
		this.marginTop = marginTop;
		this.marginLeft = marginLeft;
	}
}
