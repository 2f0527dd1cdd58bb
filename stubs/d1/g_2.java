// Stand-in for an unidentified library-internal helper over a TextView (l_2's kind 25 constructor); nothing in the app builds that kind.
package d1;

import android.widget.TextView;

public final class g_2 {
    public final TextView textView;

    public g_2(TextView textView) {
        this.textView = textView;
    }
}
