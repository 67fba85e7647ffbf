/*
 * Hosts an All tab and a Missed tab above a frame, and puts a new CallLogFragment into that frame
 * for whichever tab is chosen. It passes itself as the list's listener, so row actions end in
 * ContactActionHelper calls. Tab clicks go through AllTabClickListener and MissedTabClickListener
 * to selectAllTab or selectMissedTab, and missedSelected stops either one from rebuilding a tab
 * that is already showing. showDeleteAllDialog wires the confirm button to delete all logs on a
 * worker thread. Every resume starts a thread that marks logs as seen.
 */
package com.melteren.syna.view.logs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.tools.ContactActionHelper;

public class LogsTabsFragment extends Fragment implements CallLogFragment.LogActionListener {
    private TextView allTab;
    private TextView missedTab;
    private boolean reloadPending = false;
    /**
     * True while the Missed tab is showing; the two select methods use it to ignore clicks on the
     * active tab.
     */
    private boolean missedSelected = false;
    // 1: all logs, 2: missed logs
    private int selectedTab = 1;
    /**
     * Replaced by a new instance on every tab switch.
     */
    CallLogFragment listFragment;
    private View rootView;

    /**
     * Styles the tabs from selectedTab, where 1 highlights All, and attaches the click listeners.
     * allTab and missedTab must already be found.
     */
    private void initTabs() {
        if (selectedTab == 1) {
            allTab.setBackgroundResource(R.color.my_yellow);
            allTab.setTextColor(Color.WHITE);
            missedTab.setBackgroundResource(R.color.transparent);
            missedTab.setTextColor(getResources().getColor(R.color.text_color));
        } else {
            missedTab.setBackgroundResource(R.color.my_yellow);
            missedTab.setTextColor(Color.WHITE);
            allTab.setBackgroundResource(R.color.transparent);
            allTab.setTextColor(getResources().getColor(R.color.text_color));
        }
        allTab.setOnClickListener(new AllTabClickListener(this));
        missedTab.setOnClickListener(new MissedTabClickListener(this));
    }

    private void showAllLogs() {
        missedSelected = false;
        allTab.setBackgroundResource(R.color.my_yellow);
        allTab.setTextColor(Color.WHITE);
        missedTab.setBackgroundResource(R.color.transparent);
        missedTab.setTextColor(getResources().getColor(R.color.text_color));
        selectedTab = 1;
        // A new list fragment is built on each switch, so its paging starts again at the first
        // page. replace removes the previous fragment from logs_frame.
        listFragment = new CallLogFragment(1, this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.logs_frame, listFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * Mirror of showAllLogs for mode 2, highlighting the Missed tab instead.
     */
    private void showMissedLogs() {
        missedSelected = true;
        missedTab.setBackgroundResource(R.color.my_yellow);
        missedTab.setTextColor(Color.WHITE);
        allTab.setBackgroundResource(R.color.transparent);
        allTab.setTextColor(getResources().getColor(R.color.text_color));
        selectedTab = 2;
        listFragment = new CallLogFragment(2, this);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.logs_frame, listFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }


    /**
     * With All showing, a click on All does nothing; with Missed showing, it rebuilds the all-logs
     * list.
     */
    public void selectAllTab() {
        if (missedSelected) {
            showAllLogs();
        }
    }

    public void selectMissedTab() {
        if (!missedSelected) {
            showMissedLogs();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.logs_list_fragment, container, false);
        allTab = (TextView) rootView.findViewById(R.id.logs_header_all);
        missedTab = (TextView) rootView.findViewById(R.id.logs_header_missed);
        // initTabs styles the tabs from selectedTab, then showAllLogs switches to All, so each new
        // view starts on the All tab.
        initTabs();
        showAllLogs();
        return rootView;
    }

    /**
     * The discard dialog's layout must contain exitDialogButtonOK and exitDialogButtonCancel, or
     * the listener setup fails. Confirm deletes all logs; cancel only dismisses the dialog.
     */
    public void showDeleteAllDialog() {
        final Dialog myDialog;
        myDialog = DialogFactory.createDiscardDialog(getActivity(), getString(R.string.delete_all_logs_message));
        View myDialogButtonApply;
        myDialogButtonApply = myDialog.findViewById(R.id.exitDialogButtonOK);
        myDialogButtonApply.setOnClickListener(new DeleteConfirmListener(this, myDialog));
        final View myDialogButtonCancel = myDialog.findViewById(R.id.exitDialogButtonCancel);
        myDialogButtonCancel.setOnClickListener(new CancelDialogListener(this, myDialog));
        myDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        // Marking logs as seen runs on a worker thread, so the log store and registry calls do not
        // block the main thread on each resume.
        new Thread(new MarkLogsSeenRunnable(this)).start();
        super.onResume();
    }

    /**
     * Row clicks and the Call menu item both end here, through the CallLogFragment callback.
     */
    @Override
    public void onCall(String number) {
        ContactActionHelper.callParty(getActivity(), number);
    }

    /**
     * Reached only from the Message item of the long-press menu.
     */
    @Override
    public void onMessage(String number) {
        ContactActionHelper.openConversation(getActivity(), number);

    }
}
