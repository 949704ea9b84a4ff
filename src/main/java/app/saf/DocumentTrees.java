/*
 * A single static factory that wraps DocumentFile.fromTreeUri in the app's DocumentTree type.
 */
package app.saf;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.tree.DocumentTree;

/**
 * Opens a folder the user granted through the system folder picker (a tree Uri).
 */
public final class DocumentTrees {

    /**
     * The tree is read lazily: nothing is queried until listFiles, which throws SecurityException
     * once the grant is revoked.
     */
    public static DocumentTree fromTreeUri(Context context, Uri treeUri) {
        // treeUri must come from the folder picker; fromTreeUri yields a DocumentFile for the root
        // document of the granted tree.
        return new DocumentTree(DocumentFile.fromTreeUri(context, treeUri));
    }
}
