// Stand-in for an unidentified library-internal class (the pre-24 choice of l_2's kind 29 constructor, sized by its argument); nothing in the app builds that kind.
package da;

public final class z0 {
    public final int capacity;

    public z0(int capacity) {
        this.capacity = capacity;
    }
}
