/*
 * Worker body for UrlDownloadTask. It tells listeners the download has started, opens the URL, and
 * copies the response into filePath in 4096-byte chunks while updating downloadedLength and
 * progress. It then reports complete, cancelled or error. Listener callbacks run on this worker
 * thread, and each of the three outcomes clears task.running so that start can launch the task
 * again.
 */
package mobi.melteren.ott.core.logic.download;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class UrlDownloadRunnable implements Runnable {
    final UrlDownloadTask task;

    UrlDownloadRunnable(UrlDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (DownloadListener listener : task.listeners) {
            listener.onStart(task.taskId);
        }
        try {
            URL url = new URL(task.url);
            URLConnection con = url.openConnection();
            Log.d("RestfulWS", "get WebService <> URL <" + task.url + ">");
            con.connect();
            // A length of -1 means the server sent none. The task then keeps the value it was
            // created with, which is -1 from DownloadManager, so the loop never computes a
            // percentage.
            int lengthOfFile = con.getContentLength();
            if (lengthOfFile != -1) {
                task.totalLength = lengthOfFile;
            }
            // Opens the URL again to read the body, so the connection above serves only to get the
            // length.
            InputStream in = new BufferedInputStream(url.openStream());
            FileOutputStream fos = new FileOutputStream(new File(task.filePath));
            byte data[] = new byte[4096];
            int count = 0;
            while ((count = in.read(data)) != -1) {
                // Cancel is checked after each read, so the chunk just read is thrown away. Bytes
                // already written stay in the file.
                if (task.cancelled) {
                    for (DownloadListener l : task.listeners) {
                        l.onCancel(task.taskId);
                    }
                    fos.flush();
                    fos.close();
                    in.close();
                    task.running = false;
                    return;
                }
                task.downloadedLength += count;
                fos.write(data, 0, count);
                // Progress is a whole percentage. For example, 2048 of 8192 bytes gives 25. With
                // no known length it stays where it was.
                if (task.totalLength > 0) {
                    task.progress = (int) ((task.downloadedLength * 100) / task.totalLength);
                }
                // Updates are throttled: listeners get at most one per updateIntervalMs, carrying
                // the latest percentage.
                if (System.currentTimeMillis() - task.lastUpdateTime > task.updateIntervalMs) {
                    task.lastUpdateTime = System.currentTimeMillis();
                    for (DownloadListener l : task.listeners) {
                        l.onProgress(task.taskId, task.progress);
                    }
                }
            }
            // At the end of the stream, progress is set to 100 and downloadedLength to
            // totalLength, which is still -1 if the length was never known.
            fos.close();
            task.progress = 100;
            task.downloadedLength = task.totalLength;
            fos.flush();
            fos.close();
            in.close();
            for (DownloadListener l : task.listeners) {
                l.onComplete(task.taskId);
            }
            task.running = false;
        } catch (Exception e) {
            e.printStackTrace();
            for (DownloadListener l : task.listeners) {
                l.onError(task.taskId, e);
            }
            task.running = false;
            return;
        }

    }

}
