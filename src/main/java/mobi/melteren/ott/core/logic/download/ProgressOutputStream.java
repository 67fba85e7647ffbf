/*
 * Counts the bytes of an upload body as they pass to the real stream. It updates the task's
 * uploadedLength and percentage, sends throttled onProgress calls, and aborts the HttpPost once
 * the task is cancelled. The three write overloads follow the same steps and differ only in how
 * many bytes they count and forward.
 */
package mobi.melteren.ott.core.logic.download;

import java.io.IOException;
import java.io.OutputStream;

import mobi.melteren.util.NetworkUtils;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

class ProgressOutputStream extends ProgressFilterOutputStream {
    final ProgressHttpEntity wrapper;
    private final HttpPost post;
    private final HttpEntity entity;

    public ProgressOutputStream(ProgressHttpEntity wrapper, OutputStream out, HttpPost post, HttpEntity entity) {
        super(wrapper, out);
        this.wrapper = wrapper;
        this.post = post;
        this.entity = entity;
    }

    @Override
    public void write(int oneByte) throws IOException {
        // If the task is cancelled and still running, the request is aborted and running is
        // cleared. After that both conditions are false, so any later write is dropped without
        // being counted or forwarded.
        if (wrapper.owner.task.cancelled && wrapper.owner.task.running) {
            post.abort();
            wrapper.owner.task.running = false;
        } else if (!wrapper.owner.task.cancelled || wrapper.owner.task.running) {
            wrapper.owner.task.uploadedLength += 1;
            out.write(oneByte);
            // This is a whole percentage of the entity's reported length; for example, 512 of 2048
            // bytes gives 25. An entity that reports length 0 makes this division throw
            // ArithmeticException.
            wrapper.owner.task.progress = (int) ((wrapper.owner.task.uploadedLength * 100) / entity.getContentLength());
            // If more bytes are written than the reported length, the percentage would pass 100,
            // so it is capped.
            if (wrapper.owner.task.progress > 100)
                wrapper.owner.task.progress = 100;
            // Listeners hear at most one update per updateIntervalMs. A write that falls inside
            // the interval updates the percentage silently, so the final value may never be
            // reported here.
            if (System.currentTimeMillis() - wrapper.owner.task.lastUpdateTime > wrapper.owner.task.updateIntervalMs) {
                wrapper.owner.task.lastUpdateTime = System.currentTimeMillis();
                for (DownloadListener l : wrapper.owner.task.listeners) {
                    l.onProgress(wrapper.owner.task.taskId, wrapper.owner.task.progress);
                }
                // After each reported update, the writing thread pauses 1 ms, or 2 ms when
                // NetworkUtils.isMobileConnected returns false. An interrupt is only logged, and
                // the write still counts as done.
                long sleepms = 1;
                try {
                    if (!NetworkUtils.isMobileConnected(wrapper.owner.task.context)) {
                        sleepms = 2;
                        Thread.sleep(sleepms);
                    } else {
                        Thread.sleep(sleepms);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        // Counts the whole array, then follows the same cancel, cap and throttle rules as the
        // single-byte write.
        if (wrapper.owner.task.cancelled && wrapper.owner.task.running) {
            post.abort();
            wrapper.owner.task.running = false;
        } else if (!wrapper.owner.task.cancelled || wrapper.owner.task.running) {
            wrapper.owner.task.uploadedLength += buffer.length;
            out.write(buffer);
            wrapper.owner.task.progress = (int) ((wrapper.owner.task.uploadedLength * 100) / entity.getContentLength());
            if (wrapper.owner.task.progress > 100)
                wrapper.owner.task.progress = 100;
            if (System.currentTimeMillis() - wrapper.owner.task.lastUpdateTime > wrapper.owner.task.updateIntervalMs) {
                wrapper.owner.task.lastUpdateTime = System.currentTimeMillis();
                for (DownloadListener l : wrapper.owner.task.listeners) {
                    l.onProgress(wrapper.owner.task.taskId, wrapper.owner.task.progress);
                }
                long sleepms = 1;
                try {
                    if (!NetworkUtils.isMobileConnected(wrapper.owner.task.context)) {
                        sleepms = 2;
                        Thread.sleep(sleepms);
                    } else {
                        Thread.sleep(sleepms);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        // Counts count rather than buffer.length, so only the slice starting at offset adds to
        // uploadedLength.
        if (wrapper.owner.task.cancelled && wrapper.owner.task.running) {
            post.abort();
            wrapper.owner.task.running = false;
        } else if (!wrapper.owner.task.cancelled || wrapper.owner.task.running) {
            wrapper.owner.task.uploadedLength += count;
            out.write(buffer, offset, count);
            wrapper.owner.task.progress = (int) ((wrapper.owner.task.uploadedLength * 100) / entity.getContentLength());
            if (wrapper.owner.task.progress > 100)
                wrapper.owner.task.progress = 100;
            if (System.currentTimeMillis() - wrapper.owner.task.lastUpdateTime > wrapper.owner.task.updateIntervalMs) {
                wrapper.owner.task.lastUpdateTime = System.currentTimeMillis();
                for (DownloadListener l : wrapper.owner.task.listeners) {
                    l.onProgress(wrapper.owner.task.taskId, wrapper.owner.task.progress);
                }
                long sleepms = 1;
                try {
                    if (!NetworkUtils.isMobileConnected(wrapper.owner.task.context)) {
                        sleepms = 2;
                        Thread.sleep(sleepms);
                    } else {
                        Thread.sleep(sleepms);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
