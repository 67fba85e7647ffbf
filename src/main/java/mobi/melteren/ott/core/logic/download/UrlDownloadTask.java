/*
 * A URL download task whose start runs UrlDownloadRunnable on a new minimum-priority thread. The
 * runnable fills in totalLength and downloadedLength as it goes.
 */
package mobi.melteren.ott.core.logic.download;

import android.content.Context;

public class UrlDownloadTask extends DownloadTask {
    long totalLength = 0;
    long downloadedLength = 0;

    public UrlDownloadTask(Context context, String url, long taskId, long totalLength, String saveFilePath) {
        super(context, url, taskId, saveFilePath);
        this.totalLength = totalLength;
    }

    @Override
    public void start() {
        // Calls made while a download is under way do nothing, because the runnable only clears
        // running once it finishes, is cancelled or fails.
        if (!running) {
            running = true;
            Thread downloaderThread = new Thread(new UrlDownloadRunnable(this));
            downloaderThread.setPriority(Thread.MIN_PRIORITY);
            downloaderThread.start();
        }
    }
}
