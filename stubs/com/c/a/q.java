// Stand-in for the outside dialog library com.c.a (not served by any registry): its view content, q.
package com.c.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Shows one view, given as a view or as a layout resource. */
public class q extends ContentHolder {

    private final View view;
    private final int layoutRes;

    public q(View view) {
        this.view = view;
        this.layoutRes = 0;
    }

    public q(int layoutRes) {
        this.view = null;
        this.layoutRes = layoutRes;
    }

    @Override
    View createView(Context context, ViewGroup parent, a_2 dialog, a_2.Builder builder) {
        if (view != null) {
            return view;
        }
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }
}
