/*
 * Declares an empty final class with no fields or methods.
 */
package com.solrefen.solrefen.features.document.treeview.foldermode;

public final class FolderModeConstants {}
