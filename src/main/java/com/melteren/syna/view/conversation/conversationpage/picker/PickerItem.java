package com.melteren.syna.view.conversation.conversationpage.picker;

/**
 * An item of a picker: the value it hands on when picked.
 */
public class PickerItem {
    private final String value;

    public PickerItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
