package g.a.f.b;

/**
 * Stand-in for the "granted" callback of the maker's nine-grid cutting module's permission hook (p_2).
 */
public interface q {

    void a();
}
