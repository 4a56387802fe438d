package com.pspdfkit.internal.audio.manager

import com.pspdfkit.internal.utilities.ListenerCollection
import com.pspdfkit.ui.audio.AudioModeListeners
import com.pspdfkit.ui.audio.AudioPlaybackController
import com.pspdfkit.ui.audio.AudioRecordingController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The aliases only shorten the generic listener collection types used for the two fields below.
 */
private typealias AudioPlaybackModeChangeListenerCollection = ListenerCollection<AudioModeListeners.AudioPlaybackModeChangeListener>

private typealias AudioRecordingModeChangeListenerCollection = ListenerCollection<AudioModeListeners.AudioRecordingModeChangeListener>

/**
 * AudioListenersCollection provides audio mode change listeners and notifies them when
 * entering and exiting audio mode.
 */
class AudioListenersCollection : AudioEventDispatcher {
    // Playback and recording listeners are kept in separate collections, so each notify method
    // reaches only one kind.
    private val audioPlaybackModeChangeListeners = AudioPlaybackModeChangeListenerCollection()
    private val audioRecordingModeChangeListener = AudioRecordingModeChangeListenerCollection()

    /**
     * Provides an option to add an audio mode change listener.
     * @param listener The [AudioPlaybackModeChangeListener] to be added.
     */
    override fun addAudioPlaybackModeChangeListener(listener: AudioModeListeners.AudioPlaybackModeChangeListener) {
        audioPlaybackModeChangeListeners.add(listener)
    }

    /**
     * Provides an option to add an audio mode change listener.
     * @param listener The [AudioRecordingModeChangeListener] to be added.
     */
    override fun addAudioRecordingModeChangeListener(listener: AudioModeListeners.AudioRecordingModeChangeListener) {
        audioRecordingModeChangeListener.add(listener)
    }

    /**
     * Invokes [AudioPlaybackModeChangeListener.onChangeAudioPlaybackMode] for each listener.
     * @param controller The target audio playback controller.
     */
    override fun notifyAudioPlaybackModeChanged(controller: AudioPlaybackController) {
        // Listener callbacks run inside the block launched on a main-dispatcher scope, so they
        // execute on the main thread, not on the caller's thread. All six notify methods use the
        // same wrapping, so they behave alike.
        CoroutineScope(Dispatchers.Main).launch {
            audioPlaybackModeChangeListeners.forEach { listener ->
                listener.onChangeAudioPlaybackMode(controller)
            }
        }
    }

    /**
     * Invokes [AudioPlaybackModeChangeListener.onEnterAudioPlaybackMode] for each listener.
     * @param controller The target audio playback controller.
     */
    override fun notifyAudioPlaybackModeEntered(controller: AudioPlaybackController) {
        CoroutineScope(Dispatchers.Main).launch {
            audioPlaybackModeChangeListeners.forEach { listener ->
                listener.onEnterAudioPlaybackMode(controller)
            }
        }
    }

    /**
     * Invokes [AudioPlaybackModeChangeListener.onExitAudioPlaybackMode] for each listener.
     * @param controller The target audio playback controller.
     */
    override fun notifyAudioPlaybackModeExited(controller: AudioPlaybackController) {
        CoroutineScope(Dispatchers.Main).launch {
            audioPlaybackModeChangeListeners.forEach { listener ->
                listener.onExitAudioPlaybackMode(controller)
            }
        }
    }

    /**
     * Invokes [AudioRecordingModeChangeListener.onChangeAudioRecordingMode] for each listener.
     * @param controller The target audio recording controller.
     */
    override fun notifyAudioRecordingModeChanged(controller: AudioRecordingController) {
        CoroutineScope(Dispatchers.Main).launch {
            audioRecordingModeChangeListener.forEach { listener ->
                listener.onChangeAudioRecordingMode(controller)
            }
        }
    }

    /**
     * Invokes [AudioRecordingModeChangeListener.onEnterAudioRecordingMode] for each listener.
     * @param controller The target audio recording controller.
     */
    override fun notifyAudioRecordingModeEntered(controller: AudioRecordingController) {
        CoroutineScope(Dispatchers.Main).launch {
            audioRecordingModeChangeListener.forEach { listener ->
                listener.onEnterAudioRecordingMode(controller)
            }
        }
    }

    /**
     * Invokes [AudioRecordingModeChangeListener.onExitAudioRecordingMode] for each listener.
     * @param controller The target audio recording controller.
     */
    override fun notifyAudioRecordingModeExited(controller: AudioRecordingController) {
        CoroutineScope(Dispatchers.Main).launch {
            audioRecordingModeChangeListener.forEach { listener ->
                listener.onExitAudioRecordingMode(controller)
            }
        }
    }

    /**
     * Removes the [AudioPlaybackModeChangeListener] from the audio playback mode listeners list.
     */
    override fun removeAudioPlaybackModeChangeListener(
        listener: AudioModeListeners.AudioPlaybackModeChangeListener
    ) {
        // Removal only affects playback listeners. A recording listener with the same identity
        // must be removed through removeAudioRecordingModeChangeListener.
        audioPlaybackModeChangeListeners.remove(listener)
    }

    /**
     * Removes the [AudioRecordingModeChangeListener] from the audio recording mode listeners list.
     */
    override fun removeAudioRecordingModeChangeListener(
        listener: AudioModeListeners.AudioRecordingModeChangeListener
    ) {
        audioRecordingModeChangeListener.remove(listener)
    }
}
