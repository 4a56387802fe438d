package com.solrefen.solrefen.views;

/**
 * Holds no members. The dialog uses the ViewUtils from the utils package instead.
 */
public final class ViewUtils {}
