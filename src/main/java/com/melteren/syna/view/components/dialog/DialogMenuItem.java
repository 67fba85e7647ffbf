/*
 * Pairs a row label with the Runnable that MenuItemClickListener runs when that row in a
 * context-menu dialog is tapped; both values are fixed at construction.
 */
package com.melteren.syna.view.components.dialog;

public class DialogMenuItem {
    
    private String title;
    
    private Runnable action;
    
    
    public DialogMenuItem(String title, Runnable action) {
        super();
        this.title = title;
        this.action = action;
    }
    
    
    public String getTitle() {
        return title;
    }
    
    
    public Runnable getAction() {
        return action;
    }
    
    
}
