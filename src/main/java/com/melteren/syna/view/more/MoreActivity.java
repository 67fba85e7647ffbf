/*
 * Shows the "more" menu. onCreate builds a list of SettingsItem entries and hands it, with this
 * activity as listener, to a SettingsListFragment; onSettingSelected then maps the chosen
 * identifier to a screen launch or to the exit dialog. Most screens open with no transition
 * animation, while feedback uses the in and out animations. The value 15648 ties the flow
 * together: it is the request code for settings, the result code that makes this activity pass the
 * same result on and finish, and the result that the exit confirmation sets.
 */
package com.melteren.syna.view.more;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.feedback.FeedbackActivity;
import com.melteren.syna.view.more.aboutus.AboutUsActivity;
import com.melteren.syna.view.more.credit.CreditsActivity;
import com.melteren.syna.view.more.rate.RateActivity;
import com.melteren.syna.view.more.settings.SettingsActivity;
import com.melteren.syna.view.more.settings.SettingsItem;
import com.melteren.syna.view.more.settings.SettingsListFragment;
import com.melteren.syna.view.stickermarket.StickerMarketActivity;

public class MoreActivity extends Activity implements SettingsListFragment.SettingsItemListener {
    /**
     * These constants are the values stored in each SettingsItem and switched on in
     * onSettingSelected. They must stay distinct, or two entries would open the same screen.
     */
    private static final int SETTINGS_IDENTIFIER = 0;
    private static final int STICKER_MARKET_IDENTIFIER = 1;
    private static final int RATE_IDENTIFIER = 2;
    private static final int CREDIT_IDENTIFIER = 3;
    private static final int ABOUT_US_IDENTIFIER = 4;
    private static final int FEEDBACK_IDENTIFIER = 5;
    private static final int EXIT_IDENTIFIER = 6;
    public SettingsItem[] items;
    private ActionBar actionBar;
    private SettingsListFragment settingsFragment;

    private void openRate() {
        Intent intent = new Intent(getApplicationContext(), RateActivity.class);
        startActivity(intent);
        // Passing 0 for both animations makes the new screen appear without a transition. The same
        // call follows every launch here except feedback.
        overridePendingTransition(0, 0);
    }

    private void openStickerMarket() {
        Intent intent = new Intent(getApplicationContext(), StickerMarketActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void openSettings() {

        // The screen is started for a result so that onActivityResult can see the result code the
        // settings screen returns.
        final Intent intent = new Intent(this, SettingsActivity.class);
        this.overridePendingTransition(0, 0);
        // The request code is never checked on return; only the result code matters in
        // onActivityResult.
        startActivityForResult(intent, 15648);
        overridePendingTransition(0, 0);

    }

    private void openCredits() {
        final Intent intent = new Intent(getApplicationContext(), CreditsActivity
                .class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void showExitDialog() {
        // findViewById searches the dialog that DialogFactory built. If either button id is
        // absent, the lookup returns null and setOnClickListener throws.
        final Dialog dialog = DialogFactory.createExitDialog(MoreActivity.this, getString(R.string.exit_message));
        dialog.findViewById(R.id.exitDialogButtonOK).setOnClickListener(new ExitConfirmListener(this, dialog));
        dialog.findViewById(R.id.exitDialogButtonCancel).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();

    }

    private void openAboutUs() {
        final Intent intent = new Intent(getApplicationContext(), AboutUsActivity
                .class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void openFeedback() {

        final Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_animation, R.anim
                .out_animation);
    }

    @Override
    public void onSettingSelected(final int identifier) {
        // Any identifier without a case falls to default and does nothing, so a new list entry
        // needs both a constant and a case here.
        switch (identifier) {
            case SETTINGS_IDENTIFIER:
                openSettings();
                break;
            case STICKER_MARKET_IDENTIFIER:
                openStickerMarket();
                break;
            case RATE_IDENTIFIER:
                openRate();
                break;
            case CREDIT_IDENTIFIER:
                openCredits();
                break;
            case ABOUT_US_IDENTIFIER:
                openAboutUs();
                break;
            case FEEDBACK_IDENTIFIER:
                openFeedback();
                break;
            case EXIT_IDENTIFIER:
                showExitDialog();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final
    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks resultCode, not requestCode. When a child finishes with 15648, this activity
        // sets the same code on itself and closes, so the value travels one more level up.
        if (resultCode == 15648) {
            setResult(15648);
            overridePendingTransition(0, 0);
            finish();
        }

    }

    @Override
    public void onBackPressed() {

        // finish comes first and the transition override follows it, so closing shows no
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_layout);
        // getActionBar returns null when the theme has no action bar, and the next line would then
        // throw.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_action_more);
        actionBar.setTitle(R.string.more_);
        // Each entry pairs a label, a selector icon and one identifier constant. Array order is
        // the order in which the list shows the entries.
        items = new SettingsItem[]{new SettingsItem(getString(R.string.settings), R.drawable.ic_action_action_settings_light_selector,
                SETTINGS_IDENTIFIER), new SettingsItem(getString(R.string.sticker_market), R.drawable
                .ic_action_image_filter_vintage_light_selector, STICKER_MARKET_IDENTIFIER), new SettingsItem(getString(R.string
                .rates), R.drawable.ic_action_location_map_light_selector, RATE_IDENTIFIER), new SettingsItem(getString(R.string
                .credits), R.drawable.ic_action_credits_light_selector, CREDIT_IDENTIFIER), new SettingsItem(getString(R.string
                .about_us), R.drawable.ic_action_action_about_light_selector, ABOUT_US_IDENTIFIER), new SettingsItem
                (getString(R.string
                                .exit),
                        R.drawable
                                .ic_action_exit_light_selector,
                        EXIT_IDENTIFIER
                )};

        // replace swaps whatever sits in my_frame for the new list fragment. The commit is carried
        // out after onCreate returns, not immediately.
        settingsFragment = new SettingsListFragment(this, items);
        final FragmentTransaction fr = getFragmentManager().beginTransaction();
        fr.replace(R.id.my_frame, settingsFragment);
        fr.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fr.commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen
            // the same way back does.
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
