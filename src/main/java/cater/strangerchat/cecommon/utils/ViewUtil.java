/*
 * Collects view helpers: resource ids looked up by name, dp-to-pixel conversion, dialogs and
 * toasts routed to the main thread, and rounded-corner backgrounds. showDialog and dismissDialog
 * always post to the main looper, so the dialog changes after they return, even when they are
 * called on the main thread. Both rounded-corner helpers replace the view's background with a
 * GradientDrawable that keeps the old color only when that background was a plain ColorDrawable.
 */
package cater.strangerchat.cecommon.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import cater.strangerchat.cecommon.R;
import cater.strangerchat.cecommon.DatingApplication;

public class ViewUtil {
    private static int radiusLimit = 15;
    private static int shadowLimit = 32;
    private static int offsetLimit = 37;
    private static final String TAG = ViewUtil.class.getSimpleName();

    public static String tagText = "xsvauabjtrmy";

    public static void shiftOffsetAndShadowLimits() {
        offsetLimit -= 54;
        shadowLimit = shadowLimit + 25 + 41 + 31;
        if(shadowLimit % 56 == 0){
        }
    }

    public static int getIdResId(Context context, String resName) {
        // Returns 0 when no id resource of that name exists in the app package.
        return context.getResources().getIdentifier(resName,
                "idvalues".replace(TextUtil.getStringRes(R.string.strip_id_type), ""),
                context.getPackageName());
    }


    public static int getDrawableResId(Context context, String resName) {
        return context.getResources().getIdentifier(resName,
                "draplentywable".replace(TextUtil.getStringRes(R.string.strip_drawable_type), ""),
                context.getPackageName());
    }


    public static int dpToPxScreen(float dp) {
        // Reads Resources.getSystem() through the instance, so it uses the screen density rather
        // than the context's; the cast truncates, e.g. 1.3dp at density 1.5 gives 1.95, then 1px.
        return (int)(dp * DatingApplication.getAppContext().getResources().getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density);
    }

    public static ProgressDialog createProgressDialog(Context context) {
        // A thread without a Looper gets one prepared here, since the Dialog constructor needs a
        // Looper on the creating thread.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.setMessage(null);
        return progressDialog;
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog == null)
            return;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    public static void showDialog(Dialog dialog) {
        if (dialog == null)
            return;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    public static void showToastById(Context context, int resourceId) {
        showToast(context, context.getString(resourceId));
    }

    public static void showToast(Context context, String message) {
        // Toast.makeText needs a Looper on the calling thread, so threads without one hand the
        // toast to the main thread; any thread that has a looper shows it directly.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }


    public static void applyRoundedBackgroundOnLayout(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Half the measured height makes the ends fully round, e.g. a 96px tall view gets
                // a 48px radius; the listener removes itself, so the radius is set only after the
                // first layout and is not updated on later size changes.
                applyGradientBackground(view, view.getHeight() / 2, -1);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static void setCornerRadiusDp(View view, float dp) {
        applyGradientBackground(view, dpToPxScreen(dp), -1);
    }

    // A negative color keeps the view's current solid background color
    private static void applyGradientBackground(View view, int radius, int color) {
        if (color < 0) {
            Drawable bg = view.getBackground();
            if (bg instanceof ColorDrawable) {
                // With any other background, including none, color stays -1, which as an ARGB int
                // is 0xFFFFFFFF, opaque white.
                color = ((ColorDrawable)bg).getColor();
            }
        }

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(radius);
        view.setBackground(gd);
    }
}
