/*
 * Top-level zoom and scrollbar timing constants, exposed to Java under the SdkConfigurationKt
 * class name.
 */
@file:JvmName("SdkConfigurationKt")

package com.pspdfkit.configuration.compose

// viewer configuration constants
const val maxZoom = 15.0
/**
 * SdkConfiguration's default startZoom is this value converted to Float.
 */
const val minZoom = 1.0
const val doubleTapZoom = 2.5f
const val scrollbarAutoHideDuration = 3_000L
const val scrollbarAnimDuration = 500
