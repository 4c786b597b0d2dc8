/*
 * Receives a click on a list row with its item, view and position.
 */
package com.midavia.ehospital.common.core;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(T item, View view, int position);
}
