/*
 * Each constructor call overwrites a static context shared by all instances.
 */
package mobi.melteren.ott.core.logic.core;

import android.content.Context;

public class ManagerService {

    private static Context context;
    private static boolean initialized = false;

    public ManagerService(Context contextObject) {
        context = contextObject;
    }
}
