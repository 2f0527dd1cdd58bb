package files;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/** Resolves the display name of a document URI through androidx DocumentFile (kind 6: a single document). */
public final class FileNameResolver {
    public final int kind;
    public Context context;
    public Uri uri;

    public FileNameResolver(int kind) {
        this.kind = kind;
    }

    /**
     * context and uri must be set first; returns null when no DocumentFile can be built or the
     * name is unknown.
     */
    public String resolveName() {
        DocumentFile file = DocumentFile.fromSingleUri(context, uri);
        return file == null ? null : file.getName();
    }
}
