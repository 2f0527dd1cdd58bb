package render;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import common.Analytics;
import constants.Constants2;
import constants.TextureCoords;

public final class QuadVertices extends Constants2 {

    /** Enough to fill a standard 2D quad that spans the clip space. */
    public static final float[] QUAD_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    public int bufferId;

    public final FloatBuffer vertexBuffer;

    /** Number of coordinates per vertex. */
    public final int coordsPerVertex = 2;

    /** Texture coordinates of the quad. */
    public final float[] texCoords;

    public QuadVertices() {

        /** Caches the texture coordinates */
        texCoords = Analytics.toFloatArray(TextureCoords.DEFAULT);

        // Sized to QUAD_COORDS.length, eight floats for four vertices of coordsPerVertex 2. The
        // clear() after put moves position back to 0, so reads start at the first coordinate.
        FloatBuffer buffer = Analytics.allocateFloatBuffer(QUAD_COORDS.length);
        buffer.put(QUAD_COORDS);
        ((Buffer) buffer).clear();
        vertexBuffer = buffer;
    }
}
