/*
 * Base for the audio recorder and player, holding the context, message id, file path and optional
 * callback that subclasses and their package-level listeners read directly.
 */
package mobi.melteren.ott.core.logic.message.audio;

import android.content.Context;

public abstract class MediaTask {

    protected String path;
    protected MediaCallback listener;
    protected Context context;
    protected int messageId;

    protected MediaTask(final Context context, final int messageId, final String path,
            final MediaCallback listener) {
        this.path = path;
        this.listener = listener;
        this.context = context;
        this.messageId = messageId;
    }

    public String getPath() {
        return path;
    }

}
