package app.model2;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the generic list type for Gson deserialization.
class ListTypeToken extends TypeToken<ArrayList<Integer>> {

        /**
         * The captured type comes from the superclass type argument, not from this field.
         */
        final IntegerListConverter owner;

        ListTypeToken(IntegerListConverter owner) {
            super();
            this.owner = owner;
        }
    }
