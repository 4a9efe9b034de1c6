/*
 * ListConverter bound to String elements, storing string lists as JSON text.
 */
package net.valnerel.nascommon.db.converter;

public class StringListConverter extends ListConverter<String> {
}
