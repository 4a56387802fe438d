/*
 * Serializable state of one level of the folder tree: the folder id it shows, the document
 * selected in it, and the ids listed at that level.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentTreeState implements Serializable {

    private static final long serialVersionUID = 0L;

    protected String stateKey = "DocumentTreeState";
    public String selectedDocumentId;
    public String documentId;
    public ArrayList<String> relativeDocumentIds;

    public DocumentTreeState(String rootDocumentId) {
        documentId = rootDocumentId;
    }
    
}
