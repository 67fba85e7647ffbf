package com.melteren.syna.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Android host's part for the app under Robolectric: starts the launcher activity from
 * the manifest, starts the activities the app asks for and closes the finished ones, and delivers
 * a user's input (taps, typing, picks, back, menu items) to what is on the screen.
 */
public class Host {

    private final Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toastsSeen;
    private final java.util.Set<Intent> opened = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The intents the app sent to other apps (the contacts editor, a dialer...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    public Host() {
        app = RuntimeEnvironment.getApplication();
        // The device's contacts, as the device's contacts provider holds them.
        DeviceContactsProvider.install();
        DeviceMediaProvider.install();
        // A device normally takes its date, time and time zone from the network.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        // Each device has its Android ID, 64 bits in hex.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "3f8a1c29d04b7e65");
        // Its external storage is mounted, with 2 GB of its 4 GB free.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                1 << 20, 1 << 19, 1 << 19);
        CoreProcess.reset();
        // its microphone records to the file the app names, its player knows the files it is given
        Microphone.install();
        // services the app binds to are created and bound for real
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            controlserver.ControlServer.start();
            webservice.WebService.start();
            stickerserver.StickerServer.start();
            groupserver.GroupServer.start();
            fileserver.FileServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Application app() {
        return app;
    }

    /** Opens the activity of the manifest's MAIN/LAUNCHER intent filter, as the launcher does. */
    public Host launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        // Robolectric lists each started activity twice (started, and started for result)
        if (!opened.add(intent)) {
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("(host) no app activity for " + intent);
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    while (stack.size() > i) {
                        close(stack.size() - 1);
                    }
                    break;
                }
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.size() - 1);
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity activity = controller.get();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (requestCode >= 0 && index > 0 && index == stack.size()) {
            Activity caller = stack.get(index - 1).get();
            shadowOf(caller).receiveResult(new Intent(activity, activity.getClass()),
                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
    }

    /** Opens an app activity for the intent, as another app, a link or a notification does. */
    public Host start(Intent intent) {
        open(intent, -1);
        settle();
        return this;
    }

    /** The other app the app last asked for a result (a gallery, a camera...) answers with this result. */
    public Host answer(int resultCode, Intent data) {
        shadowOf(top()).receiveResult(outside.get(outside.size() - 1), resultCode, data);
        settle();
        return this;
    }

    /** Runs what the main looper has due, starts the activities asked for and closes the finished ones. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = top();
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                    top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            if (forResult != null) {
                // Robolectric lists every start twice, here and in the plain list.
                shadowOf(app).getNextStartedActivity();
                open(forResult.intent, forResult.requestCode);
                changed = true;
            } else {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    open(next, -1);
                    changed = true;
                }
            }
            changed |= runServices();
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    close(i);
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).start().resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Runs the services the app started: created once, then given each start command. */
    @SuppressWarnings("unchecked")
    private boolean runServices() {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
            ran = true;
        }
        // a stopped service is destroyed
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) {
                service.destroy();
                ran = true;
            }
        }
        return ran;
    }

    /**
     * Delivers a system broadcast (boot completed, a change of network...) to the app's receivers
     * declared for it in the manifest, as the system does.
     */
    public Host broadcast(Intent intent) {
        for (android.content.pm.ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(receiver.activityInfo.name)
                        .getDeclaredConstructor().newInstance()).onReceive(app, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        settle();
        return this;
    }

    /** An incoming call from the number rings on the SIP engine. */
    public Host incomingCall(String from) {
        mobi.melteren.ott.voip.SipCore.ring(from);
        waitFor(300);
        return this;
    }

    /** The called party answers the ringing outgoing call. */
    public Host remoteAnswer() {
        mobi.melteren.ott.voip.SipCore.answer();
        waitFor(300);
        return this;
    }

    /** The other party of the call hangs up. */
    public Host remoteHangUp() {
        mobi.melteren.ott.voip.SipCore.hangUpRemote();
        waitFor(300);
        return this;
    }

    /** Lets background threads work for the given real time while the main looper keeps running. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        settle();
    }

    /** Moves the app's clock on, running the delayed work that falls due. */
    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Delivers an incoming SMS as the phone does: the android.provider.Telephony.SMS_RECEIVED
     * broadcast with the message's 3GPP PDU in its "pdus" extra, to the registered receivers.
     */
    public Host sms(String from, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliverPdu(from, body)});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        settle();
        return this;
    }

    /** The last access code in the web-service stand-in's log, as the person running it reads it. */
    public String lastAccessCode() {
        String code = "";
        try {
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(webservice.WebService.logFile()))) {
                if (line.startsWith("access code for ")) {
                    code = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
        } catch (IOException e) {
            System.out.println("(host) no web-service log: " + e);
        }
        return code;
    }

    /** An SMS-DELIVER PDU: no SMSC, international sender, GSM 7-bit text (digits and ASCII letters). */
    static byte[] deliverPdu(String from, String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x91);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[] {0x42, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        pdu.write(body.length());
        int bits = 0;
        int filled = 0;
        for (int i = 0; i < body.length(); i++) {
            bits |= (body.charAt(i) & 0x7f) << filled;
            filled += 7;
            while (filled >= 8) {
                pdu.write(bits & 0xff);
                bits >>>= 8;
                filled -= 8;
            }
        }
        if (filled > 0) {
            pdu.write(bits & 0xff);
        }
        return pdu.toByteArray();
    }

    /** The dialog that the screen on top shows, or null. */
    public Dialog dialog() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            android.content.Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == top())) {
                return dialog;
            }
        }
        return null;
    }

    /** Finds a view by its id name, in the dialog on top first, then in the activity. */
    public View view(String idName) {
        int id = idName.equals("home") ? android.R.id.home
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = find(id);
        if (view == null) {
            // a framework id (android:id/list, button1) that the app's names don't hold on the screen
            view = find(app.getResources().getIdentifier(idName, "id", "android"));
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on the screen");
        }
        return view;
    }

    private View find(int id) {
        if (id == 0) {
            return null;
        }
        Dialog dialog = dialog();
        View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        if (view == null && top() != null) {
            View decor = top().getWindow().getDecorView();
            view = onScreen(decor, id);
            view = view != null ? view : decor.findViewById(id);
        }
        return view;
    }

    /** The view with the id that the screen shows (not one on a page beside the current one), or null. */
    private static View onScreen(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view; one that is disabled or not clickable takes no tap, as on a device. */
    public Host tap(String idName) {
        View view = view(idName);
        if (view.isEnabled() && view.isClickable()) {
            view.performClick();
        } else {
            System.out.println("(host) " + idName + " takes no tap");
        }
        settle();
        return this;
    }

    /** Presses the view, holds it for the given real time and lets go on it. */
    public Host hold(String idName, long millis) {
        View view = view(idName);
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(millis);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + millis, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return this;
    }

    /** Taps the shown view that bears the text (a tab's title, a menu row), or its clickable parent. */
    public Host tapText(String text) {
        View view = withText(top().getWindow().getDecorView(), text);
        if (dialog() != null && withText(dialog().getWindow().getDecorView(), text) != null) {
            view = withText(dialog().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            // a list's row: the list takes the tap as a click on its item
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
        return this;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Host longTap(String idName) {
        view(idName).performLongClick();
        settle();
        return this;
    }

    public Host type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle();
        return this;
    }

    /** Picks an item of a list (as a tap) or of a spinner (as a selection) by its position. */
    public Host pick(String idName, int position) {
        AdapterView<?> list = list(idName);
        if (list instanceof Spinner) {
            list.setSelection(position);
        } else if (list instanceof android.widget.ListView) {
            shadowOf((android.widget.ListView) list).performItemClick(position);
        } else {
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));
        }
        settle();
        return this;
    }

    /** Long-presses an item of a list by its position. */
    public Host longPick(String idName, int position) {
        AdapterView<?> list = list(idName);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (list.getOnItemLongClickListener() != null) {
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        } else {
            // a list that picks rows in an action mode: the press starts the mode with the row picked
            ((android.widget.AbsListView) list).setItemChecked(position, true);
        }
        settle();
        return this;
    }

    /** The list of that id, or the list (android:id/list) a pull-to-refresh view of that id wraps. */
    private AdapterView<?> list(String idName) {
        View view = view(idName);
        return (AdapterView<?>) (view instanceof AdapterView ? view : view.findViewById(android.R.id.list));
    }

    /** Pulls a pull-to-refresh view down from its top with a finger and lets go. */
    public Host pull(String idName) {
        View view = view(idName);
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        // A finger takes its time: what the touch started runs meanwhile.
        for (int i = 1; i <= 10; i++) {
            waitFor(20);
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20 * i,
                    android.view.MotionEvent.ACTION_MOVE, x, 10 + 80 * i, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 220, android.view.MotionEvent.ACTION_UP, x, 810, 0));
        settle();
        return this;
    }

    public Host back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
        return this;
    }

    /**
     * Picks an item by its id name ("home" for the Up button): of the shown popup menu, else of a
     * list's action mode, else of the options menu or action bar.
     */
    public Host menu(String idName) {
        int id = idName.equals("home") ? android.R.id.home
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        android.widget.AbsListView picking = picking(top().getWindow().getDecorView());
        if (popup != null && shadowOf(popup).isShowing()) {
            popup.dismiss();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        } else if (picking != null) {
            android.view.ActionMode mode = org.robolectric.util.ReflectionHelpers.getField(picking, "mChoiceActionMode");
            android.view.ActionMode.Callback callback =
                    org.robolectric.util.ReflectionHelpers.getField(picking, "mMultiChoiceModeCallback");
            callback.onActionItemClicked(mode, mode.getMenu().findItem(id));
        } else {
            shadowOf(top()).clickMenuItem(id);
        }
        settle();
        return this;
    }

    /** The shown list whose rows are being picked in an action mode, or null. */
    private static android.widget.AbsListView picking(View view) {
        if (view instanceof android.widget.AbsListView && view.isShown()
                && org.robolectric.util.ReflectionHelpers.getField(view, "mChoiceActionMode") != null) {
            return (android.widget.AbsListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.AbsListView found = picking(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sets the hour and minute of the shown time-picker dialog. */
    public Host time(int hour, int minute) {
        ((android.app.TimePickerDialog) dialog()).updateTime(hour, minute);
        settle();
        return this;
    }

    /**
     * The other app the app last asked for a picture, video or sound answers with the file the
     * user chose: a camera told where to write writes it there, a gallery hands back its copy in
     * the device's media store.
     */
    public Host choose(java.io.File chosen) throws IOException {
        Intent asked = outside.get(outside.size() - 1);
        android.net.Uri output = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            DeviceMediaProvider.file(output).getParentFile().mkdirs();
            java.nio.file.Files.copy(chosen.toPath(), DeviceMediaProvider.file(output).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            frames(DeviceMediaProvider.file(output));
        }
        return answer(Activity.RESULT_OK, new Intent().setData(output != null ? output : stored(chosen)));
    }

    /** Keeps a copy of a file from outside in the device's pictures folder and media store; its address there. */
    public android.net.Uri stored(java.io.File file) throws IOException {
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        java.io.File copy = new java.io.File(folder, file.getName());
        java.nio.file.Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        frames(copy);
        return DeviceMediaProvider.add(copy);
    }

    /** The media framework's reading of a video file: a 64x48 picture one second long, its middle frame grey. */
    private static void frames(java.io.File file) {
        if (file.getName().endsWith(".mp4")) {
            String path = file.getAbsolutePath();
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            frame.eraseColor(android.graphics.Color.GRAY);
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 500000, frame);
        }
    }

    /** Turns the device's network off or on: the state the app reads, and the broadcast of the change. */
    public Host network(boolean on) {
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
        return broadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
    }

    /** The visible texts of the screen, its dialog and the toasts shown since the last call. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(app closed)" : top.getClass().getSimpleName());
        if (top != null && top.getActionBar() != null && top.getActionBar().getTitle() != null) {
            out.append(" — ").append(top.getActionBar().getTitle());
        }
        out.append('\n');
        if (top != null) {
            texts(top.getWindow().getDecorView(), out, "  ");
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out, "  ");
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            android.widget.Toast toast = ShadowToast.getLatestToast();
            out.append("toast: ");
            if (ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
                out.append(ShadowToast.getTextOfLatestToast()).append('\n');
            } else {
                // a toast with its own view shows that view's words
                out.append('\n');
                texts(toast.getView(), out, "  ");
            }
        }
        toastsSeen = toasts;
        for (android.app.Notification notification : shadowOf(app.getSystemService(android.app.NotificationManager.class))
                .getAllNotifications()) {
            CharSequence text = notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
            android.app.NotificationChannel channel = app.getSystemService(android.app.NotificationManager.class)
                    .getNotificationChannel(notification.getChannelId());
            out.append("notification: ").append(notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append(text == null ? "" : " — " + text).append(channel != null && channel.getImportance()
                    < android.app.NotificationManager.IMPORTANCE_DEFAULT ? " (silent)" : "").append('\n');
        }
        return out.toString();
    }

    private void texts(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() > 0 ? idName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(indent).append(name == null ? "" : "[" + name + "] ")
                        .append(shown.toString().replace('\n', ' '));
                if (text instanceof android.widget.CompoundButton) {
                    out.append(((android.widget.CompoundButton) text).isChecked() ? " (on)" : " (off)");
                }
                if (!text.isEnabled()) {
                    out.append(" (disabled)");
                }
                out.append('\n');
            }
        } else if (view instanceof ViewGroup) {
            if (view instanceof AdapterView && name != null) {
                out.append(indent).append("[").append(name).append("] ")
                        .append(((AdapterView<?>) view).getCount()).append(" items\n");
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, indent);
            }
        }
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Forgets the views a parent keeps drawing while they leave once nothing animates them any more. */
    private static void dropEndedViews(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        List<?> leaving = org.robolectric.util.ReflectionHelpers.getField(view, "mDisappearingChildren");
        if (leaving != null) {
            for (int i = leaving.size() - 1; i >= 0; i--) {
                if (((View) leaving.get(i)).getAnimation() == null) {
                    leaving.remove(i);
                }
            }
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            dropEndedViews(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Saves what the screen shows, with the dialog on top, as a PNG file. */
    public void screenshot(String path) throws IOException {
        Activity top = top();
        if (top == null) {
            return;
        }
        View decor = top.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        // Lays out what changed since the last frame, as the screen's next frame would.
        if (decor.isLayoutRequested()) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The screen's frames run view animations (a fragment's fade, a slide) to their end; two
        // frames drawn ten seconds apart in drawing time do that here, without moving the clock.
        Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(decor, "mAttachInfo");
        if (attachInfo != null) {
            long now = android.os.SystemClock.uptimeMillis();
            for (long time : new long[]{now, now + 10000}) {
                org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", time);
                try {
                    decor.draw(canvas);
                } catch (IndexOutOfBoundsException e) {
                    // a fading-out list whose fragment is gone has dropped its rows; it leaves below
                }
            }
            org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", now);
        }
        dropEndedViews(decor);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate(Math.max(0, (width - dialogView.getWidth()) / 2f),
                    Math.max(0, (height - dialogView.getHeight()) / 2f));
            dialogView.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream file = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }
}
