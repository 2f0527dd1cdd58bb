package photo;

import com.cyveria.invoice.util.PriceCallback;

/** A camera-permission callback whose capture step is named openCamera. */
public interface PhotoPickListener extends PriceCallback {
    void openCamera();

    /**
     * launchCamera is routed to openCamera, so implementers only write openCamera.
     */
    @Override
    default void launchCamera() {
        openCamera();
    }
}
