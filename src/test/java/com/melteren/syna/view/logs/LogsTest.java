/*
 * Fills the call log through CallLogDao, opens MainActivity on its logs page and counts the list's
 * rows, leaving out headers. The tests then tap or long-press rows, switch header tabs and use the
 * delete-all menu through Host. After each step they check the row count, with short waits for the
 * list to reload.
 */
package com.melteren.syna.view.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.main.MainActivity;

import mobi.melteren.ott.core.model.database.logs.CallLogDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The logs page over the app's call log: all and missed, paging, call, delete, delete all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogsTest {

    /** Calls, the newest first: every fifth one missed (status 2), the others outgoing (4). */
    private static void logCalls(int count) {
        // Numbers are "0912444" plus i as four digits, so i 7 gives "09124440007", and the times
        // are one minute apart from a fixed start. With 25 calls the missed ones are i 0, 5, 10,
        // 15 and 20, five in all; with 3 calls only i 0 is missed.
        for (int i = 0; i < count; i++) {
            CallLogDao.insertCallLog(RuntimeEnvironment.getApplication(), i % 5 == 0 ? 2 : 4, 2,
                    "0912444" + String.format("%04d", i), 1700000000000L + i * 60000L, "10");
        }
    }

    /**
     * Page 3 of the pager is the logs page.
     */
    private static Host openLogs() {
        Host host = new Host();
        host.start(new Intent(host.app(), MainActivity.class));
        ((ViewPager) host.view("pager")).setCurrentItem(3, false);
        host.waitFor(300);
        return host;
    }

    /** The rows the list shows, without its header. */
    private static int rows(Host host) {
        // getCount includes the header views, which is why they are subtracted.
        ListView list = (ListView) host.view("logs_listview").findViewById(android.R.id.list);
        return list.getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void aTapCallsALongPressDeletesAndDeleteAllEmpties() {
        logCalls(3);
        Host host = openLogs();
        assertEquals(3, rows(host));

        // Tapping row position 1 must start a call.
        host.pick("logs_listview", 1);
        String screen = host.screen();
        assertTrue(screen, screen.contains(host.app().getString(R.string.try_to_make_call)));
        host.back();

        // The long press offers Call, Send message and Delete; child 2 of container_layout is
        // clicked as Delete, which leaves two rows.
        host.longPick("logs_listview", 2);
        screen = host.screen();
        assertTrue(screen, screen.contains("Call") && screen.contains("Send message") && screen.contains("Delete"));
        ((ViewGroup) host.view("container_layout")).getChildAt(2).performClick();
        host.waitFor(300);
        assertEquals(2, rows(host));

        // Delete all asks first, and only OK empties the list.
        host.menu("action_delete_all_logs");
        host.tap("exitDialogButtonOK");
        host.waitFor(300);
        assertEquals(0, rows(host));
    }

    @Test
    public void missedShowsOnlyMissedCallsAndAPullLoadsTheNextPage() {
        logCalls(25);
        Host host = openLogs();
        // The first page holds 20 rows, and a pull adds the other 5 of the 25.
        assertEquals(20, rows(host));
        host.pull("logs_listview");
        host.waitFor(300);
        assertEquals(25, rows(host));

        // The missed tab shows only the five calls logged with the missed status.
        host.tap("logs_header_missed");
        host.waitFor(300);
        assertEquals(5, rows(host));
    }
}
