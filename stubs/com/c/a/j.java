// Stand-in for the outside dialog library com.c.a (not served by any registry): its click listener, j.
package com.c.a;

import android.view.View;

/** Told of a click on a view with an id in a dialog's content. */
public interface j {

    void a(a_2 dialog, View view);
}
