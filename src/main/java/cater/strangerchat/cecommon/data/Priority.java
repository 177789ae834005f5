package cater.strangerchat.cecommon.data;

/**
 * Lower val() ranks ahead in TopMessageQueue ordering.
 */
public interface Priority {
    int val();
}
