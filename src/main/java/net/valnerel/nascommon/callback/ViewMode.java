/*
 * Eight view modes that mix file scopes such as PRIVATE and SHARE with layouts such as LIST and
 * GRID.
 */
package net.valnerel.nascommon.callback;

public enum ViewMode {
    ALL, PRIVATE, PUBLIC, SHARE,
    LIST, GRID, UPLOAD, IMAGE
}
