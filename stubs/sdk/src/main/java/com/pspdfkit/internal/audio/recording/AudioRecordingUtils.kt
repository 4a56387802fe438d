@file:JvmName("AudioRecordingUtils")

package com.pspdfkit.internal.audio.recording

import android.content.Context

/*
 * Stand-in for the PDF SDK's internal audio recording check (the SDK is not served by any
 * registry). No recorder is shipped here, so sound annotations can't be recorded.
 */
fun canRecordAudio(context: Context): Boolean = false
