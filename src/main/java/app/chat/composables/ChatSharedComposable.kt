/*
 * Shared Compose building blocks for the chat screens: text styles, theme-colored getters,
 * spacers, a top bar, confirm bottom sheets, loading spinners, transitions, and click, scroll and
 * keyboard helpers. Private font-size and line-height constants feed private base TextStyles that
 * carry no color, and the public @Composable getters copy a base style with a color read from
 * AppTheme during composition. Every named spacer goes through ChatSpacer, which lets ChatDebug
 * supply the content or else lays out a plain Spacer through setSize. Both bottom sheets use
 * ChatBottomSheet, which waits for the hide animation before calling back. The keyboard helper
 * hides the IME first and runs the action only once the IME is reported closed or a 1000 ms
 * fallback expires.
 */
package app.chat.composables

import androidx.annotation.DrawableRes
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.ChatDebug
import app.chat.R
import app.chat.log.ChatLogger
import app.chat.log.ImePackRenderLog
import app.chat.log.LogSource
import designsystem.compose.AppButton
import designsystem.compose.AppSpinner
import app.ui.components.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import app.ui.components.SpinnerSize
import app.ui.theme.AppTheme
import app.ui.theme.AppThemeColors
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.animations.R as AnimationsR
import app.icons.R as IconsR
import app.ui.R as UiR

/**
 * Shared by scrollChatTo, the keyboard-hiding helper and hideSoftwareKeyboard.
 */
private val logger = ChatLogger("ChatSharedComposable")

/**
 * Line heights paired with the font sizes below: each base style takes one of each.
 */
private val lineHeight14 = 14.sp
private val lineHeight16 = 16.sp
private val lineHeight20 = 20.sp
private val lineHeight24 = 24.sp
private val lineHeight28 = 28.sp
private val lineHeight32 = 32.sp
private val lineHeight36 = 36.sp
private val lineHeight40 = 40.sp
private val lineHeight48 = 48.sp
private val lineHeight56 = 56.sp
private val lineHeight64 = 64.sp
/**
 * Font sizes referenced by the base styles; a style's line height is kept 4 to 8 sp larger than
 * its font size.
 */
private val fontSize10 = 10.sp
private val fontSize12 = 12.sp
private val fontSize14 = 14.sp
private val fontSize16 = 16.sp
private val fontSize20 = 20.sp
private val fontSize24 = 24.sp
private val fontSize28 = 28.sp
private val fontSize32 = 32.sp
private val fontSize40 = 40.sp
private val fontSize48 = 48.sp
private val fontSize56 = 56.sp

/**
 * Base styles have no color so one definition can serve several themed getters. Turning off
 * includeFontPadding and centering with Trim.None places glyphs in the middle of the full line
 * height, so a 24 sp line fits exactly inside a 24 dp box.
 */
