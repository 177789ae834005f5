// Stand-in for the outside runtime-permission library's request callback permission.request.PermissionCallback (not served by any registry).
package permission.request;

/** A permission request waiting on the caller: proceed() goes on with it. */
public interface PermissionCallback {

    void proceed();
}
