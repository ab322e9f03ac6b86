/*
 * Turns audio snapshots handed in from outside the SDK into the SDK's AudioModel and queues them.
 * start refuses a second start, then runs onStart before marking the collector started. stop
 * clears the flag before calling onStop. Below API 23 (Android M) device details are dropped:
 * connected devices become an empty list and the selected device becomes UNKNOWN.
 */
package com.meltatec.client.android.sdk.contract.externalCollectors.continuousCollectors.audio

import android.os.Build
import com.meltatec.client.android.sdk.collection.collectors.device.audio.AudioModel
import com.meltatec.client.android.sdk.collection.collectors.device.audio.DeviceTypes
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.contract.externalCollectors.ContinuousCollectorEx
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.sdkInjector

abstract class AudioCollectorEx : ContinuousCollectorEx<AudioModelEx>() {

    //region private members

    private val utils: Utils = sdkInjector.provideUtils()
    //endregion

    //region private methods

    private fun getDeviceTypeName(deviceType: Int): String {

        // Maps an AudioDeviceInfo type code to the name of the matching DeviceTypes entry. A code
        // with no match, or any device below API 23, gives UNKNOWN.
        when (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.M)) {

            true -> {
                val deviceTypeEnum = DeviceTypes.values().find { item ->  item.type == deviceType }

                return deviceTypeEnum?.name ?: "UNKNOWN"
            }

            false -> return "UNKNOWN"
        }
    }

    //endregion

    //region internal overrides

    override val collectorID: CollectorID get() = CollectorID.AudioInfo
    override val configKey: ConfigKeys get() = ConfigKeys.enableAudioInfoFeature
    override val friendlyName: String get() = "audioInfo"

    override fun start() {

        // A second start before stop throws, so onStart does not run twice while the collector is
        // started.
        if (isStarted) {
            Log.logger.error("Audio collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Audio collector is already started. Aborting the start operation.")
        }

        onStart()
        isStarted = true
    }

    override fun stop() {
        // The flag is cleared before onStop, so the collector reads as stopped even if onStop
        // throws.
        isStarted = false
        onStop()
    }

    override fun onCollectedData(collectionItem: AudioModelEx) {

        val connectedDevices: List<String> = when (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.M)) {
            // Devices whose type is not in DeviceTypes are dropped rather than reported as
            // UNKNOWN. For example, two connected devices, one of an unlisted type, give a
            // one-element list.
            true ->
                collectionItem
                    .connectedDevices
                    .filter { info ->
                        DeviceTypes.values().map { it.type }.contains(info.type)
                    }
                    .map { getDeviceTypeName(it.type) }

            false -> emptyList()
        }

        val currentlySelectedDevice: String = when (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.M)) {
            // A null selected device also gives UNKNOWN.
            true -> collectionItem.currentlySelectedDevice?.let { getDeviceTypeName(it.type) } ?: "UNKNOWN"
            false -> "UNKNOWN"
        }

        // Unlike the application-events collector, this keeps the timestamp carried by the item
        // rather than the time of receipt.
        val inputModelEx = AudioModel(
            getContextIDCache().get(), getCurrentEventId(),
            collectionItem.timestamp, collectionItem.isSpeakerPhoneActive,
            currentlySelectedDevice,
            connectedDevices,
            collectionItem.isMicrophoneMute, collectionItem.isMusicActive,
            collectionItem.ringerMode)

        addToQueue(inputModelEx)
    }
    //endregion
}
