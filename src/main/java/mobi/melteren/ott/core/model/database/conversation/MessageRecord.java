package mobi.melteren.ott.core.model.database.conversation;

/**
 * One row of the messages table.
 */
public class MessageRecord {
    private final long id;
    private final String packetId;
    private final String to;
    private final int direction;
    private final byte[] body;
    private final int status;
    private final int contentId;
    private final int kind;
    private final String time;
    private final boolean group;

    MessageRecord(long id, String packetId, String to, int direction, byte[] body, int status, int contentId,
                  int kind, String time, boolean group) {
        this.id = id;
        this.packetId = packetId;
        this.to = to;
        this.direction = direction;
        this.body = body;
        this.status = status;
        this.contentId = contentId;
        this.kind = kind;
        this.time = time;
        this.group = group;
    }

    public long getId() {
        return id;
    }

    public String getPacketId() {
        return packetId;
    }

    /**
     * The party: the other side of a one-to-one chat, or the room.
     */
    public String getTo() {
        return to;
    }

    /**
     * 0 outgoing, 1 incoming.
     */
    public int getDirection() {
        return direction;
    }

    public byte[] getBody() {
        return body;
    }

    public int getStatus() {
        return status;
    }

    public int getContentId() {
        return contentId;
    }

    /**
     * 1 text, 2 video, 3 audio, 4 image.
     */
    public int getKind() {
        return kind;
    }

    /**
     * The send time in GMT milliseconds, as sent with the message.
     */
    public String getTime() {
        return time;
    }

    public boolean isGroup() {
        return group;
    }
}
