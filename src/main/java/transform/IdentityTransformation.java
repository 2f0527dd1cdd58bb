/*
 * Glide Transformation that leaves resources untouched: transform returns the same Resource it
 * receives. updateDiskCacheKey writes nothing into the digest. INSTANCE is a shared singleton.
 */
package transform;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation implements Transformation {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(Context fullGlideContext, Resource resource, int width, int height) {
        return resource;
    }
}
