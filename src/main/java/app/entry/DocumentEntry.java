/*
 * Wraps a DocumentFile from a granted folder. The display name is cached once at construction,
 * while getUri asks the file for its Uri on every call.
 */
package app.entry;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * One document of a granted folder: its display name (read once, may be null) and its content Uri.
 */
public final class DocumentEntry {
    public final DocumentFile file;
    public final String name;

    public DocumentEntry(DocumentFile file) {
        this.file = file;
        this.name = file.getName();
    }

    public Uri getUri() {
        return file.getUri();
    }
}
