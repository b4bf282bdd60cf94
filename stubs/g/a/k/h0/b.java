package g.a.k.h0;

/**
 * Stand-in for the "granted" callback of the maker's time watermark module's permission hook (a).
 */
public interface b {

    void a();
}
