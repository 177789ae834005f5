// Stand-in for the outside dialog library com.c.a (not served by any registry): its list content, g.
package com.c.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/** Shows the builder's adapter as a list; a tapped row goes to the builder's m listener. */
public class g extends ContentHolder {

    @Override
    View createView(Context context, ViewGroup parent, final a_2 dialog, final a_2.Builder builder) {
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(builder.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.itemClickListener != null) {
                    builder.itemClickListener.a(dialog, parent.getItemAtPosition(position), view, position);
                }
            }
        });
        return listView;
    }
}
