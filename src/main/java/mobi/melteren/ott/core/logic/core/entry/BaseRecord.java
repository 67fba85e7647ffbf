package mobi.melteren.ott.core.logic.core.entry;

/**
 * Immutable record of key, name, value, count and type; subclasses only add fields, and every
 * field is set once in the constructor.
 */
public abstract class BaseRecord {

    private String key;
    private String name;
    private String value;
    private int count;
    private int type;


    public BaseRecord(String key, String name, String value, int count, int type) {

        this.name = name;
        this.key = key;
        this.type = type;
        this.value = value;
        this.count = count;
    }


    public int getType() {
        return type;
    }


    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public String getKey() {
        return key;
    }
}
