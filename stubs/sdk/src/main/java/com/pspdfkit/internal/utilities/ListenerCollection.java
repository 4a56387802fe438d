package com.pspdfkit.internal.utilities;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the PDF SDK's internal ListenerCollection (the SDK is not served by any registry):
 * registered listeners, each once, safe to change while they are being called.
 */
public class ListenerCollection<T> extends CopyOnWriteArraySet<T> {
}
