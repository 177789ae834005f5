// Stand-in for the outside dialog library com.c.a (not served by any registry): its dialog, a_2.
package com.c.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * A dialog that shows one content holder across the screen at the builder's gravity. Made by
 * a(Context)...a(); a() shows it, c() dismisses it. PhotoViewActivity named the same dialog and
 * listeners com.popup.dialog's PopupDialog, DialogCallback and DialogListener.
 */
public class a_2 {

    private final Dialog dialog;
    private final View contentView;

    a_2(final Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(builder.context);
        ContentHolder holder = builder.holder != null ? builder.holder : new g();
        contentView = holder.createView(builder.context, container, this, builder);
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(contentView);
        if (builder.clickListener != null) {
            listenForClicks(contentView, builder.clickListener);
        }
        dialog.setContentView(container);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(builder.backgroundColorRes);
        window.setGravity(builder.gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    builder.dismissListener.a(a_2.this);
                }
            });
        }
    }

    /** Starts a builder for a dialog on this context. */
    public static Builder a(Context context) {
        return new Builder(context);
    }

    /** Shows the dialog. */
    public void a() {
        dialog.show();
    }

    /** Returns the content view with this id, or null. */
    public View a(int viewId) {
        return contentView.findViewById(viewId);
    }

    /** Dismisses the dialog; the dismiss listener then runs. */
    public void c() {
        dialog.dismiss();
    }

    /** Reports a click on every view with an id; list views report their rows through m. */
    private void listenForClicks(View view, final j listener) {
        if (view instanceof AdapterView) {
            return;
        }
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.a(a_2.this, v);
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenForClicks(group.getChildAt(i), listener);
            }
        }
    }

    /** Collects the dialog's content, look and listeners; a() makes the dialog. */
    public static class Builder {
        final Context context;
        ContentHolder holder;
        BaseAdapter adapter;
        boolean cancelable;
        int gravity = Gravity.BOTTOM;
        int backgroundColorRes = android.R.color.white;
        m itemClickListener;
        j clickListener;
        k dismissListener;

        Builder(Context context) {
            this.context = context;
        }

        /** Sets what the dialog shows: a list (g) or a view (q). */
        public Builder a(ContentHolder holder) {
            this.holder = holder;
            return this;
        }

        /** Sets the rows of a list content. */
        public Builder a(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /** Whether back and a tap outside close the dialog; off by default. */
        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Sets where the dialog sits, a Gravity value; bottom by default. */
        public Builder b(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Sets the colour resource behind the content. */
        public Builder a(int backgroundColorRes) {
            this.backgroundColorRes = backgroundColorRes;
            return this;
        }

        /** Sets the listener for taps on the rows of a list content. */
        public Builder a(m listener) {
            this.itemClickListener = listener;
            return this;
        }

        /** Sets the listener for clicks on the views with an id in the content. */
        public Builder a(j listener) {
            this.clickListener = listener;
            return this;
        }

        /** Sets the listener that runs when the dialog has been dismissed. */
        public Builder a(k listener) {
            this.dismissListener = listener;
            return this;
        }

        /** Makes the dialog; call a() on it to show it. */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