private val headingLStyle = TextStyle(
    fontSize = fontSize24,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFamily(Font(UiR.font.heading)),
    lineHeight = lineHeight32,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

private val headingXLStyle = TextStyle(
    fontSize = fontSize28,
    fontWeight = FontWeight.Bold,
    fontFamily = FontFamily(Font(UiR.font.heading)),
    lineHeight = lineHeight36,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

/**
 * Regular-weight body style; textLSecondary, textLTertiary, textLDisabled and textLPrimary all
 * copy it.
 */
private val textLStyle = TextStyle(
    fontSize = fontSize16,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(UiR.font.regular)),
    lineHeight = lineHeight24,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

private val textLStrongStyle = TextStyle(
    fontSize = fontSize16,
    fontWeight = FontWeight.SemiBold,
    fontFamily = FontFamily(Font(UiR.font.semibold)),
    lineHeight = lineHeight24,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

private val textMStyle = TextStyle(
    fontSize = fontSize14,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(UiR.font.regular)),
    lineHeight = lineHeight20,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

private val textMStrongStyle = TextStyle(
    fontSize = fontSize14,
    fontWeight = FontWeight.SemiBold,
    fontFamily = FontFamily(Font(UiR.font.semibold)),
    lineHeight = lineHeight20,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

private val textSStyle = TextStyle(
    fontSize = fontSize12,
    fontWeight = FontWeight.Normal,
    fontFamily = FontFamily(Font(UiR.font.regular)),
    lineHeight = lineHeight16,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

private val textSStrongStyle = TextStyle(
    fontSize = fontSize12,
    fontWeight = FontWeight.SemiBold,
    fontFamily = FontFamily(Font(UiR.font.semibold)),
    lineHeight = lineHeight16,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

/**
 * Same metrics and font as textLStrongStyle; it is kept separate so the heading getter can change
 * on its own.
 */
private val headingSStrongStyle = TextStyle(
    fontSize = fontSize16,
    fontWeight = FontWeight.SemiBold,
    fontFamily = FontFamily(Font(UiR.font.semibold)),
    lineHeight = lineHeight24,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
    lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
)

/**
 * Square image whose width and height both equal size.
 */
@Composable
internal fun QIcon(size: Dp) {
    Image(
        painter = painterResource(R.drawable.ic_q_icon),
        contentDescription = "Q Icon",
        modifier = Modifier.size(size),
    )
}

/**
 * Error icon, a small themed gap, then the message in the secondary text color, all centered on
 * one row.
 */
@Composable
fun QInlineError(
    text: String,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(UiR.drawable.ic_error), contentDescription = "error")
        SSpacer("QIE_1")
        Text(
            text = text,
            style = textMSecondary,
        )
    }
}

/**
 * The BoxScope receiver is what allows align(BottomCenter), so it can only be called inside a Box.
 * The "**" key path applies iconInverse to every layer of the Lottie arrow, so it stands out
 * against the surfaceInverse pill.
 */
@Composable
fun BoxScope.SeeMorePill(onClick : () -> Unit) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(AnimationsR.raw.see_more_arrow))
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(LottieProperty.COLOR, AppTheme.colors.iconInverse.toArgb(), "**"),
    )
    // padding comes before clickable, so the 8 dp gap under the pill does not respond to taps.
    Card(
        modifier =
            Modifier.align(Alignment.BottomCenter).padding(
                    bottom = 8.dp
            ).clickable { onClick() },
        shape = CircleShape,
    ) {
        Row(
            modifier = Modifier
                .background(AppTheme.colors.surfaceInverse)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "See more", style = textSPrimaryInverse)
            XSSpacer("SMP_1")
            // Loops for as long as the pill is shown.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(24.dp),
                iterations = LottieConstants.IterateForever,
                dynamicProperties = dynamicProperties,
            )
        }
    }
}

/**
 * Takes its colors as a parameter instead of reading AppTheme, so the caller chooses the palette.
 */
@Composable
internal fun RightChevron(colors: AppThemeColors) {
    Icon(
        imageVector = ImageVector.vectorResource(IconsR.drawable.ic_chevron_right),
        contentDescription = "Arrow",
        tint = colors.icon,
    )
}

/**
 * Clickable without indication that ignores further clicks for [debounceMillis] after each click.
 */
fun Modifier.qClickable(debounceMillis: Long = 500L, onClick: () -> Unit): Modifier = composed {
    // composed gives each use of the modifier its own remembered flag and scope, so two views that
    // use qClickable do not block each other.
    var enabled by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
    ) {
        // Disabled before onClick runs, so a second tap during onClick or inside the window is
        // dropped. With the default 500 ms, taps at 0 and 300 ms call onClick once, and a tap at
        // 600 ms calls it again.
        enabled = false
        onClick()
        // The re-enable runs in the composition's scope, so it is cancelled if the element leaves
        // composition before the delay ends.
        scope.launch {
            delay(debounceMillis)
            enabled = true
        }
    }
}

/**
 * Strips only a whole-number suffix: 36.dp prints as "36.0.dp" and becomes "36", while 12.5.dp has
 * no ".0.dp" and stays "12.5.dp".
 */
fun Dp.toDpString(): String {
    val value = this.toString()
    return value.replace(".0.dp", "")
}

/**
 * Sizes the modifier along [direction]; the other axis gets [devSize].
 */
fun Modifier.setSize(size: Dp, direction: Dimension, devSize: Dp = 0.dp): Modifier {
    // W gives width = size and height = devSize, H does the reverse, and Both makes a size-by-size
    // square that ignores devSize. With the default devSize of 0, a W spacer takes no height.
    return when (direction) {
        Dimension.W ->
            this.size(size, devSize)
        Dimension.H ->
            this.size(devSize, size)
        Dimension.Both ->
            this.size(size)
    }
}

