/*
 * One-shot timer task that copies the player's current position, in milliseconds, into the
 * message's media row and passes it to onProgress. AudioPlayer.start schedules it a single time,
 * one second after playback starts.
 */
package mobi.melteren.ott.core.logic.message.audio;

import android.net.Uri;

import java.util.TimerTask;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class PlayerProgressTask extends TimerTask {

    final AudioPlayer audioPlayer;

    PlayerProgressTask(final AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {
        try {
            final Uri uri = ConversationTable.resolveMediaUri(this.audioPlayer.context,
                    Uri.parse(DatabaseContentProvider.getMessageUri(this.audioPlayer.context) + "/" + this.audioPlayer
                            .messageId));
            if (this.audioPlayer.player != null) {
                ContentTable.updatePlayPosition(this.audioPlayer.context, uri, this.audioPlayer.player
                        .getCurrentPosition());
            }
            if (this.audioPlayer.listener != null) {
                this.audioPlayer.listener.onProgress(this.audioPlayer.messageId, this.audioPlayer.player
                        .getCurrentPosition());
            }
        } catch (final Exception exception) {
            exception.printStackTrace();
        }
    }

}
