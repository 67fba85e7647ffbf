package com.melteren.syna.view.conversation.conversationpage.picker;

/**
 * A pane that offers items to pick; a pick hands the item's value to its picker.
 */
public class PickerHost {

    public interface PickerListener {
    }

    /**
     * Receives the text of a picked item.
     */
    public interface Callback {
        void onTextChanged(String text);
    }

    /**
     * Takes the value of a picked item.
     */
    public interface Picker {
        void select(String value);
    }

    Picker picker;
}
