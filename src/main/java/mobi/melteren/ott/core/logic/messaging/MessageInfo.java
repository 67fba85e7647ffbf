package mobi.melteren.ott.core.logic.messaging;

/**
 * Read-only holder for one message. enabled is a boxed Boolean and may be null, so unboxing it can
 * throw.
 */
public class MessageInfo {
    private String sender;
    private String chatId;
    private String time;
    private String messageId;
    private String fileName;
    private String body;
    private Boolean enabled;

    /**
     * time is kept as a string exactly as given; nothing here parses or validates it.
     */
    public MessageInfo(String chatId, String messageId, String sender, String fileName, String time, String message, Boolean enabled) {
        this.sender = sender;
        this.enabled = enabled;
        this.body = message;
        this.chatId = chatId;
        this.messageId = messageId;
        this.time = time;
        this.fileName = fileName;

    }


    public Boolean getEnabled() {
        return enabled;
    }

    public String getTime() {
        return time;
    }

    public String getBody() {
        return body;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSender() {
        return sender;
    }

    public String getChatId() {
        return chatId;
    }

    public String getMessageId() {
        return messageId;
    }


}
