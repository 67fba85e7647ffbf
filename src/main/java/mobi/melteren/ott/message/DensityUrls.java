/*
 * Holds one URL per screen density, set once by the constructor and read back through one getter
 * each; no URL is checked or chosen here, so the caller picks the density.
 */
package mobi.melteren.ott.message;

/**
 * One file offered in a size for each screen density: the URL of each density's version.
 */
public class DensityUrls {
	private String ldpiUrl;
	private String mdpiUrl;
	private String hdpiUrl;
	private String xhdpiUrl;
	private String xxhdpiUrl;
	private String xxxhdpiUrl;

	/**
	 * Arguments run from lowest to highest density, in the same order as the fields.
	 */
	public DensityUrls(String ldpiUrl, String mdpiUrl, String hdpiUrl, String xhdpiUrl, String xxhdpiUrl, String xxxhdpiUrl) {
		this.ldpiUrl = ldpiUrl;
		this.mdpiUrl = mdpiUrl;
		this.hdpiUrl = hdpiUrl;
		this.xhdpiUrl = xhdpiUrl;
		this.xxhdpiUrl = xxhdpiUrl;
		this.xxxhdpiUrl = xxxhdpiUrl;
	}

	public String getLdpiUrl() {
		return ldpiUrl;
	}

	public String getMdpiUrl() {
		return mdpiUrl;
	}

	public String getHdpiUrl() {
		return hdpiUrl;
	}

	public String getXhdpiUrl() {
		return xhdpiUrl;
	}

	public String getXxhdpiUrl() {
		return xxhdpiUrl;
	}

	public String getXxxhdpiUrl() {
		return xxxhdpiUrl;
	}
}
