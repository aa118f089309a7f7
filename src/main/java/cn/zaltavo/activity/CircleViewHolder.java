/*
 * Caches one row's name text view together with its owning adapter.
 */
package cn.zaltavo.activity;

import android.widget.TextView;

final class CircleViewHolder {

    final CircleAdapter adapter;

    TextView nameText;

    CircleViewHolder(CircleAdapter adapter) {
        this.adapter = adapter;
    }
}
