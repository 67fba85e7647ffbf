package com.melteren.syna.view.contactprofile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.tools.ContactActionHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.entities.ContactDetails;

/**
 * One contact's profile: the photo (tap to see it whole), the name in the header, chat and free
 * call for a contact who uses the service, and a row per number. While shown, the contact's
 * presence is refreshed into the header's subtitle.
 */
@SuppressLint("ValidFragment")
public class ContactProfileFragment extends Fragment {

    /**
     * What the hosting screen offers the profile.
     */
    public interface ProfileHeaderCallback {
        void setTitle(String title);

        void setSubtitle(String subtitle);

        boolean isStarted();
    }

    boolean expanded = false;
    boolean offlinePending = false;
    ProfileHeaderCallback headerCallback;
    ContactDetails contactEntry;
    private final boolean sunShowing;
    private final Contact contact;
    private AvatarBitmapLoader avatarLoader;
    private Timer presenceTimer;

    public ContactProfileFragment(boolean sunShowing, ContactDetails contactEntry, Contact contact) {
        this.sunShowing = sunShowing;
        this.contactEntry = contactEntry;
        this.contact = contact;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        headerCallback = (ProfileHeaderCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.contact_profile_fragment, container, false);
        rootView.setOnClickListener(new NoOpClickListener(this));
        int size = getResources().getDisplayMetrics().widthPixels;
        ImageView avatar = (ImageView) rootView.findViewById(R.id.profile_avatar);
        // Starts cropped: a square of the screen width with a fifth cut off at top and bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, -(size / 5), 0, -(size / 5));
        avatar.setLayoutParams(params);
        avatar.setOnClickListener(new AvatarToggleListener(this, avatar, size));
        rootView.setOnTouchListener(new AvatarTouchListener(this, size, avatar));
        avatarLoader = new AvatarBitmapLoader(this, getActivity(), size);
        avatarLoader.setLoadingImage(R.drawable.ic_contact_picture_holo_light);
        avatarLoader.addImageCache(getFragmentManager(), 0.1f);
        Uri photoUri = contactEntry.getPhotoUri();
        avatarLoader.loadImage(photoUri == null ? null : photoUri.toString(), avatar);

        ((TextView) rootView.findViewById(R.id.profile_name)).setText(contactEntry.getName());
        headerCallback.setTitle(contactEntry.getName());
        rootView.findViewById(R.id.profile_actions).setVisibility(contact == null ? View.GONE : View.VISIBLE);
        new ContactNumbersView(getActivity(), contactEntry.getPhoneNumbers(),
                (ViewGroup) rootView.findViewById(R.id.numbers_container), sunShowing);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenceTimer = new Timer();
        presenceTimer.schedule(new PresenceTask(this), 0, 10000);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenceTimer.cancel();
    }

    /**
     * Decodes the photo the URI points to; null when there is none.
     */
    Bitmap loadAvatarBitmap(String photoUri, int size) {
        Activity activity = getActivity();
        if (activity == null)
            return null;
        AssetFileDescriptor afd = null;
        try {
            afd = activity.getContentResolver().openAssetFileDescriptor(Uri.parse(photoUri), "r");
            return afd == null ? null : AvatarBitmapLoader.decodeSampledBitmapFromDescriptor(afd.getFileDescriptor(), size, size);
        } catch (IOException e) {
            return null;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void onChatClicked() {
        if (contact != null)
            ContactActionHelper.openConversation(getActivity(), contact.getNumber());
    }

    void onFreeCallClicked() {
        if (contact != null)
            ContactActionHelper.startCall(getActivity(), contact.getNumber(), true);
    }

    /**
     * Runs on the timer's thread while the profile is shown; StatusRefreshTask takes the presence
     * to the UI thread.
     */
    class PresenceTask extends TimerTask {
        final ContactProfileFragment fragment;

        PresenceTask(ContactProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            if (fragment.getActivity() != null && fragment.headerCallback.isStarted())
                new StatusRefreshTask(this).run();
        }
    }
}
