/*
 * Lets the user enter a phone number or country, then fetches and lists call rates for it. Two
 * text watchers keep the number and country fields in step, sharing one-shot suppress flags and
 * the normalized phoneNumber with this fragment. The button calls requestRates, which starts a
 * RateTask. RateTask fetches in the background, reports progress through the host's
 * OnRateInteractionListener, posts error dialogs and view resets to the UI thread, and shows the
 * new adapter in onPostExecute. The inflated layout sits inside a FrameLayout so
 * onConfigurationChanged can swap it while keeping typed text and the last results.
 */
package com.melteren.syna.view.more.rate;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.device.DeviceInfo;
import mobi.melteren.ott.response.RateItem;
import mobi.melteren.ott.response.RatesResponse;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;

public class RateFragment extends Fragment {

    private ListView listView;
    EditText numberEditText;
    LinearLayout resultsLayout;
    AutoCompleteTextView countryEditText;

    /**
     * One-shot flags: each is set before a programmatic edit of a field and cleared by that
     * field's watcher on its next change, so the two watchers don't keep rewriting each other.
     */
    boolean suppressNumberWatcher = false;
    boolean suppressNameWatcher = false;
    /**
     * Last query sent; together with hasResults it lets RateTask skip a repeat fetch of the same
     * number.
     */
    private String lastQuery = "";
    /**
     * Normalized number built by NumberWatcher, e.g. "+44..." becomes "0044..."; requestRates
     * sends this, not the raw field text.
     */
    String phoneNumber = "";

    /**
     * Wrapper returned from onCreateView; its child is replaced on configuration changes.
     */
    private FrameLayout container;
    private View rootView;

    /**
     * Last successful results, reattached after re-inflation; ClearResultsRunnable nulls it when a
     * new fetch starts.
     */
    RateAdapter resultsAdapter = null;

    /**
     * Latest text of each field, written by the watchers on every change and restored by
     * bindViews.
     */
    String savedNumber = null;
    String savedCountry = null;

    private boolean hasResults = false;

    private OnRateInteractionListener listener;

    public interface OnRateInteractionListener{
        public void onFetchStarted();
        public void onFetchFinished();
    }

