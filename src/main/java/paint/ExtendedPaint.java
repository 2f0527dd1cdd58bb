/*
 * Paint subclass whose mode decides whether setTextLocales reaches Paint: mode 0 drops the call,
 * and any other mode passes it through.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class ExtendedPaint extends Paint {
    public final int mode;

    private final void applyLocaleList(LocaleList localeList) {
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores text locale changes.
                break;
            default:
                super.setTextLocales(locales);
                break;
        }
    }

    public ExtendedPaint() {
        super();
        this.mode = 0;
    }

    /**
     * Only this constructor can choose a mode other than 0.
     */
    public ExtendedPaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    public ExtendedPaint(PorterDuff.Mode mode) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and the given Porter-Duff mode is installed as the
        // transfer mode.
        super(1);
        this.mode = 0;
        setXfermode(new PorterDuffXfermode(mode));
    }
}
