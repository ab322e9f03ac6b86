/*
 * Turns touch events published on the SDK event bus into per-pointer touch records queued for
 * collection. start subscribes the collector to BCTrackerEventBus and stop unsubscribes it. While
 * subscribed, handle receives every BcTrackerEvent, keeps only those tagged with this collector's
 * ID that carry a TouchEventModel, and passes them through collectEvent to handleTouchEvent. That
 * method reads the wrapped MotionEvent, skips unsupported actions, and for each pointer builds a
 * new TouchEventModel with masked coordinates and per-pointer geometry before adding it to the
 * queue. Calling start a second time without stop throws.
 */
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.collectors.touch

import android.os.Build
import android.view.MotionEvent
import com.meltatec.client.android.sdk.common.collection.CollectorID
import com.meltatec.client.android.sdk.common.collection.ConfigKeys
import com.meltatec.client.android.sdk.common.collection.collectors.ContinuousCollector
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchActions
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchEventModel
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchLocation
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchSourceType
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.technicalServices.events.BCTrackerEventBus
import com.meltatec.client.android.sdk.common.technicalServices.events.Subscribe
import com.meltatec.client.android.sdk.common.technicalServices.events.ThreadMode
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.di.getSdkInjector
import com.meltatec.client.android.sdk.events.BcTrackerEvent

class ComposeTouchEventCollector : ContinuousCollector<TouchEventModel>() {

    /**
     * Resolved on first use, so the SDK injector must be ready before the first touch is handled.
     */
    private val utils: Utils by lazy { getSdkInjector().provideUtils() }



    /**
     * On API 29 and later it reads screen coordinates; before that it reads coordinates relative
     * to the view. The same touch can therefore report a different origin depending on the device
     * version. Fractions are dropped by toInt.
     */
    private fun getTouchCoordinates(event: MotionEvent, pointerIndex: Int): TouchLocation {
        val x: Int
        val y: Int
        // Raw (screen) coordinates per pointer are only available from API 29
        if (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.Q)) {
            x = event.getRawX(pointerIndex).toInt()
            y = event.getRawY(pointerIndex).toInt()
        } else {
            x = event.getX(pointerIndex).toInt()
            y = event.getY(pointerIndex).toInt()
        }
        // The returned location is whatever the masking service produces, which need not equal the
        // raw x and y.
        return getSdkInjector().provideCoordinatesMaskingService()
            .maskTouch(TouchLocation(x, y))
    }


    private fun handleTouchEvent(model: TouchEventModel) {
        try {
            // A null event throws here; the catch below logs it and the whole input is dropped.
            val event = model.event!!
            val touchAction = TouchActions.getAction(event)
            if (touchAction != TouchActions.UNSUPPORTED) {
                val settings = getSdkInjector().provideTouchSettings()
                val pointerCount = event.pointerCount
                // Each pointer gets its own record. A two-finger move queues two models that share
                // the timestamp, action and hash but differ in pointer id, coordinates and contact
                // geometry.
                for (i in 0 until pointerCount) {

                    val location = getTouchCoordinates(event, i)
                    val eventId = getCurrentEventId()
                    var tempEvent = TouchEventModel(
                        getContextIDCache().get(),
                        eventId,
                        model.timestamp,
                        touchAction.ordinal,
                        model.hash,
                        location.x,
                        location.y,
                        event.getPointerId(i),
                        event.getTouchMajor(i).toDouble(),
                        event.getTouchMinor(i).toDouble(),
                        event.getPressure(i),
                        TouchSourceType.getSource(event).ordinal,
                        utils.truncate(
                            event.getSize(i),
                            settings.touchSizePrecision
                        ),
                        event.getOrientation(i).toDouble()
                    )
                    addToQueue(tempEvent)

                }
            }
        } catch (t: Throwable) {
            // A failure partway through stops the remaining pointers, but records already added to
            // the queue stay there.
            Log.getLogger().error("Touch feature error", t)

        }
    }

    override fun getCollectorID(): CollectorID =
        CollectorID.JetpackComposeTouchEvents

    override fun getConfigKey(): ConfigKeys {
        return ConfigKeys.isTouchEvents
    }

    override fun getFriendlyName(): String = "JetpackComposeTouchEvents"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handle(event: BcTrackerEvent) {
        // The bus delivers every event to each subscriber. The ID check discards events meant for
        // other collectors, and the as? cast quietly ignores data that is not a TouchEventModel.
        if(event.collectorID == getCollectorID()){
            (event.data as? TouchEventModel)?.let {
                collectEvent(it)
            }
        }
    }

    private fun collectEvent(collectionItem: TouchEventModel) {
        try {
            handleTouchEvent(collectionItem)
        } catch (t: Throwable) {
            Log.getLogger().error("Error collection activity element", t)
        }
    }

    /**
     * Only start guards against repeating itself; stop unsubscribes and clears the flag even when
     * the collector is not started.
     */
    @Throws(InvalidOperationException::class)
    override fun start() {
        if (isStarted()) {
            Log.getLogger()
                .error("Touch events collector is already started. Aborting the start operation.")
            throw InvalidOperationException("Touch events collector is already started. Aborting the start operation.")
        }
        BCTrackerEventBus.subscribe(this)
        setStarted(true)
    }

    override fun stop() {
        BCTrackerEventBus.unsubscribe(this)
        setStarted(false)
    }
}
