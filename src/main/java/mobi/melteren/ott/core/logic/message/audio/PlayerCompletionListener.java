/*
 * Handles the end of playback for one AudioPlayer: it resets the message's stored play position to
 * 0, writes play state 2, reports onStop with the prepared duration and cancels the progress
 * timer. The MediaPlayer is not released here; that happens only in AudioPlayer.stop.
 */
package mobi.melteren.ott.core.logic.message.audio;

import android.media.MediaPlayer;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayer audioPlayer;

    PlayerCompletionListener(final AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        final Uri uri = ConversationTable.resolveMediaUri(this.audioPlayer.context,
                Uri.parse(DatabaseContentProvider.getMessageUri(this.audioPlayer.context) + "/" + this.audioPlayer
                        .messageId));
        ContentTable.updatePlayPosition(this.audioPlayer.context, uri, 0);
        ContentTable.updatePlayState(this.audioPlayer.context, uri, 2);
        if (this.audioPlayer.listener != null) {
            this.audioPlayer.listener.onStop(this.audioPlayer.messageId, this.audioPlayer.duration);
        }
        this.audioPlayer.timer.cancel();
    }

}
