/*
 * Turns a drag on the view this listener is attached to into rotation and scaling of a target view
 * around that target's pivot. On touch down it snapshots the current rotation and scale, plus the
 * touch's angle and distance from the pivot. Each move adds the change in angle to a running total
 * and scales by the ratio of the current distance to the starting one. On touch up the rotation
 * snaps to the nearest 45 degrees when it is within 10 degrees of it. Down asks every ancestor to
 * stop intercepting touches and up or cancel releases them, so a scrolling parent cannot take over
 * the gesture.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import analytics.Analytics;

import analytics.Analytics;

// Mode 0 rotates and scales the paid stamp, any other mode the signature.
public final class StampRotateTouchListener implements View.OnTouchListener {
    public final int mode;
    public final TemplateEditActivity activity;
    /**
     * Passed, together with secondView, to the activity's position-update helper on touch down; no
     * measurement reads it.
     */
    public final View firstView;
    /**
     * The view whose pivot is the center of rotation; both the angle and the distance are measured
     * from it.
     */
    public final View secondView;
    /**
     * Angle of the touch around the pivot at the previous event, in degrees. NaN means there is no
     * reference yet, and the next valid move only stores its angle here.
     */
    public float startAngle;
    /**
     * Sum of the wrapped per-move deltas since touch down; it is added to initialRotation, so the
     * rotation accumulates rather than jumping.
     */
    public float totalRotation;
    public float initialRotation;
    /**
     * Touch distance at down, or NaN when the pivot was unavailable or closer than 12 px. A value
     * that is not positive turns scaling off for the gesture.
     */
    public float initialDistance;
    public float initialScale;

    public StampRotateTouchListener(TemplateEditActivity templateEditActivity, View view, View view2, int mode) {
        this.mode = mode;
        this.activity = templateEditActivity;
        this.firstView = view;
        this.secondView = view2;
    }

    /**
     * Returns the touch's angle around secondView's pivot in degrees, from atan2 of raw screen
     * offsets, in the range -180 to 180. It returns NaN when the view has no size or no View
     * parent. Both branches compute the same thing. For example, with the parent at (0, 200) on
     * screen, the view at (50, 30) inside it and a pivot of (40, 40), the pivot is at (90, 270). A
     * touch at (190, 270) gives 0 degrees, and a touch at (90, 370) gives 90 degrees, because
     * screen y grows downward.
     */
    public final float getRotationAngle(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                if (this.secondView.getWidth() <= 0 || this.secondView.getHeight() <= 0) {
                    return Float.NaN;
                }
                Object parent = this.secondView.getParent();

                View view = parent instanceof View ? (View) parent : null;

                if (view == null) {
                    return Float.NaN;
                }
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                // Screen position of the pivot: the parent's screen origin, plus the view's offset
                // inside the parent, plus the pivot within the view.
                float pivotX = location[0] + this.secondView.getX() + this.secondView.getPivotX();

                float pivotY = location[1] + this.secondView.getY() + this.secondView.getPivotY();
                float rawX = motionEvent.getRawX() - pivotX;
                float rawY = motionEvent.getRawY() - pivotY;
                // touches too close to the pivot give no stable angle
                return Math.hypot(rawX, rawY) < 12.0 ? Float.NaN : (float) Math.toDegrees(Math.atan2(rawY, rawX));
            default:
                if (this.secondView.getWidth() <= 0 || this.secondView.getHeight() <= 0) {
                    return Float.NaN;
                }
                Object parent2 = this.secondView.getParent();

                View view2 = parent2 instanceof View ? (View) parent2 : null;

                if (view2 == null) {
                    return Float.NaN;
                }
                int[] location2 = new int[2];
                view2.getLocationOnScreen(location2);

                float pivotX2 = location2[0] + this.secondView.getX() + this.secondView.getPivotX();

                float pivotY2 = location2[1] + this.secondView.getY() + this.secondView.getPivotY();
                float rawX2 = motionEvent.getRawX() - pivotX2;
                float rawY2 = motionEvent.getRawY() - pivotY2;
                return Math.hypot(rawX2, rawY2) < 12.0 ? Float.NaN : (float) Math.toDegrees(Math.atan2(rawY2, rawX2));
        }
    }

    /**
     * Returns the straight-line screen distance from the touch to secondView's pivot, using the
     * same pivot calculation as getRotationAngle. With the pivot at (90, 270), a touch at (150,
     * 350) gives hypot(60, 80) = 100. A distance under 12 px becomes NaN, so onTouch ignores such
     * a move.
     */
    public final float getTouchDistance(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                if (this.secondView.getWidth() <= 0 || this.secondView.getHeight() <= 0) {
                    return Float.NaN;
                }
                Object parent = this.secondView.getParent();

                View view = parent instanceof View ? (View) parent : null;

                if (view == null) {
                    return Float.NaN;
                }
                int[] location = new int[2];
                view.getLocationOnScreen(location);

                float pivotX = location[0] + this.secondView.getX() + this.secondView.getPivotX();

                float pivotY = location[1] + this.secondView.getY() + this.secondView.getPivotY();

                float hypot = (float) Math.hypot(motionEvent.getRawX() - pivotX, motionEvent.getRawY() - pivotY);
                return hypot < 12.0f ? Float.NaN : hypot;
            default:
                if (this.secondView.getWidth() <= 0 || this.secondView.getHeight() <= 0) {
                    return Float.NaN;
                }
                Object parent2 = this.secondView.getParent();

                View view2 = parent2 instanceof View ? (View) parent2 : null;

                if (view2 == null) {
                    return Float.NaN;
                }
                int[] location2 = new int[2];
                view2.getLocationOnScreen(location2);

                float pivotX2 = location2[0] + this.secondView.getX() + this.secondView.getPivotX();

                float pivotY2 = location2[1] + this.secondView.getY() + this.secondView.getPivotY();

                float hypot2 = (float) Math.hypot(motionEvent.getRawX() - pivotX2, motionEvent.getRawY() - pivotY2);
                return hypot2 < 12.0f ? Float.NaN : hypot2;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                View view = this.secondView;

                TemplateEditActivity templateEditActivity = this.activity;
                int actionMasked = event.getActionMasked();
                boolean skip = true;
                // DOWN and CANCEL both skip this chain and reach the shared block after it, which
                // tells them apart by checking the action again.
                if (actionMasked != 0) {
                    if (actionMasked == 1) {
                        // snap to the nearest multiple of 45 degrees when within 10 degrees
                        float angle = TemplateEditActivity.normalizeAngle(templateEditActivity.currentConfig.paidStampRotation);
                        // With a normalized angle of 37, the nearest multiple is round(37 / 45) *
                        // 45 = 45, which is within 10 degrees, so the angle snaps to 45. At 30 the
                        // nearest multiple is also 45, but the gap is 15, so the angle stays at
                        // 30.
                        float snapped = TemplateEditActivity.normalizeAngle(Math.round(angle / 45.0f) * 45.0f);
                        if (Math.abs(TemplateEditActivity.normalizeAngle(snapped - angle)) <= 10.0f) {
                            angle = snapped;
                        }
                        // The transform is updated only when snapping moved the angle by more than
                        // 0.01 degrees, and the stamp's position and scale stay as they are.
                        if (Math.abs(TemplateEditActivity.normalizeAngle(angle - templateEditActivity.currentConfig.paidStampRotation)) > 0.01f) {
                            templateEditActivity.updatePaidStampTransform(templateEditActivity.currentConfig.paidStampX, templateEditActivity.currentConfig.paidStampY, templateEditActivity.currentConfig.paidStampScale, angle);
                        }
                        // The listener consumes the up event, so performClick is called directly
                        // to keep click handling and accessibility working.
                        v.performClick();
                        // Resetting to NaN makes the next gesture start from a fresh reference and
                        // not from this gesture's last angle.
                        this.startAngle = Float.NaN;
                        this.totalRotation = 0.0f;
                        this.initialDistance = Float.NaN;
                        ViewParent parent = v.getParent();
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                            parent = parent.getParent();
                        }
                        return true;
                    } else if (actionMasked == 2) {
                        // If either the angle or the distance is unusable, the event is consumed
                        // and nothing changes.
                        float rotationAngle = getRotationAngle(event);
                        float touchDistance = getTouchDistance(event);
                        if (Float.isNaN(rotationAngle) || Float.isNaN(touchDistance)) {
                            return true;
                        }
                        // If down happened too close to the pivot, the first usable move only
                        // stores its angle, so the stamp does not jump by the whole angle at once.
                        if (Float.isNaN(this.startAngle)) {
                            this.startAngle = rotationAngle;
                            return true;
                        }
                        // The delta is wrapped into the range -180 to 180 so that crossing atan2's
                        // seam is not read as a full turn. Moving from 170 to -170 gives a raw
                        // delta of -340, which becomes +20.
                        float delta = rotationAngle - this.startAngle;
                        while (delta > 180.0f) {
                            delta -= 360.0f;
                        }
                        while (delta < -180.0f) {
                            delta += 360.0f;
                        }
                        this.startAngle = rotationAngle;
                        // A change under 0.1 degrees is dropped only when there is no usable
                        // starting distance. When there is one, the event continues so that the
                        // scale can still follow the finger's distance.
                        if (Math.abs(delta) < 0.1f) {
                            if (!Float.isNaN(this.initialDistance) && this.initialDistance > 0.0f) {
                                skip = false;
                            }
                            if (skip) {
                                return true;
                            }
                        }
                        this.totalRotation += delta;

                        float distanceRatio = 1.0f;
                        // paidStampScale is stored as the scale factor minus 1, clamped so the
                        // factor stays between 0.5 and 2. With a stored 0 the base factor is 1.
                        // Moving the finger from 100 px to 150 px gives a factor of 1.5, stored as
                        // 0.5. Moving it to 300 px would give 3, which is clamped to 2 and stored
                        // as 1.
                        float baseScale = Math.max(0.5f, Math.min(2.0f, this.initialScale + 1.0f));
                        if (this.initialDistance > 0.0f) {
                            distanceRatio = touchDistance / this.initialDistance;
                        }
                        float scale = Math.max(0.5f, Math.min(2.0f, baseScale * distanceRatio)) - 1.0f;
                        // The running total is added to the rotation captured at down and passed
                        // through the activity's snapRotation before it is applied.
                        float rotation = TemplateEditActivity.snapRotation(templateEditActivity, this.initialRotation + this.totalRotation);
                        // loggedStampRotate makes the rotate event fire only once for as long as
                        // the activity keeps the flag set.
                        if (!templateEditActivity.loggedStampRotate) {
                            templateEditActivity.loggedStampRotate = true;

                            Analytics holder = Analytics.instance;

                            Analytics.getInstance().logEvent("invoice_cu_stamp_rotate");
                        }
                        // Only the scale and rotation change during a move; the stamp keeps the x
                        // and y it already had in the config.
                        templateEditActivity.updatePaidStampTransform(templateEditActivity.currentConfig.paidStampX, templateEditActivity.currentConfig.paidStampY, scale, rotation);
                        return true;
                    } else if (actionMasked != 3) {
                        return false;
                    }
                }
                if (event.getActionMasked() == 0) {

                    // updatePaidStampPosition runs before the snapshot, so the rotation and scale
                    // read next come from the config it has just refreshed.
                    TemplateEditActivity.updatePaidStampPosition(templateEditActivity, this.firstView, view, templateEditActivity.currentConfig);
                    this.startAngle = getRotationAngle(event);
                    this.totalRotation = 0.0f;
                    this.initialRotation = templateEditActivity.currentConfig.paidStampRotation;
                    this.initialDistance = getTouchDistance(event);
                    this.initialScale = templateEditActivity.currentConfig.paidStampScale;
                    // Each ancestor up to the root is asked not to intercept, which keeps a
                    // scrolling container from taking over the drag.
                    ViewParent parent2 = v.getParent();
                    while (parent2 != null) {
                        parent2.requestDisallowInterceptTouchEvent(true);
                        parent2 = parent2.getParent();
                    }
                } else {
                    // CANCEL resets the gesture the same way UP does, but without snapping and
                    // without performClick.
                    this.startAngle = Float.NaN;
                    this.totalRotation = 0.0f;
                    this.initialDistance = Float.NaN;
                    ViewParent parent3 = v.getParent();
                    while (parent3 != null) {
                        parent3.requestDisallowInterceptTouchEvent(false);
                        parent3 = parent3.getParent();
                    }
                }
                return true;
            default:
                TemplateEditActivity templateEditActivity2 = this.activity;
                // If the invoice has no signature, the touch is not consumed, so no gesture starts
                // and other handlers still see the event.
                if (TextUtils.isEmpty(templateEditActivity2.invoice.getSignature())) {
                    return false;
                }
                View view2 = this.secondView;
                int actionMasked2 = event.getActionMasked();
                boolean skip2 = true;
                if (actionMasked2 == 0) {

                    // Same setup as the stamp's touch down, but it reads signRotation and signSize
                    // and refreshes the signature's position instead.
                    TemplateEditActivity.updateSignPosition(templateEditActivity2, this.firstView, view2, templateEditActivity2.currentConfig);
                    this.startAngle = getRotationAngle(event);
                    this.totalRotation = 0.0f;
                    this.initialRotation = templateEditActivity2.currentConfig.signRotation;
                    this.initialDistance = getTouchDistance(event);
                    this.initialScale = templateEditActivity2.currentConfig.signSize;
                    ViewParent parent4 = v.getParent();
                    while (parent4 != null) {
                        parent4.requestDisallowInterceptTouchEvent(true);
                        parent4 = parent4.getParent();
                    }
                    return true;
                }
                if (actionMasked2 == 1) {
                    // Same 45-degree snap as for the stamp; applySignScaleRotation is called only
                    // if the angle actually moved, and signSize is left as it is.
                    float angle2 = TemplateEditActivity.normalizeAngle(templateEditActivity2.currentConfig.signRotation);
                    float snapped2 = TemplateEditActivity.normalizeAngle(Math.round(angle2 / 45.0f) * 45.0f);
                    if (Math.abs(TemplateEditActivity.normalizeAngle(snapped2 - angle2)) <= 10.0f) {
                        angle2 = snapped2;
                    }
                    if (Math.abs(TemplateEditActivity.normalizeAngle(angle2 - templateEditActivity2.currentConfig.signRotation)) > 0.01f) {
                        TemplateEditActivity.applySignScaleRotation(templateEditActivity2, templateEditActivity2.currentConfig.signSize, angle2);
                    }
                    v.performClick();
                    this.startAngle = Float.NaN;
                    this.totalRotation = 0.0f;
                    this.initialDistance = Float.NaN;
                    ViewParent parent5 = v.getParent();
                    while (parent5 != null) {
                        parent5.requestDisallowInterceptTouchEvent(false);
                        parent5 = parent5.getParent();
                    }
                    return true;
                } else if (actionMasked2 == 2) {
                    float rotationAngle2 = getRotationAngle(event);
                    float touchDistance2 = getTouchDistance(event);
                    if (Float.isNaN(rotationAngle2) || Float.isNaN(touchDistance2)) {
                        return true;
                    }
                    if (Float.isNaN(this.startAngle)) {
                        this.startAngle = rotationAngle2;
                        return true;
                    }
                    float delta2 = rotationAngle2 - this.startAngle;
                    while (delta2 > 180.0f) {
                        delta2 -= 360.0f;
                    }
                    while (delta2 < -180.0f) {
                        delta2 += 360.0f;
                    }
                    this.startAngle = rotationAngle2;
                    if (Math.abs(delta2) < 0.1f) {
                        if (!Float.isNaN(this.initialDistance) && this.initialDistance > 0.0f) {
                            skip2 = false;
                        }
                        if (skip2) {
                            return true;
                        }
                    }
                    this.totalRotation += delta2;

                    // signSize is stored as the factor minus 0.5, and the factor is clamped
                    // between 0.5 and 2, so stored values run from 0 to 1.5. With a stored 0.5 the
                    // factor is 1; a finger moving from 80 px to 120 px gives 1.5, stored as 1.0.
                    // Unlike the stamp, the starting factor is not clamped before the ratio is
                    // applied.
                    float size = Math.max(0.5f, Math.min(2.0f, (this.initialDistance > 0.0f ? touchDistance2 / this.initialDistance : 1.0f) * (this.initialScale + 0.5f)));
                    // The signature path uses the same snapRotation step as the stamp but logs no
                    // analytics event.
                    float rotation2 = TemplateEditActivity.snapRotation(templateEditActivity2, this.initialRotation + this.totalRotation);
                    TemplateEditActivity.applySignScaleRotation(templateEditActivity2, size - 0.5f, rotation2);
                    return true;
                } else if (actionMasked2 != 3) {
                    return false;
                } else {
                    // CANCEL clears the gesture state and releases the ancestors without snapping
                    // the angle.
                    this.startAngle = Float.NaN;
                    this.totalRotation = 0.0f;
                    this.initialDistance = Float.NaN;
                    ViewParent parent6 = v.getParent();
                    while (parent6 != null) {
                        parent6.requestDisallowInterceptTouchEvent(false);
                        parent6 = parent6.getParent();
                    }
                    return true;
                }
        }
    }
}
