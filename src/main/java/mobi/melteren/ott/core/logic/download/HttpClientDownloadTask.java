package mobi.melteren.ott.core.logic.download;

import android.content.Context;

import org.apache.http.HttpResponse;

/**
 * Same start rules as UrlDownloadTask, but the transfer runs through an HTTP client response.
 */
public class HttpClientDownloadTask extends DownloadTask {
    long downloadedLength = 0;
    HttpResponse response;

    public HttpClientDownloadTask(Context context, String url, long taskId, String saveFilePath) {
        super(context, url, taskId, saveFilePath);
    }

    @Override
    public void start() {
        // The running flag makes start do nothing while a download is under way, so one task never
        // starts two threads.
        if (!running) {
            running = true;
            Thread downloaderThread = new Thread(new HttpClientDownloadRunnable(this));
            downloaderThread.setPriority(Thread.MIN_PRIORITY);
            downloaderThread.start();
        }
    }


}
