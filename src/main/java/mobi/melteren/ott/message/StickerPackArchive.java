package mobi.melteren.ott.message;

public class StickerPackArchive {
	private String packId;
	private String deviceId;
	private DensityUrls urls;

	/**
	 * The pack id and device id are stored but only the archive's URLs can be read back.
	 */
	public StickerPackArchive(String packId, String deviceId, DensityUrls urls) {
		this.urls = urls;
		this.packId = packId;
		this.deviceId = deviceId;
	}

	public DensityUrls getUrls() {
		return urls;
	}
}
