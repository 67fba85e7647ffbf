package mobi.melteren.ott.core.logic.download;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Uploads the task's file to its url as the body of a POST; the file server answers with the
 * address the file can be fetched from, which listeners get through onResolved.
 */
class HttpClientUploadRunnable implements Runnable {
    final HttpClientUploadTask task;

    HttpClientUploadRunnable(HttpClientUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        for (DownloadListener listener : task.listeners) {
            listener.onStart(task.taskId);
        }
        try {
            File file = new File(task.filePath);
            HttpPost post = new HttpPost(task.url);
            post.setHeader("X-File-Name", file.getName());
            post.setEntity(new ProgressHttpEntity(this, new FileEntity(file, "application/octet-stream"), post));
            task.response = new DefaultHttpClient().execute(post);
            if (task.response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("upload: " + task.response.getStatusLine());
            }
            String uri = EntityUtils.toString(task.response.getEntity()).trim();
            task.progress = 100;
            for (DownloadListener l : task.listeners) {
                l.onResolved(uri, task.taskId);
            }
        } catch (Exception e) {
            // A cancel aborts the post, which ends the request with an exception.
            for (DownloadListener l : task.listeners) {
                if (task.cancelled) {
                    l.onCancel(task.taskId);
                } else {
                    l.onError(task.taskId, e);
                }
            }
        }
        task.running = false;
    }
}
