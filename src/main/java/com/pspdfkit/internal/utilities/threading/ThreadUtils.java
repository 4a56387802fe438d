package com.pspdfkit.internal.utilities.threading;

public final class ThreadUtils {}
