/*
 * Part of the stand-in for the app's SIP engine module (mobi.melteren.ott.voip, a wrapper over the
 * Linphone engine), which is not in the source tree: an audio codec by MIME name and clock rate.
 */
package mobi.melteren.ott.voip;

public class AudioCodec {
    final String mime;
    final int rate;

    public AudioCodec(String mime, int rate) {
        this.mime = mime;
        this.rate = rate;
    }

    @Override
    public String toString() {
        return mime + "/" + rate;
    }
}