    /**
     * Looks up views in the current rootView and wires listeners, so it must run after each
     * inflation; the results section starts hidden.
     */
    private void bindViews()
    {
        listView = (ListView)rootView.findViewById(R.id.listView1);
        numberEditText = (EditText)rootView.findViewById(R.id.editText1);
        countryEditText = (AutoCompleteTextView)rootView.findViewById(R.id.AutoCompleteTextView1);
        resultsLayout = (LinearLayout)rootView.findViewById(R.id.linearLayout9);
        resultsLayout.setVisibility(View.GONE);
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_dropdown_item_1line, PhoneNumberHelper.getInstance().getCountryNames());
        countryEditText.setAdapter(autoCompleteAdapter);
        countryEditText.setOnItemClickListener(new CountryItemClickListener(this));
        countryEditText.addTextChangedListener(new CountryNameWatcher(this));
        numberEditText.addTextChangedListener(new NumberWatcher(this));
        Button button = (Button) rootView.findViewById(R.id.button_getrates);
        button.setOnClickListener(new RateButtonClickListener(this));
        // Restoring the number fires NumberWatcher, which can rewrite the country field and
        // savedCountry before the check below.
        if (savedNumber != null)
        {
            numberEditText.setText(savedNumber);
        }
        if (savedCountry != null)
        {
            countryEditText.setText(savedCountry);
        }
    }

    /**
     * Needs a non-empty phoneNumber whose dialing code maps to a known country; otherwise it shows
     * the same invalid-country error dialog.
     */
    final void requestRates()
    {
        if(phoneNumber.length()>0)
        {
            String mCode = PhoneNumberHelper.getInstance().getCodeForNumber(phoneNumber);
            String cName = PhoneNumberHelper.getInstance().getCountryName(mCode);
            if (numberEditText!=null)
            {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        getActivity().INPUT_METHOD_SERVICE);
                // Hides the keyboard and keeps focus on the number field with the cursor at its
                // end.
                imm.hideSoftInputFromWindow(numberEditText.getWindowToken(), 0);
                numberEditText.requestFocus();
                numberEditText.setSelection(numberEditText.getText().length());
            }
            if(cName != null)
            {
                listener.onFetchStarted();
                RateTask task = new RateTask();
                task.execute(phoneNumber);
                // Shows the normalized number, e.g. typed "+44..." becomes "0044...";
                // NumberWatcher then sees a "00" prefix and leaves it as is.
                numberEditText.setText(phoneNumber);
            }
            else
            {
                DialogFactory.createErrorDialog(getActivity(),
                        getActivity().getString(R.string.please_insert_a_valid_country_code_or_country_name_)).show();
            }
        }
        else
        {
            DialogFactory.createErrorDialog(getActivity(),
                    getActivity().getString(R.string.please_insert_a_valid_country_code_or_country_name_)).show();
        }
    }

    public void hideKeyboard()
    {
        // Runs at once on the UI thread, otherwise it is posted there.
        getActivity().runOnUiThread(new HideKeyboardRunnable(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // The host must implement OnRateInteractionListener, as RateActivity does; otherwise
            // attaching fails with a ClassCastException naming the activity.
            listener = (OnRateInteractionListener)activity;
        }catch(ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnRateInteractionListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LayoutInflater li = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // Swaps a freshly inflated layout into the same container; bindViews restores the typed
        // text, and the remembered results are reattached and shown.
        container.removeAllViews();
        rootView = li.inflate(R.layout.rate_fragment, null);
        bindViews();
        hideKeyboard();
        if(listView!=null&&resultsAdapter!=null)
        {
            listView.setAdapter(resultsAdapter);
            resultsLayout.setVisibility(View.VISIBLE);
        }
        container.addView(rootView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The wrapper, not the inflated layout, is the fragment's view, so the layout can later be
        // replaced without recreating the fragment.
        this.container = new FrameLayout(getActivity());
        rootView = inflater.inflate(R.layout.rate_fragment, container, false);
        bindViews();
        this.container.addView(rootView);
        return this.container;
    }

    /**
     * Runs fetchRates on a worker thread for the query in strings[0] and shows the resulting
     * adapter on the UI thread; a null result means nothing new to show.
     */
    class RateTask extends AsyncTask<String, String, RateAdapter>
    {
        // Outer fragment, read by the runnables this task posts to the UI thread
        final RateFragment fragment = RateFragment.this;
        // Host activity, taken while attached, so a fetch still running when the user leaves
        // reaches it and not the null getActivity returns after detach
        final Activity activity = getActivity();

        private RateTask() {}

        /**
         * Runs from doInBackground, so view changes here are posted with runOnUiThread; listener
         * calls need no posting because RateActivity posts its own.
         */
        protected RateAdapter fetchRates(String... strings)
        {
            RatesResponse res = null;
            RateAdapter resultAdapter = null;

            if(!isCancelled()){
                String myQuery = strings[0];
                // A repeat of a query that already produced results: the spinner is stopped here,
                // since cancel keeps onPostExecute from running and onCancelled does nothing.
                if (hasResults&&lastQuery!=null&&lastQuery.equals(myQuery))
                {
                    listener.onFetchFinished();
                    cancel(true);
                }
                else{
                    lastQuery = myQuery;
                    // Until this query brings rates, a retry of it fetches again.
                    hasResults = false;
                    // Hides old results and forgets the remembered adapter before fetching.
                    activity.runOnUiThread(new ClearResultsRunnable(this));

                    try {

                        String numberKey = PhoneNumberHelper.getInstance().toServiceKey(activity, myQuery);

                        res = DeviceInfo.fetchRates(activity,
                                numberKey,
                                CallHistory.getWebServiceUrl(),
                                UserPreferences.getInstance(activity).getUserId());

                    } catch (NetworkErrorException e) {
                        // Each failure stops the spinner and posts its own error dialog; res stays
                        // null, so the block below adds nothing and null is returned.
                        e.printStackTrace();
                        listener.onFetchFinished();
                        activity.runOnUiThread(new ShowNetworkErrorRunnable(this));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        listener.onFetchFinished();
                        activity.runOnUiThread(new ShowWebServiceErrorRunnable(this));
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFetchFinished();
                        activity.runOnUiThread(new ShowIoErrorRunnable(this));
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                        listener.onFetchFinished();
                        activity.runOnUiThread(new ShowJsonErrorRunnable(this));
                    } catch (GeneralSecurityException e)
                    {
                        // Only logged, with no dialog; showResults stops the spinner later.
                        e.printStackTrace();

                    }


                    try {
                        if (res != null)
                        {
                            // An empty rates array leaves hasResults unchanged and returns null.
                            if(res.getRates().length>0)
                            {
                                hasResults = true;
                                RateItem[] rates = res.getRates();
                                // Sorted by RateItem's natural ordering before display.
                                Arrays.sort(rates);
                                ArrayList<RateEntry> results = new ArrayList<RateEntry>();
                                for (RateItem r: rates)
                                {
                                    // Each rate becomes a row with its title, its subtitle and the
                                    // amount formatted by DeviceInfo.
                                    results.add(new RateEntry(r.getTitle(),
                                            r.getSubtitle(),
                                            DeviceInfo.formatStringAmount(r.getAmount())));

                                }
                                resultAdapter = new RateAdapter(activity,results);

                                // Remember as last result
                                resultsAdapter = resultAdapter;
                            }
                        }
                    }
                    catch (org.json.JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return resultAdapter;
        }

        /**
         * Runs on the UI thread through onPostExecute. A null adapter leaves the list untouched,
         * and the spinner is stopped in every case.
         */
        protected void showResults(RateAdapter resultAdapter)
        {
            super.onPostExecute(resultAdapter);
            if(resultAdapter!=null)
            {
                listView.setAdapter(resultAdapter);
                resultsLayout.setVisibility(View.VISIBLE);
            }
            listener.onFetchFinished();
        }

        @Override
        protected void onCancelled(){}

        @Override
        protected RateAdapter doInBackground(String... strings) {
            return fetchRates(strings);
        }

        @Override
        protected void onPostExecute(RateAdapter resultAdapter) {
            showResults(resultAdapter);
        }
    }
}
