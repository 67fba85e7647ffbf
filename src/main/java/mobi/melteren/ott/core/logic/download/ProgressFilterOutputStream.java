package mobi.melteren.ott.core.logic.download;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
 * The stream an upload's body is written through; ProgressOutputStream counts what passes.
 */
class ProgressFilterOutputStream extends FilterOutputStream {

    ProgressFilterOutputStream(ProgressHttpEntity wrapper, OutputStream out) {
        super(out);
    }
}
