package g.a.g.b;

/**
 * Stand-in for the "granted" callback of the maker's jigsaw module's permission hook (r).
 */
public interface s {

    void a();
}
