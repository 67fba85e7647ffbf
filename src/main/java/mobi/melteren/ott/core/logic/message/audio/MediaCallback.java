/*
 * Reports start, stop with a length, errors and progress of a message's media task.
 */
package mobi.melteren.ott.core.logic.message.audio;

public interface MediaCallback {

    void onStart(int messageId);

    void onStop(int messageId, int duration);

    void onError(int messageId, Exception e);

    void onProgress(int messageId, int position);

}
