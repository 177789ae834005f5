/*
 * Shows one bar at the top of an activity window and hides it later, using a main-looper Handler
 * shared by all instances as the scheduler. display must run first: it reuses or replaces the
 * MessageLayout child of the window's decor view, fills in text, background and close icon, and
 * wires swipe and click handling. displayFor then posts a show message and, for a nonzero delay, a
 * delayed hide. Show and hide messages call enter and leave, whose shown flag keeps a fade from
 * starting twice, and a hide also marks the instance dismissing and notifies the
 * OnDismissListener.
 */
package cater.strangerchat.cecommon.messagebar.widget;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cater.strangerchat.cecommon.R;

public class TopMessage
{
    // what == 0 shows the message, what == 1 dismisses it
    private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message)
        {
            boolean handled = false;
            switch (message.what)
            {
                case 0:
                    ((TopMessage) message.obj).enter();
                    handled = true;
                    break;

                // dismissing is set before leave, so a later setVisible(true) still hides; the
                // dismiss listener runs once the fade-out has started, not after it ends.
                case 1:
                    ((TopMessage) message.obj).dismissing = true;
                    ((TopMessage) message.obj).leave();
                    OnDismissListener dismissListener = ((TopMessage) message.obj).callback;
                    if (dismissListener != null)
                        dismissListener.onDismiss();
                    handled = true;
                    break;

                default:
                    break;
            }
            return handled;
        }
    });

    /**
     * True from enter until leave; both check it, so repeated show or hide messages never start a
     * second animation.
     */
    private boolean shown = false;
    /**
     * Set when a hide message is handled and never cleared here, after which setVisible always
     * leaves.
     */
    private boolean dismissing = false;
    /**
     * Inflated once per instance in display and added as the decor view's last child.
     */
    private MessageLayout layout;
    /**
     * Decor view of the activity passed to the first display call.
     */
    private ViewGroup container;
    private TopMessage.MessageClickListener listener;
    private TopMessage.OnDismissListener callback;

    // Returns -2 when no MessageLayout is attached to the parent
    private int indexOfLayout(ViewGroup parent)
    {
        int i = 0;

        do
        {
            if (i >= parent.getChildCount())
                return -2;
            // Returns the first match, so with children [content view, MessageLayout] the result
            // is 1.
            if (parent.getChildAt(i) instanceof MessageLayout)
                return i;
            i++;
        }
        while (true);
    }

    /**
     * A delay of 0 schedules nothing, which keeps a NONE or null duration bar up until it is
     * closed, clicked or swiped; 2000 posts a hide 2 s later.
     */
    private void scheduleHide(int delay)
    {
        if (delay != 0)
            handler.sendMessageDelayed(handler.obtainMessage(1, this), delay);
    }

    private void enter()
    {
        if (!shown)
        {
            shown = true;
            animateIn();
        }
    }

    private void leave()
    {
        if (shown)
        {
            shown = false;
            animateOut();
        }
    }

    /**
     * Clears every pending message and callback on the shared static handler, so shows and hides
     * queued for other TopMessage instances are cancelled too.
     */
    private void cancelPending()
    {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Below ICE_CREAM_SANDWICH nothing runs, so the bar keeps the INVISIBLE state display gave it.
     */
    void animateIn()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ViewCompat.animate(layout).alpha(1.0F).setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator()).setDuration(600L).setListener(new ViewPropertyAnimatorListener()
            {
                public void onAnimationStart(View view)
                {
                    // The view is made visible at animation start so the alpha fade to 1.0 over
                    // 600 ms can be seen.
                    view.setVisibility(View.VISIBLE);
                }

                public void onAnimationEnd(View view)
                {
                }

                public void onAnimationCancel(View view)
                {
                }
            }).start();
    }

    protected void display(Activity activity, String message, int backgroundColor, TopMessage.MessageClickListener listener)
    {
        this.listener = listener;
        // Taken only on the first call; later calls on the same instance keep this container even
        // if another activity is passed.
        if (container == null)
            container = ((ViewGroup) activity.getWindow().getDecorView());
        if (layout == null)
        {
            // Removes a MessageLayout left in the window, for example by another TopMessage, so
            // one bar per decor view remains; this runs only while this instance has no layout
            // yet.
            int existingIndex = indexOfLayout(container);
            if (-2 != existingIndex)
                container.removeViewAt(existingIndex);
            layout = ((MessageLayout) LayoutInflater.from(activity).inflate(R.layout.giwiuajufshf, container, false));
            container.addView(layout, container.getChildCount());
        }
        // The view keeps its layout size but is hidden until the show message runs animateIn.
        layout.setVisibility(View.INVISIBLE);
        LinearLayout rootLayout = layout.findViewById(R.id.root);
        TextView messageText = layout.findViewById(R.id.message);
        ImageView closeIcon = layout.findViewById(R.id.close);
        // backgroundColor is a resource id handed to setBackgroundResource, not a colour value.
        rootLayout.setBackgroundResource(backgroundColor);
        messageText.setText(message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            layout.setElevation(5.0F);
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        // A swipe behaviour is attached only when the root's layout params are
        // CoordinatorLayout.LayoutParams; otherwise the bar cannot be swiped away.
        if ((lp instanceof CoordinatorLayout.LayoutParams))
        {
            // Fading starts at 10% and ends at 70% of the view width, and only start-to-end swipes
            // dismiss.
            SwipeDismissHandler swipeHandler = new SwipeDismissHandler();
            swipeHandler.setStartAlphaSwipeDistance(0.1F);
            swipeHandler.setEndAlphaSwipeDistance(0.7F);
            swipeHandler.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
            swipeHandler.setListener(new SwipeDismissBehavior.OnDismissListener()
            {
                public void onDragStateChanged(int state)
                {
                    // Dragging or settling clears pending hides so none fires mid-gesture;
                    // returning to idle reschedules a hide 1000 ms later.
                    switch (state)
                    {
                        case SwipeDismissBehavior.STATE_DRAGGING:
                        case SwipeDismissBehavior.STATE_SETTLING:
                            TopMessage.this.cancelPending();
                            break;
                        case SwipeDismissBehavior.STATE_IDLE:
                            TopMessage.this.scheduleHide(1000);
                            break;
                        default:
                            break;
                    }
                }

                // Only drops the elevation; shown, dismissing and the OnDismissListener are left
                // to a hide message.
                public void onDismiss(View view)
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        layout.setElevation(0.0F);
                }
            });
            ((CoordinatorLayout.LayoutParams) lp).setBehavior(swipeHandler);
        }
        // Without a listener the root gets no click handler, so tapping the bar body does nothing.
        if (listener != null)
            rootLayout.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    // The hide is queued on the main looper, so it runs after onMessageClick has
                    // returned.
                    TopMessage.handler.removeCallbacksAndMessages(null);
                    TopMessage.handler.sendMessage(TopMessage.handler.obtainMessage(1, TopMessage.this));
                    listener.onMessageClick(view);
                }
            });
        // The close icon is wired on every display, with or without a click listener.
        closeIcon.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                TopMessage.handler.removeCallbacksAndMessages(null);
                TopMessage.handler.sendMessage(TopMessage.handler.obtainMessage(1, TopMessage.this));
            }
        });
    }

    /**
     * Maps duration to a hide delay: LONG 5000 ms, MEDIUM 2000, SHORT 1000, and NONE or null 0,
     * which posts no hide.
     */
    protected void displayFor(TopMessage.DURATION duration)
    {
        int hideDelay = 0;
        if (duration != null)
            switch (duration)
            {
                default:
                    break;
                case LONG:
                    hideDelay = 5000;
                    break;
                case MEDIUM:
                    hideDelay = 2000;
                    break;
                case SHORT:
                    hideDelay = 1000;
                    break;
            }
        // Drops any show or hide still queued, from this or another instance, before the new pair
        // is posted.
        cancelPending();
        // Going through the handler makes enter run on the main looper ahead of the delayed hide.
        handler.sendMessage(handler.obtainMessage(0, this));
        scheduleHide(hideDelay);
    }

    public void setCallback(TopMessage.OnDismissListener callback)
    {
        this.callback = callback;
    }

    /**
     * Once dismissing is set, true also calls leave, so a dismissed bar cannot be shown again
     * through this method.
     */
    public void setVisible(boolean toShow)
    {
        if ((!toShow) || (dismissing))
            leave();
        else
            enter();
    }

    /**
     * Fades to 0 over 600 ms and marks the view INVISIBLE when the fade ends; below
     * ICE_CREAM_SANDWICH the bar stays as it is.
     */
    void animateOut()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            ViewCompat.animate(layout).alpha(0.0F).setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator()).setDuration(600L).setListener(new ViewPropertyAnimatorListener()
            {
                public void onAnimationStart(View view)
                {
                }

                public void onAnimationEnd(View view)
                {
                    view.setVisibility(View.INVISIBLE);
                }

                public void onAnimationCancel(View view)
                {
                }
            }).start();
    }

    public interface OnDismissListener
    {
        void onDismiss();
    }

    /**
     * Empty; Action, TextStyle and Interpolator appear only as parameter types of
     * TopMessageFactory's builders, which do not read them.
     */
    public interface Action
    {
    }

    public interface MessageClickListener
    {
        void onMessageClick(View view);
    }

    public interface TextStyle
    {
    }

    public interface Interpolator
    {
    }

    /**
     * NONE, like null, gives a zero delay and so no automatic hide.
     */
    public enum DURATION
    {
        SHORT, MEDIUM, LONG, NONE;

        private DURATION()
        {
        }
    }

    /**
     * Inner class so its touch handling can reach this instance's scheduleHide and cancelPending.
     */
    private final class SwipeDismissHandler extends SwipeDismissBehavior<View>
    {
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event)
        {
            // Only touches inside the child's bounds change scheduling; every event is still
            // passed to the base behaviour, whose result is returned.
            if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY()))
                switch (event.getActionMasked())
                {
                    // Lifting the finger or a cancelled gesture restarts a 1000 ms hide; putting a
                    // finger down stops any pending hide.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        TopMessage.this.scheduleHide(1000);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        TopMessage.this.cancelPending();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    default:
                        break;
                }
            return super.onInterceptTouchEvent(parent, child, event);
        }

        /**
         * Only LinearLayout children can be swiped, matching the root LinearLayout whose params
         * carry this behaviour.
         */
        public boolean canSwipeDismissView(View child)
        {
            return child instanceof LinearLayout;
        }
    }
}
