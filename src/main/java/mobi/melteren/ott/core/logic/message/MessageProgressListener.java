/*
 * Callback that receives a message id, a progress value and its content record.
 */
package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.model.database.content.ContentRecord;

public interface MessageProgressListener {
    void onProgress(long messageId, int progress, ContentRecord record);
}
