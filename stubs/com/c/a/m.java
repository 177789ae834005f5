// Stand-in for the outside dialog library com.c.a (not served by any registry): its row listener, m.
package com.c.a;

import android.view.View;

/** Told of a tapped row of a list dialog: the adapter's item, the row view and its position. */
public interface m {

    void a(a_2 dialog, Object item, View view, int position);
}
