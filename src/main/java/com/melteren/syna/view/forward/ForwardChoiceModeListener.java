/*
 * Drives the contextual action bar for multi-select on the conversation list. Each check or
 * uncheck records the row's party and its group flag in the fragment's shared selection. The
 * delete action opens a confirmation dialog whose buttons receive that selection and the action
 * mode through confirm and cancel listeners. Ending the action mode resets the counter and clears
 * the selection, so a selection lasts for one action mode only.
 */
package com.melteren.syna.view.forward;

import android.app.Dialog;
import android.database.Cursor;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

import java.util.HashMap;
import java.util.Map;

class ForwardChoiceModeListener implements AbsListView.MultiChoiceModeListener {
    final ConversationListFragment fragment;
    /**
     * Count of rows now checked, raised or lowered on each check change and set back to zero when
     * the action mode is destroyed.
     */
    private int checkedCount;

    ForwardChoiceModeListener(ConversationListFragment fragment) {
        this.fragment = fragment;
        checkedCount = 0;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        if (item.getItemId() == R.id.delete_entry) {
                HashMap<String, Boolean> selectedConversations = fragment.selectedParties.getSelected();

                // The map's value tells whether the party is a group.
                boolean groupConversationExists = false;
                // Stops at the first group entry, because one group is enough to choose the
                // message that also mentions leaving groups; with no groups, or an empty map, the
                // plain delete message is used.
                for (Map.Entry<String, Boolean> entry : selectedConversations.entrySet()) {
                    if (entry.getValue()) {
                        groupConversationExists = true;
                        break;
                    }
                }

                String message;
                if (groupConversationExists)
                    message = fragment.getString(R.string.delete_message_and_leave_groups);
                else
                    message = fragment.getString(R.string.delete_message);

                final Dialog dialog = DialogFactory.createDiscardDialog(fragment.getActivity(), message);
                // Both buttons receive the action mode so that either choice can finish it, and
                // finishing it triggers onDestroyActionMode, which clears the fragment's
                // selection.
                dialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new ForwardDeleteConfirmListener(this, dialog, mode, selectedConversations));
                dialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new ForwardDeleteCancelListener(this, dialog, mode));
                dialog.show();
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.conversation_list_menu, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        checkedCount = 0;
        fragment.selectedParties.clear();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The adapter item is cast to a Cursor and read at its current row; isGroup is true only
        // when the is_group column holds exactly the string true, so any other value, such as 1,
        // counts as a one-to-one conversation.
        Cursor conversation = (Cursor) fragment.getListAdapter().getItem(position);
        String party = conversation.getString(conversation.getColumnIndex("party"));
        boolean isGroup = conversation.getString(conversation.getColumnIndex("is_group")).equals("true");
        if (checked) {
            checkedCount++;
            fragment.selectedParties.add(party, isGroup);
        } else {
            checkedCount--;
            fragment.selectedParties.remove(party);
        }

        if (checkedCount == 1)
            mode.setTitle(checkedCount + " " + fragment.getActivity().getString(R.string.item_selected));
        else
            mode.setTitle(checkedCount + " " + fragment.getActivity().getString(R.string.item_selected));
    }
}
