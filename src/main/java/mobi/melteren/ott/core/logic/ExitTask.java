/*
 * Runnable that calls CoreManager.shutdown, so shutdown can run on a thread of its own.
 */
package mobi.melteren.ott.core.logic;

import mobi.melteren.ott.core.logic.core.CoreManager;

final class ExitTask implements Runnable {
    @Override
    public void run() {
        CoreManager.shutdown();
    }
}
