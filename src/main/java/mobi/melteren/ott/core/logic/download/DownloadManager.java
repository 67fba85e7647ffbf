/*
 * Keeps one process-wide registry of URL download tasks keyed by integer id. Callers create a task
 * here with a single listener, start it themselves, and look it up or remove it later by the same
 * id.
 */
package mobi.melteren.ott.core.logic.download;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    private static DownloadManager instance;
    private Context context;
    private ConcurrentHashMap<Integer, UrlDownloadTask> tasks = new ConcurrentHashMap<>();

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null)
            instance = new DownloadManager(context);
        return instance;
    }

    public UrlDownloadTask removeTask(int taskId) {
        return tasks.remove(taskId);
    }

    /**
     * A total length of -1 marks the size as unknown until the server reports one. A task already
     * stored under the same id is replaced in the map.
     */
    public UrlDownloadTask createTask(int taskId, String url, String saveFilePath, DownloadListener listener) {
        UrlDownloadTask task = new UrlDownloadTask(context, url, taskId, -1, saveFilePath);
        task.addListener(listener);
        tasks.put(taskId, task);
        return task;
    }

    public UrlDownloadTask getTask(int taskId) {
        return tasks.get(taskId);
    }
}
