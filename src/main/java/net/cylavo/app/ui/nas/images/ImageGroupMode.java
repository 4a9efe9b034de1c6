/*
 * Names the ways images are grouped: by day, month or year, or for a search.
 */
package net.cylavo.app.ui.nas.images;

public enum ImageGroupMode {
    DAY,
    MONTH,
    YEAR,
    SEARCH
}
