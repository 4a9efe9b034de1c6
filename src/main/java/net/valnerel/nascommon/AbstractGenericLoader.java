/*
 * Abstract BaseFragment subclass with two type parameters and no members of its own.
 */
package net.valnerel.nascommon;

public abstract class AbstractGenericLoader<T, F> extends BaseFragment {
}
