// Stand-in for the outside usage-analytics and crash-report client com.d.a.b_2 (not served by any registry): it records and sends nothing.
package com.d.a;

import android.content.Context;

/** Activity pause/resume and crash calls of the analytics client; none of them has any effect. */
public final class b_2 {

    private b_2() {
    }

    /** An activity paused. */
    public static void a(Context context) {
    }

    /** An activity resumed. */
    public static void b(Context context) {
    }

    /** The app crashed with this error. */
    public static void a(Context context, Throwable error) {
    }
}
