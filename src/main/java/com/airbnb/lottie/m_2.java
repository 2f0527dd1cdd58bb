package com.airbnb.lottie;

/** A composition-loaded listener whose callers only need to know that the composition is loaded. */
public abstract class m_2 implements LottieOnCompositionLoadedListener {
    /**
     * Called once the composition loads. The composition itself is not handed on.
     */
    public abstract void a();

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        a();
    }
}