@Composable
fun Modifier.contentContainer(
    innerPadding: PaddingValues,
): Modifier = this.fillMaxSize().background(AppTheme.colors.background).padding(innerPadding)
    .consumeWindowInsets(innerPadding)

@Composable
fun FullScreenLoadingSpinner() {
    // Centers a small spinner in all the space it is given.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) { AppSpinner(size = SpinnerSize.S) }
}

@Composable
fun InListLoadingSpinner() {
    // Adds XL spacing above and below a small spinner so it sits as a row inside a list.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        XLSpacer("ILL_1")
        AppSpinner(size = SpinnerSize.S)
        XLSpacer("ILL_2")
    }
}

@Composable
fun ChatSpinner() {
    // Fixed at 40 dp high with XL spacing only above, so an extra-small spinner sits near the top
    // of the row.
    Column(
        modifier = Modifier.height(40.dp).fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        XLSpacer("CSP_1")
        AppSpinner(size = SpinnerSize.XS)
    }
}

/**
 * The offset lambda returns the full height or width (it), so content moves exactly its own size
 * off or onto the screen using the default tween.
 */
fun slideOutToBottom(): ExitTransition = slideOutVertically(animationSpec = tween()) { it }

fun slideInFromEnd(): EnterTransition = slideInHorizontally(animationSpec = tween()) { it }

fun slideOutToEnd(): ExitTransition = slideOutHorizontally(animationSpec = tween()) { it }

fun slideInFromBottom(): EnterTransition = slideInVertically(animationSpec = tween()) { it }

// ── Theme accessors ─────────────────────────────────────────────────────

val selectAccountTopBarBg: Color
    @Composable get() = AppTheme.colors.surface

val defaultChatBg: Color
    @Composable get() = AppTheme.colors.background

val chatInputBg: Color
    @Composable get() = AppTheme.colors.surface

val cardSelectorBg: Color
    @Composable get() = AppTheme.colors.surface

val helpCardBg: Color
    @Composable get() = AppTheme.colors.card

val accountSelectorBg: Color
    @Composable get() = AppTheme.colors.surface

val headingLPrimary: TextStyle
    @Composable get() = headingLStyle.copy(color = AppTheme.colors.textPrimary)

val headingSStrongPrimary: TextStyle
    @Composable get() = headingSStrongStyle.copy(color = AppTheme.colors.textPrimary)

val headingXLPrimary: TextStyle
    @Composable get() = headingXLStyle.copy(color = AppTheme.colors.textPrimary)

val textLSecondary: TextStyle
    @Composable get() = textLStyle.copy(color = AppTheme.colors.textSecondary)

val textMSecondary: TextStyle
    @Composable get() = textMStyle.copy(color = AppTheme.colors.textSecondary)

val textSPrimaryInverse: TextStyle
    @Composable get() = textSStyle.copy(color = AppTheme.colors.textPrimaryInverse)

val textSStrongTertiary: TextStyle
    @Composable get() = textSStrongStyle.copy(color = AppTheme.colors.textTertiary)

val textSTertiary: TextStyle
    @Composable get() = textSStyle.copy(color = AppTheme.colors.textTertiary)

val textLTertiary: TextStyle
    @Composable get() = textLStyle.copy(color = AppTheme.colors.textTertiary)

val textLDisabled: TextStyle
    @Composable get() = textLStyle.copy(color = AppTheme.colors.textDisabled)

/**
 * Transparent indicators hide the underline in every state. The container uses chatInputBg, so the
 * field blends into the input bar.
 */
val textFieldColors: TextFieldColors
    @Composable get() {
        val textColor = AppTheme.colors.textPrimary
        val indicatorColor = AppTheme.colors.transparent
        return TextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            disabledTextColor = textColor,
            focusedContainerColor = chatInputBg,
            unfocusedContainerColor = chatInputBg,
            disabledContainerColor = chatInputBg,
            cursorColor = textColor,
            focusedIndicatorColor = indicatorColor,
            unfocusedIndicatorColor = indicatorColor,
            disabledIndicatorColor = indicatorColor,
        )
    }

/**
 * The reverse of textFieldColors: a transparent container with a divider-colored underline that
 * looks the same focused, unfocused or disabled.
 */
