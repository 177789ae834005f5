package cater.strangerchat.cecommon.base;

/**
 * Implemented by an activity that hosts fragments, to receive their events. The tag names the
 * sending fragment.
 */
public interface FragmentListener {
    /**
     * Called from BaseFragment.sendEvent; tag is the sender's simple class name.
     */
    void onEvent(String tag, int code, Object data);
}
