/*
 * Holds an int result and a message text.
 */
package cater.strangerchat.cecommon.data;

public class ApiResult {
    public int result;
    public String msg;
}