val textFieldColorsWithBottomLine: TextFieldColors
    @Composable get() {
        val textColor = AppTheme.colors.textPrimary
        val containerColor = AppTheme.colors.transparent
        val lineColor = AppTheme.colors.divider
        return TextFieldDefaults.colors(
            focusedTextColor = textColor,
            unfocusedTextColor = textColor,
            disabledTextColor = textColor,
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            disabledContainerColor = containerColor,
            cursorColor = textColor,
            focusedIndicatorColor = lineColor,
            unfocusedIndicatorColor = lineColor,
            disabledIndicatorColor = lineColor,
        )
    }

val bottomSheetBg: Color
    @Composable get() = AppTheme.colors.surface

val textLPrimary: TextStyle
    @Composable get() = textLStyle.copy(color = AppTheme.colors.textPrimary)

val videoPlayerBg: Color
    @Composable get() = AppTheme.colors.videoPlayerBg

/**
 * Fills the whole area with defaultChatBg, the background ChatTopBar uses by default.
 */
val Modifier.fillMaxSizeDefaultBg: Modifier
    @Composable get() = this.fillMaxSize().background(defaultChatBg)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatTopBar(
    title: String = "",
    navAction : NavAction = NavAction.Back,
    backgroundColor: Color = defaultChatBg,
    onBack : () -> Unit = {},
    onClose : () -> Unit = {},
) {
    // The title row fills the width and centers a single line clipped to 24 dp high; a long title
    // ends in an ellipsis.
    CenterAlignedTopAppBar(
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    modifier = Modifier.height(24.dp).pointerInput(Unit) { },
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = headingSStrongPrimary,
                )
            }
        },
        modifier = Modifier,
        navigationIcon = {
            if (navAction != NavAction.None) {
                // Shown for any navAction except None; the icon and its description come from
                // navAction, and a tap calls onBack.
                DefaultIconButton(
                    navAction.navResId,
                    contentDescription = navAction.navDescription,
                    onClick = onBack,
                )
            }
        },
        actions = {
            navAction.actionResId?.let {
                // If navAction has an actionResId, a second button calls onClose. Otherwise a
                // W4XL-wide spacer fills the actions slot.
                DefaultIconButton(
                    it,
                    contentDescription = navAction.actionDescription,
                    onClick = onClose,
                )
            } ?: W4XLSpacer("CTB_1")
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = backgroundColor),
    )
}

/**
 * Spacer whose content may be replaced through [ChatDebug]; otherwise an empty [Spacer]
 * sized by [size] along [direction].
 */
@Composable
fun ChatSpacer(
    tag: String,
    size: Dp,
    color: Color,
    label: String? = null,
    direction: Dimension = Dimension.Both,
) {
    // When ChatDebug returns null, a plain Spacer is used. It ignores color and label, and its
    // other axis is 0 dp because setSize gets the default devSize. tag, color and label are only
    // used by ChatDebug.
    val content: @Composable () -> Unit =
        ChatDebug.get().spacerContent(size, direction, color, tag, label)
            ?: { Spacer(modifier = Modifier.setSize(size, direction)) }
    content()
}

@Composable
fun W60Spacer(label: String? = null) {
    WSpacer(60.dp, label)
}

@Composable
fun W96Spacer(label: String? = null) {
    WSpacer(96.dp, label)
}

/**
 * The tag is built from the size text and the label, so WSpacer(60.dp, "A") is tagged "W 60 A".
 */
@Composable
fun WSpacer(size: Dp, label: String? = null) {
    ChatSpacer("W " + size.toDpString() + " " + label, size, Color.Green, label, Dimension.W)
}

@Composable
fun W36Spacer(label: String? = null) {
    WSpacer(36.dp, label)
}

@Composable
fun W5XLSpacer(label: String? = null) {
    // The W-prefixed spacers pass Dimension.W, so they add width only. The others use the default
    // Both and make a square of the themed spacing.
    ChatSpacer("W5XL", AppTheme.spacing.xl5, Color.Green, label, Dimension.W)
}

@Composable
fun XL4Spacer(label: String? = null) {
    ChatSpacer("4X", AppTheme.spacing.xl4, Color.Green, label)
}

@Composable
fun W4XLSpacer(label: String? = null) {
    ChatSpacer("W4XL", AppTheme.spacing.xl4, Color.Green, label, Dimension.W)
}

