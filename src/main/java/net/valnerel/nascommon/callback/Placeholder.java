/*
 * Empty class with no fields or methods.
 */
package net.valnerel.nascommon.callback;

public class Placeholder {
}
