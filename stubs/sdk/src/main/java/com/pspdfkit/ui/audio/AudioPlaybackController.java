package com.pspdfkit.ui.audio;

/**
 * Stand-in for the PDF SDK's AudioPlaybackController (the SDK is not served by any registry): the
 * controller of a sound annotation's playback, handed to the audio mode listeners.
 */
public interface AudioPlaybackController {
}
