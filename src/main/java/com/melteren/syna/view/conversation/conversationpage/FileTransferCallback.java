/*
 * Contract the conversation page calls with file ids to start or cancel transfers, and to start or
 * stop playback of a local path.
 */
package com.melteren.syna.view.conversation.conversationpage;

public interface FileTransferCallback {

    void startTransfer(long fileId);

    void startPlayback(long fileId, String path);

    void cancelTransfer(long fileId);

    void stopPlayback();
}
