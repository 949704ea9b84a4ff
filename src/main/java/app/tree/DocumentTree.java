/*
 * Wraps a DocumentFile folder and turns each of its direct children into a DocumentEntry.
 */
package app.tree;

import androidx.documentfile.provider.DocumentFile;

import app.entry.DocumentEntry;

import java.util.ArrayList;

/**
 * A granted folder; lists the documents directly inside it.
 */
public final class DocumentTree {
    public final DocumentFile root;

    public DocumentTree(DocumentFile root) {
        this.root = root;
    }

    /**
     * One entry per child document, in the provider's order; subfolders are not entered.
     */
    public ArrayList<DocumentEntry> listFiles() {
        // A new list is built on each call, so every call asks the provider again, and an empty
        // folder yields an empty list.
        ArrayList<DocumentEntry> entries = new ArrayList<>();
        for (DocumentFile file : root.listFiles()) {
            entries.add(new DocumentEntry(file));
        }
        return entries;
    }
}
