/*
 * Lets ObjectBox store a MsgContent property as JSON text, writing with one shared Gson and
 * parsing the text back into MsgContent on read.
 */
package net.valnerel.common.doconverter;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

import net.valnerel.common.internet.protocol.entity.MsgContent;

/**
 * Stores a MsgContent as JSON text. Null stays null both ways.
 */
public class ContentModelConverter implements PropertyConverter<MsgContent, String> {
    /**
     * A Gson instance is thread-safe, so this single one can serve every conversion.
     */
    private static final Gson GSON = new Gson();

    @Override
    public MsgContent convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.fromJson(databaseValue, MsgContent.class);
    }

    @Override
    public String convertToDatabaseValue(MsgContent entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
