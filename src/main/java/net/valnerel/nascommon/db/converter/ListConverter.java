/*
 * Stores a list property as JSON through JsonUtils and reads it back, never giving the entity a
 * null list.
 */
package net.valnerel.nascommon.db.converter;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.valnerel.nascommon.utils.JsonUtils;

public class ListConverter<E> implements PropertyConverter<List<E>, String> {
    public static final String TAG = "ListConverter";

    @Override
    public String convertToDatabaseValue(List<E> list) {
        try {
            return JsonUtils.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A serialization failure stores an empty JSON array, so the column reads back as an empty
        // list instead of null.
        return "[]";
    }

    @NonNull
    @Override
    public List<E> convertToEntityProperty(String s) {
        // A fresh ArrayList comes back in every case: empty for null input, for a parse failure,
        // or when fromJson yields null.
        List<E> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        try {
            Type type = new TypeToken<List<E>>() {
            }.getType();
            List<E> dt = JsonUtils.fromJson(s, type);
            if (dt != null) {
                list.addAll(dt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
