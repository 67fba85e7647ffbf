package mobi.melteren.ott.core.logic.download;

import android.content.Context;

import org.apache.http.HttpResponse;

/**
 * Same start rules as UrlDownloadTask, but the file is uploaded by an HTTP client POST.
 */
public class HttpClientUploadTask extends DownloadTask {
    long uploadedLength = 0;
    HttpResponse response;

    public HttpClientUploadTask(Context context, String url, long taskId, String filePath) {
        super(context, url, taskId, filePath);
    }

    @Override
    public void start() {
        // The running flag makes start do nothing while an upload is under way, so one task never
        // starts two threads.
        if (!running) {
            running = true;
            Thread uploaderThread = new Thread(new HttpClientUploadRunnable(this));
            uploaderThread.setPriority(Thread.MIN_PRIORITY);
            uploaderThread.start();
        }
    }


}
