package ke;

/** Runs the camera capture once the camera permission is granted. */
public interface b_2 {
    void launchCamera();
}
