package mobi.melteren.ott.asmackengine.chat;

/**
 * Chat state notifications (XEP-0085) as the app passes them between the screens and the engine.
 */
public class ChatService {

    public enum ChatPacket {
        ACTIVE, INACTIVE, PAUSED, COMPOSING, GONE
    }
}
