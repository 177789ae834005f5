package cater.strangerchat.cecommon.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the app's fragments: view lookup in the fragment's own view, a hook that runs once the
 * view exists, and events sent to a host that implements FragmentListener.
 */
public class BaseFragment extends Fragment {

    private FragmentListener listener;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a FragmentListener leaves listener null, so its events are dropped.
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the hook runs, so findView works inside it.
        rootView = view;
        onViewCreated(savedInstanceState);
    }

    /**
     * Runs after onCreateView, once findView can reach the fragment's views.
     */
    public void onViewCreated(Bundle savedInstanceState) {
    }

    protected View findView(int id) {
        // Valid only after onViewCreated; before that rootView is null.
        return rootView.findViewById(id);
    }

    protected ImageView findImageView(int id) {
        return (ImageView) findView(id);
    }

    protected TextView findTextView(int id) {
        return (TextView) findView(id);
    }

    /**
     * Sends the event to the host under this fragment's simple class name. Nothing is sent when
     * the host is not a FragmentListener.
     */
    protected void sendEvent(int code, Object data) {
        if (listener != null) {
            // The tag is the class name, so two instances of one fragment class send the same tag.
            listener.onEvent(getClass().getSimpleName(), code, data);
        }
    }
}
