/*
 * Stores a DataDevIntroduction property as Gson JSON text and parses it back, turning null input
 * and any conversion failure into null.
 */
package net.valnerel.nascommon.db.converter;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;
import io.obnolia.repo.data.model.DataDevIntroduction;

import java.lang.reflect.Type;

import net.valnerel.nascommon.utils.StringUtils;

public class IntroductionContentConverter implements PropertyConverter<DataDevIntroduction, String> {
    @Nullable
    @Override
    public String convertToDatabaseValue(@Nullable DataDevIntroduction introduction) {
        // A null introduction is stored as a database null, not as Gson's "null" text.
        if (introduction == null) return null;
        try {
            Gson gson = new Gson();
            return gson.toJson(introduction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a serialization exception, which is printed and then dropped.
        return null;
    }

    @Nullable
    @Override
    public DataDevIntroduction convertToEntityProperty(@Nullable String text) {
        DataDevIntroduction introduction = null;
        try {
            // Text that StringUtils.isNotEmpty rejects skips parsing and yields null. Malformed
            // JSON throws into the catch below and also yields null.
            if (StringUtils.isNotEmpty(text)) {
                Type type = new TypeToken<DataDevIntroduction>() {
                }.getType();
                Gson gson = new Gson();
                introduction = gson.fromJson(text, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return introduction;
    }
}
