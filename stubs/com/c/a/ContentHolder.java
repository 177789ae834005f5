// Stand-in for the outside dialog library com.c.a (not served by any registry): what its dialog shows.
package com.c.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes the content view of an a_2 dialog. */
public abstract class ContentHolder {

    abstract View createView(Context context, ViewGroup parent, a_2 dialog, a_2.Builder builder);
}
