/*
 * Holds six shared i0_2 instances, created once at class load. Each is built with its own int
 * selector from 19 to 24.
 */
package animation;

import da.i0_2;

public abstract class Interpolators {
    public static final i0_2 linearInterpolator = new i0_2(19);

    public static final i0_2 fastOutSlowInInterpolator = new i0_2(20);

    public static final i0_2 fastOutLinearInInterpolator = new i0_2(21);

    public static final i0_2 linearOutSlowInInterpolator = new i0_2(22);

    public static final i0_2 decelerateInterpolator = new i0_2(23);

    public static final i0_2 accelerateInterpolator = new i0_2(24);
}
