/*
 * Describes one HTTP request: object id, URL, method name and header map.
 */
package cater.strangerchat.cecommon.data;

import java.util.Map;

public class HttpRequestInfo {
    public String ObjectID;
    public String Url;
    public String Method;
    public Map<String, String> Headers;
}
