// Stand-in for the forked photoeditor's widget touch listener (obfuscated p_2), which photoeditor 3.0.2 lacks: a touch
// first runs F, one finger drags the widget, two fingers (when D) scale it between c and o and turn it, a tap goes to E.
package ja.burhanrashid52.photoeditor;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class p_2 implements View.OnTouchListener {
    public float c;
    public float o;
    public PointF p;
    public PointF q;
    public PointF r;
    public PointF s;
    public PointF t;
    public PointF u;
    public PointF v;
    public PointF w;
    public boolean D;
    public MultiTouchListener.OnGestureControl E;
    public Runnable F;
    private boolean moved;
    private boolean anchor;

    @Override
    public boolean onTouch(View view, MotionEvent local) {
        // The widget's own scale and turn are taken out, so the fingers are read in the editor's coordinates.
        MotionEvent event = MotionEvent.obtain(local);
        event.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (F != null) {
                    F.run();
                }
                view.bringToFront();
                moved = false;
                p.set(event.getX(), event.getY());
                q.set(view.getTranslationX(), view.getTranslationY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (D && event.getPointerCount() == 2) {
                    // r: the fingers' distance and angle at the start, s: the widget's scale and rotation then.
                    r.set(spread(event), angle(event));
                    s.set(view.getScaleX(), view.getRotation());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                anchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (D && event.getPointerCount() >= 2 && r.x > 0) {
                    float scale = Math.max(c, Math.min(o, s.x * spread(event) / r.x));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(s.y + angle(event) - r.y);
                    moved = true;
                } else if (event.getPointerCount() == 1) {
                    // p: where the finger started, q: the widget's translation then.
                    if (anchor) {
                        p.set(event.getX(), event.getY());
                        q.set(view.getTranslationX(), view.getTranslationY());
                        anchor = false;
                    }
                    float dx = event.getX() - p.x;
                    float dy = event.getY() - p.y;
                    if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        moved = true;
                        view.setTranslationX(q.x + dx);
                        view.setTranslationY(q.y + dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && E != null) {
                    E.onClick();
                }
                break;
            default:
                break;
        }
        event.recycle();
        return true;
    }

    private static float spread(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