@Composable
fun XL3Spacer(label: String? = null) {
    ChatSpacer("3X", AppTheme.spacing.xl3, Color.Green, label)
}

@Composable
fun W3XLSpacer(label: String? = null) {
    ChatSpacer("W3XL", AppTheme.spacing.xl3, Color.Green, label, Dimension.W)
}

@Composable
fun XL2Spacer(label: String? = null) {
    ChatSpacer("2X", AppTheme.spacing.xl2, Color.Yellow, label)
}

@Composable
fun XLSpacer(label: String? = null) {
    ChatSpacer("XL", AppTheme.spacing.xl, Color(0xFFFF8800), label)
}

@Composable
fun LSpacer(label: String? = null) {
    ChatSpacer("L", AppTheme.spacing.l, Color.Unspecified, label)
}

@Composable
fun MSpacer(label: String? = null) {
    ChatSpacer("M", AppTheme.spacing.m, Color.Red, label)
}

@Composable
fun SSpacer(label: String? = null) {
    ChatSpacer("S", AppTheme.spacing.s, Color.Gray, label)
}

/**
 * Passes an empty tag, as XS2Spacer does; XS2Spacer also uses a fixed 2 dp instead of a theme
 * spacing.
 */
@Composable
fun XSSpacer(label: String? = null) {
    ChatSpacer("", AppTheme.spacing.xs, Color.DarkGray, label)
}

@Composable
fun XS2Spacer(label: String? = null) {
    ChatSpacer("", 2.dp, Color.Blue, label)
}

/**
 * Shared bottom sheet wrapper used by both End Chat and Retry Message flows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatBottomSheet(
    primaryText: String,
    secondaryText: String,
    retryButtonText: String,
    cancelButtonText: String,
    onAction: () -> Unit,
    onCancel: () -> Unit,
) {
    // Allows a partially expanded state, so the sheet can stop part-way open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val scope = rememberCoroutineScope()

    val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
    val containerColor = bottomSheetBg

    // Swipe-away or a tap outside the sheet counts as cancelling. Every exit path awaits hide() in
    // a coroutine before calling back, so a caller that removes the sheet from composition in its
    // callback does not cut off the closing animation.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                sheetState.hide()
                onCancel()
            }
        },
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = primaryText,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.headingS,
            )
            Text(
                text = secondaryText,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.textS,
            )
            // The test tag identifies the confirm button in UI tests; this button runs onAction no
            // matter what its label says.
            AppButton(
                modifier = Modifier
                    .padding(top = AppTheme.spacing.xl)
                    .testTag("Q_CHAT_BOTTOM_SHEET_CONFIRM_BUTTON"),
                widthMode = WidthMode.FULL,
                size = ButtonSize.L,
                text = retryButtonText,
                onClick = {
                    scope.launch {
                        sheetState.hide()
                        onAction()
                    }
                },
            )
            // Runs the same onCancel as dismissing, so the caller sees a single cancel path.
            AppButton(
                widthMode = WidthMode.FULL,
                size = ButtonSize.L,
                text = cancelButtonText,
                variant = ButtonVariant.SECONDARY,
                onClick = {
                    scope.launch {
                        sheetState.hide()
                        onCancel()
                    }
                },
            )
        }
    }
}

/**
 * Bottom sheet displayed when ending the chat.
 */
@Composable
fun EndChatBottomSheet(onEnd: () -> Unit, onCancel: () -> Unit) {
    // Fixed copy; the retryButtonText slot holds the "End chat" label, and onEnd becomes the
    // confirm action.
    ChatBottomSheet(
        primaryText = "Are you sure you want to end this chat?",
        secondaryText = "All chats will be saved to chat history",
        retryButtonText = "End chat",
        cancelButtonText = "Cancel",
        onAction = onEnd,
        onCancel = onCancel,
    )
}

/**
 * Bottom sheet displayed when a message fails to send and the user wants to retry.
 */
@Composable
fun ChatRetryBottomSheet(onRetry: () -> Unit, onCancel: () -> Unit) {
    // Fixed copy; confirming calls onRetry, and cancelling or dismissing calls onCancel.
    ChatBottomSheet(
        primaryText = "Looks like your message got caught in the web",
        secondaryText = "Tap \"Try again\" to send this message",
        retryButtonText = "Try again",
        cancelButtonText = "Cancel",
        onAction = onRetry,
        onCancel = onCancel,
    )
}

