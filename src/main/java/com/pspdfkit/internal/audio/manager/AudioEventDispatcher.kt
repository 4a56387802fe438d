/*
 * Registers playback and recording mode listeners separately and carries three kinds of
 * notification for each mode: entered, changed and exited. Each notification receives the
 * controller of the mode concerned.
 */
package com.pspdfkit.internal.audio.manager

import com.pspdfkit.ui.audio.AudioModeListeners
import com.pspdfkit.ui.audio.AudioPlaybackController
import com.pspdfkit.ui.audio.AudioRecordingController

/**
 * Keeps the audio playback and recording mode listeners and tells them when a mode is entered,
 * changed or left ([AudioListenersCollection] implements it).
 */
interface AudioEventDispatcher {
    /**
     * Playback and recording listeners have their own add and remove methods, so a listener
     * registered for one mode is not told about the other.
     */
    fun addAudioPlaybackModeChangeListener(listener: AudioModeListeners.AudioPlaybackModeChangeListener)

    fun addAudioRecordingModeChangeListener(listener: AudioModeListeners.AudioRecordingModeChangeListener)

    fun removeAudioPlaybackModeChangeListener(listener: AudioModeListeners.AudioPlaybackModeChangeListener)

    fun removeAudioRecordingModeChangeListener(listener: AudioModeListeners.AudioRecordingModeChangeListener)

    /**
     * Each notify method passes the controller, so listeners can query or drive the mode they are
     * told about.
     */
    fun notifyAudioPlaybackModeChanged(controller: AudioPlaybackController)

    fun notifyAudioPlaybackModeEntered(controller: AudioPlaybackController)

    fun notifyAudioPlaybackModeExited(controller: AudioPlaybackController)

    fun notifyAudioRecordingModeChanged(controller: AudioRecordingController)

    fun notifyAudioRecordingModeEntered(controller: AudioRecordingController)

    fun notifyAudioRecordingModeExited(controller: AudioRecordingController)
}
