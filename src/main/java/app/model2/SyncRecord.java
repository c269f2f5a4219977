/*
 * Plain data holder with five String attributes (name, level, label, parentId, shortName) and a
 * boxed Long key. It is filled either through the six-argument constructor or one field at a time
 * after the empty constructor.
 */
package app.model2;

public class SyncRecord {
    private String name;
    private String level;
    private String label;
    /**
     * parentId is a String, while key is a Long, so comparing it with another record's key needs a
     * conversion first.
     */
    private String parentId;
    private String shortName;

    private Long key;

    /**
     * Five String parameters follow the key. Swapping any two of them still compiles, so keep the
     * order name, level, label, parentId, shortName.
     */
    public SyncRecord(Long key, String name, String level, String label, String parentId, String shortName){
        this.key = key;
        this.name = name;
        this.level = level;
        this.label = label;
        this.parentId = parentId;
        this.shortName = shortName;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public Long getKey() {
        return key;
    }

    public String getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    public String getParentId() {
        return parentId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Leaves the key and all five Strings null until the setters fill them.
     */
    public SyncRecord(){

    }

}
