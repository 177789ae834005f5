package cater.strangerchat.cecommon.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;

/**
 * Bottom popup offering the two ways to reply without VIP: rating the app or buying VIP. Both
 * choices go to the given listener, which tells them apart by view id
 * (f_popup_window_comment, f_popup_window_buy_vip). A tap outside closes it.
 */
public class ActionPopupWindow extends PopupWindow {

    public ActionPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(createItem(context, R.id.f_popup_window_comment, R.string.popup_rate_app, listener));
        content.addView(createItem(context, R.id.f_popup_window_buy_vip, R.string.popup_become_vip, listener));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input and the back key can close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside touches to close the popup on older platform
        // versions; a transparent one adds no look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView createItem(Context context, int id, int text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        // 16 dp in pixels: at density 2.0 this is 32.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        // The id is what lets the shared listener tell the two items apart.
        item.setId(id);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, padding, padding, padding);
        // A tap does not close the popup; the listener has to dismiss it.
        item.setOnClickListener(listener);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
