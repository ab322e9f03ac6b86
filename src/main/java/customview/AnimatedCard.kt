/*
 * Shows a card that flips with a scale-and-rotate animation and can react to device orientation.
 * AnimatedCard keeps two remembered Animatables, one for scale and one for rotation, and starts
 * the flip on them while isFlipping is true. produceSensorDataState starts an OrientationSensor,
 * writes each reading into Compose state and stops the sensor when it leaves composition. The
 * current animation values and latest reading go to flipCard, which places the front and back
 * faces in a FlippableLayout.
 */
package customview

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import android.annotation.SuppressLint
import android.content.Context
import app.cards.Facing
import app.cards.OrientationSensor
import app.cards.SensorData
import card.FlippableLayout
import cards.cardBack
import cards.cardFront
import kotlinx.coroutines.flow.receiveAsFlow
import card.showScaleInOutFlipAnimation
import card.status.CardDesign
import card.status.CardStatusImage
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.onEach

@Composable
fun AnimatedCard(
    design: CardDesign = CardDesign.DEFAULT,
    statusImage: CardStatusImage = CardStatusImage.UNKNOWN,
    maskedCardNumber: String,
    cardName: String = "",
    cardNumber: String,
    dateExpiry: String = "",
    label: String = "",
    tilt: Facing = Facing.FRONT,
    isFlipping: Boolean = false,
    isLocked: Boolean = false,
    isFlipped: Boolean = false,
    isEnabled: Boolean = false,
    onFlipBack: () -> Unit = {},
    onFlipFront: () -> Unit = {},
    onFlip: () -> Unit = {},
    onFlipAnimationEnd: () -> Unit = {},
) {
    val context = LocalContext.current
    // Holds null until the first reading arrives; reading .value below makes this composable
    // recompose on every new reading.
    val sensorData = produceSensorDataState(context)

    // X and Y axis Animation use for Flip Card
    val cardFlipAnimation = remember { Animatable(1f) }
    // Rotation starts at 180f and scale at 1f; remember keeps both Animatables, and their running
    // animations, across recompositions.
    val targetDegrees = remember { Animatable(180f) }

    // Start flip animation when isFlipping becomes true
    if (isFlipping) {
        // The constant key runs the effect once while isFlipping stays true; if isFlipping turns
        // false the effect leaves composition and its coroutine is cancelled, and turning true
        // again starts a fresh run.
        LaunchedEffect(key1 = "FlipCardAnimation") {
            launch {
                // Animates both Animatables toward the tilt's target degree and receives
                // onFlipAnimationEnd as its completion callback.
                showScaleInOutFlipAnimation(
                    cardFlipAnimation,
                    targetDegrees,
                    tilt.targetDegree,
                    onFlipAnimationEnd
                )
            }
        }
    }

    // Reading both Animatable values here means each animation frame recomposes this call with the
    // new scale and rotation.
    flipCard(
        scale = cardFlipAnimation.value,
        rotation = targetDegrees.value,
        design = design,
        statusImage = statusImage,
        maskedCardNumber = maskedCardNumber,
        cardName = cardName,
        cardNumber = cardNumber,
        dateExpiry = dateExpiry,
        label = label,
        isLocked = isLocked,
        isFlipped = isFlipped,
        isEnabled = isEnabled,
        sensorData = sensorData.value,
        onFlipBack = onFlipBack,
        onFlipFront = onFlipFront,
        onFlip = onFlip
    )
}


/**
 * A composable that emits [SensorData] for the given [context].
 *
 * An [OrientationSensor] is started inside [produceState]; its readings are written into the
 * state and the sensor is stopped through awaitDispose when the producer leaves composition.
 */
@Composable
private fun produceSensorDataState(context: Context): State<SensorData?> {
    // Keyed on context, so a new context disposes the old producer, stopping its sensor, before a
    // new one starts.
    return produceState<SensorData?>(initialValue = null, context) {
        val sensor = OrientationSensor(context)
        sensor.start()
        // Conflate keeps only the latest reading when the state falls behind, and collect runs in a
        // child coroutine so awaitDispose is registered right away.
        launch { sensor.orientationFlow.receiveAsFlow().conflate().onEach { value = it }.collect() }
        // Suspends until the producer leaves composition or its key changes, so stop always
        // follows the earlier start.
        awaitDispose { sensor.stop() }
    }
}


@SuppressLint("UnrememberedMutableState")
@Composable
fun flipCard(
    scale: Float = 1f,
    rotation: Float = 0f,
    design: CardDesign = CardDesign.DEFAULT,
    statusImage: CardStatusImage = CardStatusImage.UNKNOWN,
    maskedCardNumber: String = "",
    cardName: String = "",
    cardNumber: String,
    dateExpiry: String = "",
    label: String = "",
    isLocked: Boolean = false,
    isFlipped: Boolean = false,
    isEnabled: Boolean = false,
    sensorData: SensorData? = null,
    onFlipBack: () -> Unit = {},
    onFlipFront: () -> Unit = {},
    onFlip: () -> Unit = {},
) {
    val cardShineOffsetX = remember(sensorData) {
        derivedStateOf {
            // The shine offset follows the device roll, scaled by 20.
            val roll = sensorData?.roll ?: 0f
            (20f * roll)
        }
    }

    // The front shows only the masked number, and its button is enabled only when isEnabled is
    // true and isLocked is false, and is shown only while isFlipped is false; the back shows the
    // full number with label as cvv, and its back action calls onFlipFront before onFlip.
    FlippableLayout(
        scale = scale,
        rotation = rotation,
        front = {
            cardFront(
                cardDesign = design,
                statusImageType = statusImage,
                cardNumber = maskedCardNumber,
                buttonEnabled = isEnabled && !isLocked,
                showButton = !isFlipped,
                onButtonClick = onFlipBack
            )
        },
        back = {
            cardBack(
                cardImageType = design,
                cardHolderName = cardName,
                cardNumber = cardNumber,
                expiry = dateExpiry,
                cvv = label,
                onBack = { onFlipFront(); onFlip() }
            )
        }
    )
}
