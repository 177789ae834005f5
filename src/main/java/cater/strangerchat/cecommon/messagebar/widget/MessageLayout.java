/*
 * CoordinatorLayout subclass whose class is the marker TopMessage searches the decor view for; its
 * three constructors only forward their arguments to the superclass.
 */
package cater.strangerchat.cecommon.messagebar.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

public class MessageLayout extends CoordinatorLayout
{
    public MessageLayout(Context context)
    {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
