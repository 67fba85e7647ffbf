/*
 * Click handler for one media row of a message cursor. It re-reads the row's file_type, _id and
 * filestatus on each click. By type and status it starts or cancels a transfer through the
 * container's FileTransferCallback, opens the file at fileaddress in a viewer app, or starts or
 * stops audio playback through the container. Types and statuses with no case are ignored.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

class MediaClickListener implements View.OnClickListener {

    final ConversationContainer.MessageAdapter adapter;


    /**
     * Holds the adapter's cursor by reference. Each click repositions it, so later readers find it
     * on this listener's row.
     */
    private final Cursor cursor;
    private final int position;

    MediaClickListener(ConversationContainer.MessageAdapter adapter, Cursor cursor, int position) {
        this.adapter = adapter;
        this.cursor = cursor;
        this.position = position;
    }

    public void onClick(View v) {
        // The cursor is shared across rows, so it must be moved to this row before any column is
        // read.
        cursor.moveToPosition(position);
        int type = cursor.getInt(cursor.getColumnIndex("file_type"));
        int id = cursor.getInt(cursor.getColumnIndex("_id"));

        int state = cursor.getInt(cursor.getColumnIndex("filestatus"));

        if (type == 2) {
            switch (state) {
                case 1:
                case 4:
                case 5:
                    adapter.container.fileTransferCallback.startTransfer(id);

                    break;

                case 2:
                    adapter.container.fileTransferCallback.cancelTransfer(id);

                    break;

                case 3:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(cursor.getString(cursor.getColumnIndex("fileaddress"))), "video/*");
                    adapter.container.getActivity().startActivity(intent);

                    break;
            }
        } else if (type == 4) {
            switch (state) {
                case 1:
                case 4:
                case 5:
                    adapter.container.fileTransferCallback.startTransfer(id);

                    break;

                case 2:
                    adapter.container.fileTransferCallback.cancelTransfer(id);

                    break;

                case 3:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(cursor.getString(cursor.getColumnIndex("fileaddress"))), "image/*");
                    adapter.container.getActivity().startActivity(intent);

                    break;
            }
        } else if (type == 3) {
            // Type 3 has no status 2 case, so clicking while that status is set does nothing.
            // Statuses 1, 4 and 5 start a transfer, and 3 goes to audio handling.
            switch (state) {
                case 1:
                    adapter.container.fileTransferCallback.startTransfer(id);
                    break;

                case 3:
                    // When audio_state is 1 the click stops playback, and when it is 2, 3 or 4 the
                    // click plays this id. Any other value does nothing.
                    int audioState = cursor.getInt(cursor.getColumnIndex("audio_state"));
                    String address = cursor.getString(cursor.getColumnIndex("fileaddress"));

                    switch (audioState) {
                        case 1:
                            adapter.container.stopAudio();

                            break;

                        case 2:
                            // Only the path part of the fileaddress URI is passed on, without its
                            // scheme.
                            adapter.container.playAudio(id, Uri.parse(address).getPath());

                            break;

                        case 3:
                            adapter.container.playAudio(id, Uri.parse(address).getPath());

                            break;

                        case 4:
                            adapter.container.playAudio(id, Uri.parse(address).getPath());

                            break;
                    }

                    break;

                case 4:
                    adapter.container.fileTransferCallback.startTransfer(id);

                    break;

                case 5:
                    adapter.container.fileTransferCallback.startTransfer(id);

                    break;
            }
        }
    }
}
