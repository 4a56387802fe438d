package com.pspdfkit.ui.audio;

/**
 * Stand-in for the PDF SDK's AudioModeListeners (the SDK is not served by any registry): the
 * listeners told when audio playback or recording mode is entered, changed or left.
 */
public interface AudioModeListeners {

    interface AudioPlaybackModeChangeListener {

        void onEnterAudioPlaybackMode(AudioPlaybackController controller);

        void onChangeAudioPlaybackMode(AudioPlaybackController controller);

        void onExitAudioPlaybackMode(AudioPlaybackController controller);
    }

    interface AudioRecordingModeChangeListener {

        void onEnterAudioRecordingMode(AudioRecordingController controller);

        void onChangeAudioRecordingMode(AudioRecordingController controller);

        void onExitAudioRecordingMode(AudioRecordingController controller);
    }
}
