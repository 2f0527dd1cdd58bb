package callbacks;

/** Screen callbacks: a date picked (millis) and a drag in the signature/logo editor, for its analytics. */
public interface ActionCallback {
    void onDateSet(long time);

    void trackSignatureEditDrag();
}
