/*
 * Forwards MediaRecorder errors to the recorder's callback as a plain Exception without the what
 * and extra codes; the recorder itself is neither stopped nor released here.
 */
package mobi.melteren.ott.core.logic.message.audio;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    final AudioRecorder audioRecorder;

    RecorderErrorListener(final AudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        if (this.audioRecorder.listener != null) {
            this.audioRecorder.listener.onError(this.audioRecorder.messageId, new Exception());
        }
    }
}