/**
 * Loads a vector drawable tinted with the theme icon color; the description defaults to empty.
 */
@Composable
fun DefaultIcon(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    contentDescription: String = "",
) {
    return Icon(
        imageVector = ImageVector.vectorResource(icon),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = AppTheme.colors.icon
    )
}

@Composable
fun DefaultIconButton(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    contentDescription: String = "",
    onClick: () -> Unit = {},
) {
    // Wraps DefaultIcon so the icon gets IconButton's touch target and click handling.
    return IconButton(onClick = onClick, modifier = modifier) {
        return@IconButton DefaultIcon(icon, contentDescription = contentDescription)
    }
}

/**
 * Scroll the LazyColumn of messages to the given index.
 *
 * - [isToBottom] adds a large offset (100 000 px) to ensure it scroll to the true bottom.
 * - [isAnimated] uses [LazyListState.animateScrollToItem]; otherwise uses [LazyListState.scrollToItem].
 */
suspend fun LazyListState.scrollChatTo(
    by: LogSource,
    index: Int,
    isToBottom: Boolean = true,
    isAnimated: Boolean = true,
) {
    // The offset is in pixels past the start of the target item. Scrolling stops at the end of the
    // content, so a tall last item still ends fully at the bottom rather than showing only its
    // top.
    val offset = if (isToBottom) 100_000 else 0
    logger.trace(by, "scroll to ($index, isToBottom=$isToBottom, isAnimated=$isAnimated)")
    // The animated path suspends until the animation ends; scrollToItem jumps without animating.
    if (isAnimated) animateScrollToItem(index, offset) else scrollToItem(index, offset)
}

/**
 * Returns an action that hides the soft keyboard before running [action]:
 *  1. While the IME is visible, the action hides the keyboard and sets a hiding flag;
 *     a [LaunchedEffect] runs [action] and clears the flag once [isImeVisible] turns `false`.
 *  2. If the flag is still set after 1000 ms, [action] is forced and the flag is cleared.
 *  3. While the IME is not visible, the action runs [action] at once.
 */
@Composable
fun SoftwareKeyboardController?.hide(
    by: String,
    isImeVisible: Boolean,
    action: () -> Unit,
): () -> Unit {
    // Keyed by by, so a caller that changes its tag starts with a cleared flag.
    var isHiding by remember(by) { mutableStateOf(false) }

    // Relaunched whenever the flag or IME visibility changes. It runs action only on the first
    // composition where a hide is pending and the IME reports closed.
    LaunchedEffect(isHiding, isImeVisible) {
        if (isHiding && !isImeVisible) {
            logger.log(ImePackRenderLog.Q_AC_IC_1, "$by IME closed")
            // Clearing the flag right after action also changes the key of the timeout effect
            // below, which cancels its pending delay, so action is not run a second time.
            action()
            isHiding = false
        }
    }
    // Starts the fallback timer only when a hide begins. If the IME has not reported closed within
    // 1000 ms, the timer runs action itself.
    LaunchedEffect(isHiding) {
        if (!isHiding) return@LaunchedEffect
        delay(1000L)
        if (isHiding) {
            logger.warn(message = "$by Fallback timeout 1000 force execute")
            action()
            isHiding = false
        }
    }
    // A new lambda is returned on each recomposition and captures that recomposition's
    // isImeVisible. Example: a tap while the IME is up hides it and sets the flag, and further
    // taps do nothing. If the IME reports closed at 200 ms, action runs once then; if it never
    // does, action runs at 1000 ms.
    return {
        if (isImeVisible) {
            if (!isHiding) {
                hideSoftwareKeyboard(by)
                isHiding = true
            }
        } else {
            // With no IME showing there is nothing to wait for, so action runs on the tap.
            action()
        }
    }
}

/**
 * The nullable receiver lets callers pass a missing controller; in that case it only logs a
 * warning and does nothing.
 */
fun SoftwareKeyboardController?.hideSoftwareKeyboard(by: String) {
    if (this == null) {
        logger.warn(message = "$by SoftwareKeyboardController is null")
        return
    }
    logger.debug("$by hide keyboard")
    // With no arguments this call resolves to the controller's own hide(), not the three-argument
    // @Composable extension above.
    hide()
}
