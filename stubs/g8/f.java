// Stand-in for an unidentified library-internal bound (e_2's kind 23 range, ordered by a); nothing in the app builds that kind.
package g8;

public final class f {
    public final long a;

    public f(long a) {
        this.a = a;
    }
}
