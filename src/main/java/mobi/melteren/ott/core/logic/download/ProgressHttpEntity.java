/*
 * Wraps an HTTP request body so that sending it reports progress. Every HttpEntity method passes
 * straight to the wrapped entity except writeTo, which routes the output through a
 * ProgressOutputStream. That stream reaches the task through owner. It uses the post to abort the
 * request on cancel, and the wrapped entity's length to work out the percentage.
 */
package mobi.melteren.ott.core.logic.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

class ProgressHttpEntity implements HttpEntity {
    /**
     * This is package-visible so that ProgressOutputStream can read and update owner.task.
     */
    final HttpClientUploadRunnable owner;
    private final HttpEntity wrappedEntity;
    private final HttpPost post;

    ProgressHttpEntity(HttpClientUploadRunnable owner, HttpEntity entity, HttpPost post) {
        this.owner = owner;
        this.wrappedEntity = entity;
        this.post = post;
    }

    @Override
    public void consumeContent() throws IOException {
        wrappedEntity.consumeContent();
    }

    @Override
    public InputStream getContent() throws IOException,
            IllegalStateException {
        return wrappedEntity.getContent();
    }

    @Override
    public Header getContentEncoding() {
        return wrappedEntity.getContentEncoding();
    }

    @Override
    public long getContentLength() {
        return wrappedEntity.getContentLength();
    }

    @Override
    public Header getContentType() {
        return wrappedEntity.getContentType();
    }

    @Override
    public boolean isChunked() {
        return wrappedEntity.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return wrappedEntity.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return wrappedEntity.isStreaming();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // The wrapped entity writes into the counting stream, which forwards each chunk to
        // outstream as it counts it. Progress therefore tracks bytes handed to the connection, not
        // bytes the server has received.
        wrappedEntity.writeTo(new ProgressOutputStream(this, outstream, post, wrappedEntity));
    }
}
