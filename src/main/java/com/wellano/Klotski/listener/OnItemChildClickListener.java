/*
 * Callback for a click on a child view inside a list item, reporting only that item's position.
 */
package com.wellano.Klotski.listener;

public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
