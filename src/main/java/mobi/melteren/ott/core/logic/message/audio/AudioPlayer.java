/*
 * Plays the audio file at the given path for one message and mirrors playback into that message's
 * media row, writing its play position and play state on start, stop and each failure. Callers
 * construct it, call prepare and start only if prepare returns true, then call stop. The
 * completion, error and progress helpers read the player, timer, duration and inherited fields
 * directly.
 */
package mobi.melteren.ott.core.logic.message.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Timer;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

public class AudioPlayer extends MediaTask {

    MediaPlayer player;
    Timer timer;
    /**
     * Holds -1 until prepare succeeds, then the length from getDuration in milliseconds; onStop
     * reports this value, so stopping before a successful prepare reports -1.
     */
    int duration;

    public AudioPlayer(final Context context, final int messageId, final String path,
            final MediaCallback listener) {
        super(context, messageId, path, listener);
        player = new MediaPlayer();
        timer = new Timer();
        duration = -1;

        try {
            player.setDataSource(path);
        } catch (final Exception exception) {
            final Uri uri = ConversationTable.resolveMediaUri(context, Uri
                    .parse(DatabaseContentProvider.getMessageUri(context) + "/" + messageId));
            ContentTable.updatePlayPosition(context, uri, 0);
            ContentTable.updatePlayState(context, uri, 2);
            if (AudioPlayer.this.listener != null) {
                listener.onError(messageId, exception);
            }
        }
        player.setLooping(false);
        player.setOnCompletionListener(new PlayerCompletionListener(this));
        player.setOnErrorListener(new PlayerErrorListener(this));
    }

    public void start() {
        player.start();
        // A fresh Timer replaces the constructor's one because a cancelled Timer cannot schedule
        // again.
        timer = new Timer();
        final Uri uri = ConversationTable.resolveMediaUri(context,
                Uri.parse(DatabaseContentProvider.getMessageUri(context) + "/" + messageId));
        ContentTable.updatePlayPosition(context, uri, 0);
        ContentTable.updatePlayState(context, uri, 1);
        // The progress task runs one time, one second after playback begins.
        timer.schedule(new PlayerProgressTask(this), 1000);
        if (listener != null) {
            listener.onStart(messageId);
        }
    }

    public void stop() {
        final Uri uri = ConversationTable.resolveMediaUri(context,
                Uri.parse(DatabaseContentProvider.getMessageUri(context) + "/" + messageId));
        ContentTable.updatePlayPosition(context, uri, 0);
        ContentTable.updatePlayState(context, uri, 2);
        // Cancelling first drops a still pending progress run before the player is released; after
        // release this instance cannot play again.
        timer.cancel();
        player.stop();
        player.release();
        if (listener != null) {
            listener.onStop(messageId, duration);
        }
    }

    /**
     * Returns false when the file cannot be prepared, so the caller does not start the player.
     */
    public boolean prepare() {
        try {
            player.prepare();
            duration = player.getDuration();
            return true;
        } catch (final Exception exception) {
            final Uri uri = ConversationTable.resolveMediaUri(context,
                    Uri.parse(DatabaseContentProvider.getMessageUri(context) + "/" + messageId));
            ContentTable.updatePlayPosition(context, uri, 0);
            ContentTable.updatePlayState(context, uri, 2);
            if (listener != null) {
                listener.onError(messageId, exception);
            }
            timer.cancel();
            return false;
        }
    }

}
