/*
 * Lists five audio states: stopped, recording or playing, each with a paused form.
 */
package com.pspdfkit.internal.audio

enum class SoundAnnotationState {
    STOPPED,
    RECORDING,
    RECORDING_PAUSED,
    PLAYING,
    PLAYING_PAUSED,
}
