/*
 * Mutable holder pairing a boxed Long key with a List<Integer>, the list type IntegerListConverter
 * handles. The list reference is stored as given, not copied.
 */
package app.model2;

import java.util.List;

public class IntegerListRecord {
    private List<Integer> values;

    private Long key;

    public IntegerListRecord(Long key, List<Integer> values){
        this.key = key;
        this.values = values;
    }

    public Long getKey() {
        return key;
    }

    public List<Integer> getValues() {
        return values;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setValues(List<Integer> values) {
        this.values = values;
    }

    public IntegerListRecord(){

    }
}
