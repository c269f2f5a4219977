/*
 * Both directions go through one Gson instance held for the converter's lifetime. Reading relies
 * on a type token to recover the element type.
 */
package app.model2;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

// Stores integer lists as JSON strings in the database.
public class IntegerListConverter implements PropertyConverter<List<Integer>, String> {
    private final Gson gson = new Gson();

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // ListTypeToken carries ArrayList<Integer>, so Gson builds Integer elements rather than
        // doubles, and the cast below matches the built object.
        Type listType = new ListTypeToken(this).getType();
        return (ArrayList<Integer>) gson.fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityValue) {
        return gson.toJson(entityValue);
    }
}
