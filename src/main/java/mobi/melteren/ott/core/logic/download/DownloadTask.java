/*
 * Holds the state that a task's worker thread shares with whoever starts it: the URL, target path,
 * listeners, progress, and the running and cancelled flags. Subclasses supply start, and the
 * worker reads cancelled while it runs.
 */
package mobi.melteren.ott.core.logic.download;

import android.content.Context;

import java.util.ArrayList;

public abstract class DownloadTask {
    protected Context context;
    protected boolean cancelled = false;
    protected long taskId;
    protected String filePath;
    /**
     * This is the minimum gap in milliseconds between two onProgress calls, measured against
     * lastUpdateTime.
     */
    protected int updateIntervalMs = 150;
    protected long lastUpdateTime = 0;
    protected String url;
    protected boolean running = false;
    protected int progress = 0;
    protected ArrayList<DownloadListener> listeners = new ArrayList<>();

    public DownloadTask(Context context, String url, long taskId, String saveFilePath) {
        this.url = url;
        this.context = context;
        this.filePath = saveFilePath;
        this.taskId = taskId;
    }

    public abstract void start();

    public void addListener(DownloadListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Only sets the flag. The worker stops when it next checks it, between chunks.
     */
    public void cancel() {
        cancelled = true;
    }

    public String getFilePath() {
        return filePath;
    }
}
