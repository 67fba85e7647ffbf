/*
 * Callbacks a task sends to its listeners, each carrying the task's id, for start, progress,
 * failure, completion and cancellation.
 */
package mobi.melteren.ott.core.logic.download;

public interface DownloadListener {
    public void onStart(long taskId);

    public void onProgress(long taskId, int progress);

    public void onError(long taskId, Exception e);

    public void onResolved(String fileUri, long taskId);

    public void onComplete(long taskId);

    public void onCancel(long taskId);
}
