package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.audio

import android.media.AudioDeviceInfo

/**
 * The AudioModelEx class is used to store the processed Audio settings.
 * For more information about the public attributes of the class please refer to the [AudioModel] class.
 *
 * @param isSpeakerPhoneActive Indicates if speakerphone is turned on.
 * @param currentlySelectedDevice An object with the information of the selected audio device
 * (utilized only if the SDK is running on Android SDK 23 or later).
 * This attribute is optional and can be null.
 * @param connectedDevices A list containing information of all the connected audio devices
 * (utilized only if the SDK is running on Android SDK 23 or later).
 * @param isMicrophoneMute Indicates if the microphone is muted.
 * @param isMusicActive Indicates if any music is being played.
 * @param ringerMode The current Ringer mode.
 */
class AudioModelEx(val timestamp: Long,
                   val isSpeakerPhoneActive: Boolean,
                   val currentlySelectedDevice: AudioDeviceInfo?,
                   val connectedDevices: Array<AudioDeviceInfo>,
                   val isMicrophoneMute: Boolean,
                   val isMusicActive: Boolean,
                   val ringerMode: Int)
