/*
 * Package-private AdapterDataObserver subclass that overrides nothing, so each callback keeps the
 * inherited empty behavior.
 */
package com.midavia.ehospital.user.core;

import androidx.recyclerview.widget.RecyclerView;

class AdapterObserver extends RecyclerView.AdapterDataObserver {
}
