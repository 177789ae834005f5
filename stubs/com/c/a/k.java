// Stand-in for the outside dialog library com.c.a (not served by any registry): its dismiss listener, k.
package com.c.a;

/** Told when a dialog has been dismissed. */
public interface k {

    void a(a_2 dialog);
}
