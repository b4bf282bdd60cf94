package g.a.d.b;

/**
 * Stand-in for the "granted" callback of the maker's retro filter module's permission hook (j_2).
 */
public interface k_2 {

    void a();
}
