// Stand-in for Decorator (io.cabriole:decorator), only the members this app calls.
package io.cabriole.decorator;

/** Gives the number of columns of a grid. */
public interface ColumnProvider {
    int getNumberOfColumns();
}
