package g.a.c.a;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Stand-in for the permission hook of the maker's exquisite photo frame module (not served, its name as the
 * module's build left it): the host asks for the permissions and calls back once they are granted.
 */
public interface h_2 {

    /**
     * @param name      what the request is for
     * @param rationale why the module needs the permissions
     */
    void a(BFYBaseActivity activity, String name, String rationale, String[] permissions, i_2 granted);
}
