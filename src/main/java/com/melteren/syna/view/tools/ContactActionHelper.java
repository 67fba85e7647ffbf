/*
 * Starts calls and opens conversations for a phone number. callParty picks between regular and
 * on-net calling. startCall checks the network, then hands a ConnectionWaiter and a CallRunnable
 * to a cancelable ProgressTask. The two open methods validate the number first and map its error
 * codes to error dialogs. Exceptions during calling are printed and swallowed, so callers get no
 * failure signal.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;
import android.content.Intent;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.dialog.DialogMenuItem;
import com.melteren.syna.view.components.task.ProgressTask;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;

import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.phone.exception.ServiceException;
import mobi.melteren.util.NetworkUtils;

public class ContactActionHelper {


    /**
     * When ContactTable.isSunNumber holds, a menu offers both a regular call and an on-net call.
     * Other on-net numbers are converted with toOnNetNumber and called on-net. Every other number
     * gets a regular call.
     */
    public static void callParty(Activity activity, String partyPhone) {
        try {
            if (ContactTable.isSunNumber(activity, partyPhone)) {
                DialogMenuItem regularCallAction = new DialogMenuItem(activity.getString(R.string.regular_sim_card_call), new RegularCallAction(activity, partyPhone));
                DialogMenuItem onNetCallAction = null;
                // The on-net entry is built in its own try, so a failure there still leaves the
                // regular entry. The menu then receives null for the on-net item.
                try {
                    onNetCallAction = new DialogMenuItem(activity.getString(R.string.on_net_call), new OnNetCallAction(activity, partyPhone));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                DialogFactory.createContextMenuDialog(activity, activity.getString(R.string.complete_action_using), regularCallAction, onNetCallAction).show();
            } else if (PhoneNumberHelper.getInstance().isOnNetNumber(partyPhone)) {
                partyPhone = PhoneNumberHelper.getInstance().toOnNetNumber(partyPhone);
                ContactActionHelper.startCall(activity, partyPhone, true);
            } else
                ContactActionHelper.startCall(activity, partyPhone, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With no network connection, only an error dialog is shown. Otherwise the call work goes to a
     * ProgressTask with a cancelable progress message.
     */
    public static void startCall(Activity context, String partyPhone, boolean onNet) {
        try {
            if (!NetworkUtils.isNetworkConnected(context)) {

                context.runOnUiThread(new NetworkErrorNotifier(context));
            } else {

                try {


                    // ConnectionWaiter polls for SIP readiness for about five seconds at most.
                    // CallRunnable checks readiness again itself before calling, so it never
                    // starts a call on an unready SipManager.
                    ProgressTask task = new ProgressTask(context, new ConnectionWaiter(context), new CallRunnable(context, partyPhone, onNet), true);
                    task.setMessage(context.getString(R.string.try_to_make_call));
                    task.setCancelable(true);
                    task.start();


                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openConversation(final Activity activity, final String number) {
        // An empty number does nothing, not even showing a dialog.
        if (number.length() > 0) {
            try {
                // validateNumber throws ServiceException for an unusable number. Nothing below it
                // then runs, and the catch shows the matching error.
                PhoneNumberHelper.getInstance().validateNumber(activity, number);

                Intent intent = new Intent(activity, SingleConversationActivity.class);
                intent.putExtra("party", number);
                // The conversation title falls back to the raw number when no stored contact
                // matches it.
                Contact ph = ContactTable.getContact(activity, number, false);
                if (ph != null)
                    intent.putExtra("party_name", ph.getName());
                else
                    intent.putExtra("party_name", number);
                activity.startActivity(intent);
                // Zero enter and exit animations make the new screen appear without a transition.
                activity.overridePendingTransition(0, 0);
            } catch (ServiceException e) {

                // Codes 1 to 5 each map to one error string; any other code is silently ignored.
                switch (e.getErrorCode()) {

                    case 1:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.wrong_character_number)).show();
                        break;
                    case 2:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.wrong_lenght_number)).show();
                        break;
                    case 3:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.no_support_country)).show();
                        break;
                    case 4:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.no_support_number)).show();
                        break;
                    case 5:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.number_should_start_with_country_code)).show();
                        break;

                }


            }
        }
    }


    /**
     * After the same validation, onNet true goes through callParty, which may still offer or
     * choose a regular call. onNet false starts a regular call directly.
     */
    public static void openConversationOrCall(final Activity activity, final String number, final boolean onNet) {
        if (number.length() > 0) {
            try {
                PhoneNumberHelper.getInstance().validateNumber(activity, number);

                if (onNet) {
                    ContactActionHelper.callParty(activity, number);

                } else {
                    ContactActionHelper.startCall(activity, number, false);
                }

            } catch (ServiceException e) {

                // Same code-to-message mapping as openConversation; unknown codes show nothing.
                switch (e.getErrorCode()) {

                    case 1:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.wrong_character_number)).show();
                        break;
                    case 2:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.wrong_lenght_number)).show();
                        break;
                    case 3:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.no_support_country)).show();
                        break;
                    case 4:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.no_support_number)).show();
                        break;
                    case 5:
                        DialogFactory.createErrorDialog(activity, activity.getString(R.string.number_should_start_with_country_code)).show();
                        break;

                }


            }
        }
    }

}
