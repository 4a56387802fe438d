package com.pspdfkit.annotations.actions;

import java.util.List;

/**
 * Stand-in for the PDF SDK's Action (the SDK is not served by any registry): a PDF action, with
 * the actions that follow it.
 */
public abstract class Action {

    private final List<Action> subActions;

    protected Action(List<Action> subActions) {
        this.subActions = subActions;
    }
}
