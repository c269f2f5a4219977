package app.model2;

/**
 * Plain holder whose Long key stays null until it is given to the full constructor or to setKey.
 */
public class SyncRecord {
    private String name;
    private String code;
    private String label;
    private String note;
    private String extra;

    private Long key;

    /**
     * Five String parameters follow the key. Swapping any two of them still compiles, so keep the
     * order name, code, label, note, extra.
     */
    public SyncRecord(Long key, String name, String code, String label, String note, String extra){
        this.key = key;
        this.name = name;
        this.code = code;
        this.label = label;
        this.note = note;
        this.extra = extra;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public Long getKey() {
        return key;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public String getExtra() {
        return extra;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves every field, the key included, null.
     */
    public SyncRecord(){

    }

}
