package transform;

import com.bumptech.glide.c_2;

import java.security.MessageDigest;

import t3.j_2;

import w3.y_2;

/**
 * Transformation that hashes nothing into the cache key and hands back the given resource
 * unchanged.
 */
public final class IdentityTransformation implements j_2 {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final void a(MessageDigest messageDigest) {
    }

    @Override
    public final y_2 b(c_2 fullGlideContext, y_2 resource, int width, int height) {
        // Width and height are ignored, so the resource keeps its own size.
        return resource;
    }
}
