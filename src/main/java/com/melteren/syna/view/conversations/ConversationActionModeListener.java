/*
 * Drives multi-select on the conversation list. Each check or uncheck records the row's party and
 * group flag in the fragment's selection tracker and retitles the action mode with the running
 * count. Choosing delete shows a confirmation dialog whose text depends on whether any group is
 * selected, and wires its buttons to DeleteConfirmListener or CancelDeleteListener. Destroying the
 * mode resets the count and clears the tracker, so the next selection starts empty.
 */
package com.melteren.syna.view.conversations;

import android.app.Dialog;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ConversationActionModeListener implements AbsListView.MultiChoiceModeListener
{
    final ConversationListFragment owner;
    /**
     * Number of rows currently checked; it is used for the title and reset to zero whenever the
     * mode is destroyed.
     */
    private int selectedCount;

    ConversationActionModeListener(final ConversationListFragment owner) {
        this.owner = owner;
        this.selectedCount = 0;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        if (item.getItemId() == R.id.delete_entry) {
                // Keys are party identifiers and values are true for group conversations, as
                // stored by onItemCheckedStateChanged.
                final HashMap<String, Boolean> selected = this.owner.selectionTracker.getSelected();
                // The confirmation mentions leaving groups when any selected conversation is a group
                boolean groups = false;
                final Iterator<Map.Entry<String, Boolean>> iterator = selected.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getValue()) {
                        groups = true;
                        break;
                    }
                }
                final Dialog discardDialog = DialogFactory.createDiscardDialog(this.owner.getActivity(), groups ? owner.getString(R.string.delete_message_and_leave_groups) : owner.getString(R.string.delete_message));
                // The same selected map is handed to the confirm listener, which passes it on to
                // the background deletion.
                discardDialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new DeleteConfirmListener(this, discardDialog, mode, selected));
                discardDialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new CancelDeleteListener(this, discardDialog, mode));
                discardDialog.show();
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.conversation_list_menu, menu);
        // Returning true lets the action mode start with the inflated menu.
        return true;
    }

    @Override
    public void onDestroyActionMode(final ActionMode actionMode) {
        this.selectedCount = 0;
        this.owner.selectionTracker.clear();
    }

    @Override
    public void onItemCheckedStateChanged(final ActionMode actionMode, final int position, final long id, final boolean checked) {
        // The adapter item at this position is a cursor row: party identifies the conversation,
        // and is_group holds the text "true" for groups.
        final Cursor cursor = (Cursor) this.owner.getListAdapter().getItem(position);
        final String party = cursor.getString(cursor.getColumnIndex("party"));
        final boolean isGroup = cursor.getString(cursor.getColumnIndex("is_group")).equals("true");
        if (checked) {
            ++this.selectedCount;
            this.owner.selectionTracker.add(party, isGroup);
        }
        else {
            --this.selectedCount;
            this.owner.selectionTracker.remove(party);
        }
        // The title is the count, a space and the item_selected string; checking two rows and then
        // unchecking one gives "1 " followed by that string.
        if (this.selectedCount == 1) {
            actionMode.setTitle(new StringBuilder(String.valueOf(this.selectedCount)).append(" ").append(this.owner.getActivity().getString(R.string.item_selected)).toString());
            return;
        }
        actionMode.setTitle(new StringBuilder(String.valueOf(this.selectedCount)).append(" ").append(this.owner.getActivity().getString(R.string.item_selected)).toString());
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode actionMode, final Menu menu) {
        // Returning false tells the framework the menu needs no update.
        return false;
    }
}
