package mobi.melteren.ott.core.logic.core.entry;

public class NamedRecord extends BaseRecord {
    private String title;


    /**
     * Note the argument order: title comes after value, before count and type, unlike the base
     * constructor.
     */
    public NamedRecord(String key, String name, String value, String title, int count, int type) {
        super(key, name, value, count, type);
        this.title = title;
    }


    public String getTitle() {
        return title;
    }
}
