package g.a.k.h0;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Stand-in for the permission hook of the maker's time watermark module (not served, its name as the
 * module's build left it): the host asks for the permissions and calls back once they are granted.
 */
public interface a {

    /**
     * @param name      what the request is for
     * @param rationale why the module needs the permissions
     */
    void a(BFYBaseActivity activity, String name, String rationale, String[] permissions, b granted);
}
