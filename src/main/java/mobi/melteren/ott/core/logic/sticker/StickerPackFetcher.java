/*
 * Looks up a sticker pack through the sticker API with the stored username, password and device
 * id, picks the archive URL for the screen density and hands it to the DownloadManager to save as
 * "<packId>.zip" in the download folder. The pack id doubles as the download task id, so it must
 * be numeric. Progress and completion reach the caller through the DownloadListener given at
 * construction, and getZipPath tells the caller where the archive lands.
 */
package mobi.melteren.ott.core.logic.sticker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.auth.ApiException;
import mobi.melteren.ott.common.api.client.StickerApi;
import mobi.melteren.ott.message.StickerPackArchive;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.download.DownloadListener;
import mobi.melteren.ott.core.logic.download.DownloadManager;
import mobi.melteren.ott.core.logic.error.TransferException;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.storage.FileLocator;

public class StickerPackFetcher {

    private Context context;

    private DownloadListener listener;

    private String packId;

    private String zipPath;

    public StickerPackFetcher(Context context, final String packId, DownloadListener downloadListener) {
        this.context = context;
        this.listener = downloadListener;
        this.packId = packId;
        // Fixed at construction, e.g. pack id "12" gives the download path for "12.zip".
        this.zipPath = FileLocator.getInstance(this.context).getDownloadPath(packId + ".zip");
    }

    /**
     * Every failure here is thrown to the caller; this method itself reports nothing to the
     * listener.
     */
    public void download()
            throws PackageManager.NameNotFoundException, org.json.JSONException, IOException, ApiException, TransferException, NumberFormatException, GeneralSecurityException {
        StickerPackArchive archive = StickerApi.create(this.context, CallHistory.getServerAddress(), UserPreferences
                .getInstance(this.context).getUsername(), UserPreferences.getInstance(this.context).getPassword(), UserPreferences
                .getInstance(this.context).getDeviceId()).getStickerPack(this.packId);
        String downloadPath = null;
        // Pick the archive that matches the screen density
        switch (this.context.getResources().getDisplayMetrics().densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            downloadPath = archive.getUrls().getLdpiUrl();
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            downloadPath = archive.getUrls().getMdpiUrl();
            break;
        case DisplayMetrics.DENSITY_HIGH:
            downloadPath = archive.getUrls().getHdpiUrl();
            break;
        case DisplayMetrics.DENSITY_XHIGH:
            downloadPath = archive.getUrls().getXhdpiUrl();
            break;
        case DisplayMetrics.DENSITY_XXHIGH:
            downloadPath = archive.getUrls().getXxhdpiUrl();
            break;
        case DisplayMetrics.DENSITY_XXXHIGH:
            downloadPath = archive.getUrls().getXxxhdpiUrl();
            break;
        // Only exact density buckets match; any other densityDpi, e.g. 420 or 560, lands here and
        // gets the hdpi archive.
        default:
            downloadPath = archive.getUrls().getHdpiUrl();
        }
        // With a null URL no download starts and the listener hears nothing.
        if (downloadPath != null) {
            // Parsing comes after the API call, so a non-numeric pack id throws
            // NumberFormatException only after the metadata request was made.
            int downloadId = Integer.parseInt(this.packId);
            DownloadManager.getInstance(this.context)
                    .createTask(downloadId, downloadPath, this.zipPath, this.listener);
            // createTask registers the task under this id and getTask fetches it by the same id to
            // start it.
            DownloadManager.getInstance(this.context).getTask(downloadId).start();
        }
    }

    public String getZipPath() {
        return this.zipPath;
    }

}
