package app.fragments;

import watchers.SimpleTextWatcher;

/**
 * A TextWatcher whose callbacks do nothing until overridden; the one the screens' fields extend.
 */
public abstract class SimpleTextWatcher2 extends SimpleTextWatcher {
}
