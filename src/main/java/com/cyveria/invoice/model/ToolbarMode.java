/*
 * Lists the toolbar states: normal, three edit variants, search and a check mode.
 */
package com.cyveria.invoice.model;

public enum ToolbarMode {
    TYPE_NORMAL, TYPE_EDIT, TYPE_EDIT_DELETE,TYPE_EDIT_MOVE, TYPE_SEARCH,TYPE_CHECK_MODE
}
