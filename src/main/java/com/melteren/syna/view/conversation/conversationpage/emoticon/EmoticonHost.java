package com.melteren.syna.view.conversation.conversationpage.emoticon;

/**
 * What a screen hosting the emoticon pane answers to.
 */
public class EmoticonHost {

    public interface EmoticonListener {
        /**
         * An emoticon was picked: its text goes into the text box.
         */
        void insertEmoticon(String text);

        void sendTextMessage(String text);
    }
}
