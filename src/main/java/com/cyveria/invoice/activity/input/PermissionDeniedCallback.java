package com.cyveria.invoice.activity.input;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The voice screens' callbacks for AudioPermissionHelper that carry nothing: kind 0 is the terms
 * screen's onGranted, kinds 1 to 4 the onDenied of the terms, business, client and items screens.
 * The helper has already logged the step and closed its dialog, and a later grant reaches the
 * screen's own launcher callback, so nothing is left to do here.
 */
public final class PermissionDeniedCallback implements Function0<Object> {
    /**
     * Only tells the callbacks apart; invoke does the same for every kind.
     */
    public final int kind;

    public PermissionDeniedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Function0 must return an object, and Unit is the Kotlin value for nothing.
        return Unit.INSTANCE;
    }
}
