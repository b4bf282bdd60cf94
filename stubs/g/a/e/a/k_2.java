package g.a.e.a;

/**
 * Stand-in for the "granted" callback of the maker's geometry cutting module's permission hook (j_2).
 */
public interface k_2 {

    void a();
}
