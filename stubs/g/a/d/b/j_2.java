package g.a.d.b;

import android.app.Activity;

/**
 * Stand-in for the permission hook of the maker's retro filter module (not served, its name as the
 * module's build left it): the host asks for the permissions and calls back once they are granted.
 */
public interface j_2 {

    /**
     * @param name      what the request is for
     * @param rationale why the module needs the permissions
     */
    void a(Activity activity, String name, String rationale, String[] permissions, k_2 granted);
}
