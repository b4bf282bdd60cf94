package g.a.f.b;

import android.app.Activity;

/**
 * Stand-in for the permission hook of the maker's nine-grid cutting module (not served, its name as the
 * module's build left it): the host asks for the permissions and calls back once they are granted.
 */
public interface p_2 {

    /**
     * @param name      what the request is for
     * @param rationale why the module needs the permissions
     */
    void a(Activity activity, String name, String rationale, String[] permissions, q granted);
}
