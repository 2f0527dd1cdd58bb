// Stand-in for an unidentified library-internal class (the API 24+ choice of l_2's kind 29 constructor); nothing in the app builds that kind.
package h0;

public final class k_2 {
}
