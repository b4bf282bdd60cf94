package g.a.c.a;

/**
 * Stand-in for the "granted" callback of the maker's exquisite photo frame module's permission hook (h_2).
 */
public interface i_2 {

    void a();
}
