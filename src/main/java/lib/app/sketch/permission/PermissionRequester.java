package lib.app.sketch.permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * The sketch module's hook through which the host app asks for the module's permissions.
 */
public interface PermissionRequester {

    /**
     * Asks for the permissions; the callback runs only once they are granted.
     *
     * @param name      what the request is for
     * @param rationale the text that tells the user why
     */
    void request(BFYBaseActivity activity, String name, String rationale, String[] permissions, Callback callback);

    interface Callback {
        void onGranted();
    }
}
