/*
 * Timer task that ends a recording when its time limit passes; the flag check leaves an already
 * stopped recording alone.
 */
package mobi.melteren.ott.core.logic.message;

import java.util.TimerTask;

class StopRecordingTask extends TimerTask {
    final VoiceMessageController owner;

    StopRecordingTask(VoiceMessageController voiceMessageController) {
        this.owner = voiceMessageController;

    }

    public void run() {
        if (owner.recording) {
            owner.recorder.stop();
            owner.recording = false;
        }
    }
}
