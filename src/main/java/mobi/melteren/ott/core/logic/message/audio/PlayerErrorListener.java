/*
 * Handles MediaPlayer errors for one AudioPlayer with the same database reset as completion and
 * reports a plain Exception that carries neither the what nor the extra code.
 */
package mobi.melteren.ott.core.logic.message.audio;

import android.media.MediaPlayer;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayer audioPlayer;

    PlayerErrorListener(final AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        final Uri uri = ConversationTable.resolveMediaUri(this.audioPlayer.context,
                Uri.parse(DatabaseContentProvider.getMessageUri(this.audioPlayer.context) + "/" + this.audioPlayer
                        .messageId));
        ContentTable.updatePlayPosition(this.audioPlayer.context, uri, 0);
        ContentTable.updatePlayState(this.audioPlayer.context, uri, 2);
        if (this.audioPlayer.listener != null) {
            this.audioPlayer.listener.onError(this.audioPlayer.messageId, new Exception());
        }
        this.audioPlayer.timer.cancel();
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener, which writes the same row again, sends onStop and cancels the timer
        // a second time.
        return false;
    }

}
