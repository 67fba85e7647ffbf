package mobi.melteren.ott.core.model.database.content;

/**
 * One row of the files table.
 */
public class ContentRecord {
    private final String fileUrl;
    private final String uri;
    private final int fileSize;
    private final String fileName;
    private final int state;
    private final int duration;

    ContentRecord(String fileUrl, String uri, int fileSize, String fileName, int state, int duration) {
        this.fileUrl = fileUrl;
        this.uri = uri;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.state = state;
        this.duration = duration;
    }

    /**
     * The file's address on the file server.
     */
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * The local file, as a file:// uri.
     */
    public String getUri() {
        return uri;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 1 new, 2 transferring, 3 done, 4 error, 5 cancelled.
     */
    public int getState() {
        return state;
    }

    /**
     * Play length of audio in milliseconds, -1 for other files.
     */
    public int getDuration() {
        return duration;
    }
}
