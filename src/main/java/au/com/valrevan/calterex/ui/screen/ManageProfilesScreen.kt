/*
 * Renders a profile list screen in three modes: remove-profile success, add-existing-profile, and
 * the normal list, which shows the active profile above the others. On entry, a circle clipped
 * around a fixed avatar position can grow until the whole screen shows. Tapping a profile while
 * `shouldAnimate` is set stores it in `selectedProfileItem`, which adds an overlay avatar. That
 * overlay then walks `ProfileSwitchAnimationStep` through a chain of `animateFloatAsState` finish
 * listeners, each of which sets the next step. Every user action except the normal-mode top bar
 * back is ignored once that chain leaves NOT_STARTED. Preview helpers at the end build sample
 * `ProfileItemUiState` lists.
 */
package au.com.valrevan.calterex.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.repository.support.model.UserBusinessChannel
import avatar.Avatar
import avatar.AvatarUiState
import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider as CollectionPreviewProvider
import common.dpToPx
import app.util3.pxToDp
import mqui.compose.AvatarSize
import components.StickyBottomButton
import kotlin.math.pow
import profiles.ManageProfilesTopBar
import app.menu2.ChannelItemUiState as ProfileChannelUiState
import app.menu2.ProfileItem
import app.menu2.ProfileItemUiState
import profiles.R
import theme.AppTheme

/**
 * Fixed avatar position used in two places: as the centre of the reveal circle and as the Y target
 * the selected avatar moves to.
 */
private val AvatarStartX = 24.dp
private val AvatarStartY = 128.5.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageProfilesScreen(
    manageProfilesScreenState: ManageProfilesScreenState,
    onClickBack: () -> Unit,
    onClickProfile: (String, ProfileChannelUiState) -> Unit,
    onClickBottomButton: () -> Unit,
    onSwitchAnimationDone: () -> Unit,
    onCircleAnimationDone: (() -> Unit)? = null,
    onProfileSettingsClicked: () -> Unit,
) {
    // `avatarOffset` converts the dp start point to pixels once; `remember` has no key, so it
    // keeps the first density it saw.
    val density = LocalDensity.current
    val avatarOffset by remember {
        mutableStateOf(Offset(dpToPx(AvatarStartX, density), dpToPx(AvatarStartY, density)))
    }
    // Pixel size of the large avatar, truncated to Int; the mask uses half of it as its smallest
    // radius.
    val avatarSizePx = dpToPx(AvatarSize.L.size, density).toInt()
    // Starts true when the mask is disabled, in the remove flow, or when animation is off, so the
    // mask modifier is never applied in those cases. Because the value is saveable, a finished
    // reveal does not replay after recreation.
    var isCircleAnimationDone by rememberSaveable {
        mutableStateOf(
            manageProfilesScreenState.disableCircleMaskAnimation ||
                manageProfilesScreenState.isRemoveProfileFlow ||
                !manageProfilesScreenState.shouldAnimate
        )
    }
    val configuration = LocalConfiguration.current
    // The mask grows until it covers the larger screen dimension
    var circleMaskTargetSize = with(LocalDensity.current) {
        maxOf(configuration.screenWidthDp, configuration.screenHeightDp).dp.toPx()
    } * 1.5f
    // The target is forced to 0 on the first composition, so the animated value starts at 0. When
    // the effect below sets the flag, the target jumps to full size and the value animates up over
    // 800 ms. If the start is not forced to 0, the value would begin at full size and nothing
    // would animate.
    var isCircleMaskStarted by rememberSaveable { mutableStateOf(false) }
    if (!isCircleAnimationDone && !isCircleMaskStarted) {
        circleMaskTargetSize = 0f
    }
    // The listener runs only when an animation actually finishes. When `isCircleAnimationDone`
    // starts true, the value begins at its target, no animation runs, and `onCircleAnimationDone`
    // is never called.
    val circleMaskSize = animateFloatAsState(
        targetValue = circleMaskTargetSize,
        animationSpec = tween(800, easing = LinearEasing),
        label = "Circle mask size animates from avatar size to whole screen size",
        finishedListener = {
            isCircleAnimationDone = true
            onCircleAnimationDone?.invoke()
        },
    )
    // Runs once, after the first composition, which is what lets the forced 0 start above become a
    // running animation.
    LaunchedEffect(Unit) {
        isCircleMaskStarted = true
    }
    // Switch animation step, saved across recreation. Each finish listener below moves it one step
    // forward and checks the current step first, so a listener firing late cannot skip a step.
    var animationState by rememberSaveable { mutableStateOf(ProfileSwitchAnimationStep.NOT_STARTED) }
    // Non-null only after a profile tap while `shouldAnimate` is set; that value alone brings in
    // the animated overlay.
    var selectedProfileItem by rememberSaveable { mutableStateOf<SelectedProfileItem?>(null) }
    // The list and the bottom button fade out together, starting as soon as the state leaves
    // NOT_STARTED and lasting as long as the avatar move.
    val profileListAlpha = animateFloatAsState(
        targetValue = if (animationState == ProfileSwitchAnimationStep.NOT_STARTED) 1f else 0f,
        animationSpec = tween(ProfileSwitchAnimationStep.AVATAR_MOVE_TO_TOP.animationDuration, easing = LinearEasing),
        label = "Animate profile list alpha",
    )
    // The top bar stays visible until CLOSE_SCREEN and then fades over that step's duration.
    val topBarAlpha = animateFloatAsState(
        targetValue = when (animationState) {
            ProfileSwitchAnimationStep.CLOSE_SCREEN -> 0f
            else -> 1f
        },
        animationSpec = tween(ProfileSwitchAnimationStep.CLOSE_SCREEN.animationDuration, easing = LinearEasing),
        label = "Animate switch success icon",
    )
    // Back is ignored while a switch animation runs; otherwise the caller handles it.
    BackHandler {
        if (animationState == ProfileSwitchAnimationStep.NOT_STARTED) {
            onClickBack()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Once the reveal finishes, the plain Modifier removes all mask drawing.
        val surfaceModifier = if (isCircleAnimationDone) {
            Modifier
        } else {
            // Clears everything outside a circle around the avatar, with a soft ring along its edge
            Modifier.drawWithCache {
                // The radius never drops below half the avatar. For example, with a 96 px avatar,
                // any mask value from 0 to 48 still draws a 48 px circle, so the reveal starts as
                // exactly the avatar's outline.
                val halfAvatarSize = (avatarSizePx / 2).toFloat()
                val radius = if (circleMaskSize.value > halfAvatarSize) {
                    circleMaskSize.value
                } else {
                    halfAvatarSize
                }
                // `drawWithCache` reruns this block whenever `circleMaskSize.value` or the size
                // changes, so both paths are rebuilt on every animation frame.
                val screenPath = Path()
                val circlePath = Path()
                if (screenPath.isEmpty) {
                    screenPath.addRect(Rect(Offset.Zero, size))
                }
                if (circlePath.isEmpty) {
                    circlePath.addOval(
                        Rect(
                            center = Offset(avatarOffset.x + halfAvatarSize, avatarOffset.y + halfAvatarSize),
                            radius = radius,
                        )
                    )
                }
                // Writes the screen rectangle minus the circle back into `screenPath`, leaving
                // only the area outside the circle.
                screenPath.op(screenPath, circlePath, PathOperation.Difference)
                onDrawWithContent {
                    // Content is drawn first so the clear below can erase it; reversing the order
                    // would clear nothing.
                    drawContent()
                    // `BlendMode.Clear` removes the pixels already drawn under the path; the
                    // transparent colour only fills the call's parameter.
                    drawPath(path = screenPath, color = Color.Transparent, blendMode = BlendMode.Clear)
                    // The fading gray ring starts at the circle edge and extends 15 dp outward.
                    drawCircleShadow(
                        center = Offset(avatarOffset.x + halfAvatarSize, avatarOffset.y + halfAvatarSize),
                        radius = radius,
                        color = Color.Gray,
                        shadowSize = 15.dp.toPx().toInt(),
                    )
                }
            }
        }
        Surface(modifier = surfaceModifier) {
            Scaffold(
                topBar = {
                    if (manageProfilesScreenState.isRemoveProfileFlow) {
                        TopAppBar(
                            title = {},
                            colors = TopAppBarDefaults.topAppBarColors(
                                containerColor = AppTheme.colors.backgroundPrimary,
                            ),
                        )
                    } else if (manageProfilesScreenState.isAddExistingProfile) {
                        ManageProfilesTopBar(
                            modifier = Modifier.alpha(topBarAlpha.value),
                            title = manageProfilesScreenState.appBarTitle ?: "",
                            onClickClose = {
                                if (animationState == ProfileSwitchAnimationStep.NOT_STARTED) {
                                    onClickBack()
                                }
                            },
                        )
                    } else {
                        ManageProfilesTopBar(
                            modifier = Modifier.alpha(topBarAlpha.value),
                            title = manageProfilesScreenState.appBarTitle ?: "",
                            onClickBack = onClickBack,
                        )
                    }
                },
                bottomBar = {
                    if (!manageProfilesScreenState.isRemoveProfileFlow) {
                        StickyBottomButton(
                            modifier = Modifier.alpha(profileListAlpha.value),
                            text = manageProfilesScreenState.stickyButtonTitle,
                            isPrimary = true,
                            onClick = {
                                if (animationState == ProfileSwitchAnimationStep.NOT_STARTED) {
                                    onClickBottomButton()
                                }
                            },
                            testTag = "TEST_TAG_PROFILE_SETTINGS",
                            enabled = !manageProfilesScreenState.isAddExistingProfile,
                        )
                    }
                },
                containerColor = AppTheme.colors.backgroundPrimary,
            ) { paddingValues ->
                Column(
                    modifier = Modifier
                        .alpha(profileListAlpha.value)
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // Success header shown above the remaining profiles after a removal.
                    if (manageProfilesScreenState.isRemoveProfileFlow) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = AppTheme.spacing.medium)
                                .padding(bottom = AppTheme.spacing.large),
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_remove_profile_success),
                                contentDescription = "remove profile success",
                            )
                            Text(
                                text = stringResource(R.string.remove_profile_success_title),
                                modifier = Modifier.padding(top = AppTheme.spacing.medium),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.headingLarge,
                            )
                            Text(
                                text = stringResource(R.string.remove_profile_success_message),
                                modifier = Modifier.padding(top = AppTheme.spacing.small),
                                color = AppTheme.colors.textTertiary,
                                style = AppTheme.typography.bodyMedium,
                            )
                        }
                    }
                    if (!manageProfilesScreenState.isAddExistingProfile) {
                        // The first profile holding an active channel, reduced to that channel
                        val activeProfile = manageProfilesScreenState.profileItemUiStateList.firstNotNullOfOrNull { profile ->
                            profile.channelItems.firstOrNull { it.isActiveProfile }?.let { activeChannel ->
                                ProfileItemUiState(profile.macId, listOf(activeChannel))
                            }
                        }
                        // Appears only when some channel is active. A tap records the selection
                        // and its on-screen offset (which starts the overlay) only when animating;
                        // the caller is always notified.
                        if (activeProfile != null) {
                            ProfileItem(
                                state = activeProfile,
                                onFirstItemPositioned = null,
                                onClickProfile = { macId, profileChannel, offset ->
                                    if (manageProfilesScreenState.shouldAnimate) {
                                        selectedProfileItem = SelectedProfileItem(macId, profileChannel, offset)
                                    }
                                    onClickProfile(macId, profileChannel)
                                },
                                onProfileSettingsClicked = { onProfileSettingsClicked() },
                            )
                        }
                        // `map` is used only for its side effect of filling `otherProfiles`. Each
                        // profile contributes just its inactive channels, so a profile with one
                        // active and one inactive channel appears in both sections. A profile
                        // whose only channel is active appears only above.
                        val otherProfiles = ArrayList<ProfileItemUiState>()
                        manageProfilesScreenState.profileItemUiStateList.map { profile ->
                            val inactiveChannels = profile.channelItems.filter { !it.isActiveProfile }
                            if (inactiveChannels.isNotEmpty()) {
                                // The timestamp is carried over here for the sort below;
                                // `activeProfile` does not need it.
                                otherProfiles.add(ProfileItemUiState(profile.macId, inactiveChannels, profile.registeredTimeStamp))
                            }
                        }
                        if (otherProfiles.isNotEmpty()) {
                            if (!manageProfilesScreenState.isRemoveProfileFlow) {
                                Text(
                                    text = stringResource(R.string.other_profiles_title),
                                    modifier = Modifier
                                        .padding(horizontal = AppTheme.spacing.medium)
                                        .padding(top = AppTheme.spacing.large),
                                    color = AppTheme.colors.textPrimary,
                                    style = AppTheme.typography.headingMedium,
                                )
                            }
                            // Sorted oldest first by registration time; profiles with equal
                            // timestamps keep their list order.
                            otherProfiles.sortedBy { it.registeredTimeStamp }.forEachIndexed { _, profile ->
                                ProfileItem(
                                    state = profile,
                                    onFirstItemPositioned = null,
                                    onClickProfile = { macId, profileChannel, offset ->
                                        if (manageProfilesScreenState.shouldAnimate) {
                                            selectedProfileItem = SelectedProfileItem(macId, profileChannel, offset)
                                        }
                                        onClickProfile(macId, profileChannel)
                                    },
                                    onProfileSettingsClicked = { onProfileSettingsClicked() },
                                )
                            }
                        }
                    } else {
                        // Add-existing mode lists every profile unfiltered and in the given order,
                        // and its settings action does nothing.
                        Text(
                            text = stringResource(R.string.add_existing_profile_title),
                            modifier = Modifier.padding(AppTheme.spacing.medium),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.labelMedium,
                        )
                        manageProfilesScreenState.profileItemUiStateList.forEachIndexed { _, profile ->
                            ProfileItem(
                                state = profile,
                                onFirstItemPositioned = null,
                                onClickProfile = { macId, profileChannel, offset ->
                                    if (manageProfilesScreenState.shouldAnimate) {
                                        selectedProfileItem = SelectedProfileItem(macId, profileChannel, offset)
                                    }
                                    onClickProfile(macId, profileChannel)
                                },
                                onProfileSettingsClicked = {},
                            )
                        }
                    }
                }
            }
        }
        // The overlay is composed only after a selection. Its animations therefore start with
        // their first targets as initial values, and the NOT_STARTED target below is the tapped
        // item's own Y.
        selectedProfileItem?.let { item ->
            val avatarTargetY = when (animationState) {
                ProfileSwitchAnimationStep.NOT_STARTED -> item.selectedAvatarOffset.y
                else -> avatarOffset.y
            }
            val avatarOffsetY = animateFloatAsState(
                targetValue = avatarTargetY,
                animationSpec = tween(ProfileSwitchAnimationStep.AVATAR_MOVE_TO_TOP.animationDuration, easing = LinearEasing),
                label = "Animate selected profile item to top",
                finishedListener = {
                    if (animationState == ProfileSwitchAnimationStep.AVATAR_MOVE_TO_TOP) {
                        animationState = ProfileSwitchAnimationStep.PROFILE_NAME_FADE_IN
                    }
                },
            )
            // The name stays hidden until the avatar has arrived at the top.
            val profileNameAlpha = animateFloatAsState(
                targetValue = when (animationState) {
                    ProfileSwitchAnimationStep.NOT_STARTED,
                    ProfileSwitchAnimationStep.AVATAR_MOVE_TO_TOP -> 0f
                    else -> 1f
                },
                animationSpec = tween(
                    ProfileSwitchAnimationStep.PROFILE_NAME_FADE_IN.animationDuration,
                    easing = FastOutSlowInEasing,
                ),
                label = "Animate profile name alpha",
                finishedListener = {
                    if (animationState == ProfileSwitchAnimationStep.PROFILE_NAME_FADE_IN) {
                        // If the switch has already completed, the spinner step is skipped and the
                        // success icon fades in directly.
                        if (manageProfilesScreenState.isProfileSwitched) {
                            animationState = ProfileSwitchAnimationStep.SWITCH_SUCCESS_FADE_IN
                        } else {
                            animationState = ProfileSwitchAnimationStep.SWITCHING_PROFILE
                        }
                    }
                },
            )
            // Visible during SWITCH_SUCCESS_FADE_IN and kept visible through CLOSE_SCREEN, so the
            // icon does not fade out while the screen closes.
            val switchSuccessIconAlpha = animateFloatAsState(
                targetValue = when (animationState) {
                    ProfileSwitchAnimationStep.CLOSE_SCREEN,
                    ProfileSwitchAnimationStep.SWITCH_SUCCESS_FADE_IN -> 1f
                    else -> 0f
                },
                animationSpec = tween(
                    ProfileSwitchAnimationStep.SWITCH_SUCCESS_FADE_IN.animationDuration,
                    easing = LinearEasing,
                ),
                label = "Animate switch success icon",
                finishedListener = {
                    if (animationState == ProfileSwitchAnimationStep.SWITCH_SUCCESS_FADE_IN) {
                        // Final step: entering CLOSE_SCREEN fades the top bar, and the caller is
                        // told the switch animation has finished.
                        animationState = ProfileSwitchAnimationStep.CLOSE_SCREEN
                        onSwitchAnimationDone()
                    }
                },
            )
            // Starts the chain once the overlay first composes. The state check keeps a restored,
            // already-advanced state from being reset.
            LaunchedEffect(Unit) {
                if (animationState == ProfileSwitchAnimationStep.NOT_STARTED) {
                    animationState = ProfileSwitchAnimationStep.AVATAR_MOVE_TO_TOP
                }
            }
            // Keyed on the flag, so it reruns when the switch completes. It advances only if the
            // chain is waiting at the spinner; an earlier completion is handled by the name fade
            // listener instead.
            LaunchedEffect(manageProfilesScreenState.isProfileSwitched) {
                if (manageProfilesScreenState.isProfileSwitched &&
                    animationState == ProfileSwitchAnimationStep.SWITCHING_PROFILE
                ) {
                    animationState = ProfileSwitchAnimationStep.SWITCH_SUCCESS_FADE_IN
                }
            }
            // Swallows touches while the selected profile animates
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
            ) {
                // The animated Y is in pixels and is converted to dp for `offset`; X is the tapped
                // item's pixel X, also converted.
                Column(
                    modifier = Modifier.offset(
                        x = pxToDp(item.selectedAvatarOffset.x),
                        y = pxToDp(avatarOffsetY.value),
                    ),
                ) {
                    // The spinner and the spacer use the same size and a −5 dp shift, so the
                    // spinner frames the avatar. `offset` changes only where they draw, not the
                    // space they take.
                    val progressSize = 58.dp
                    Box {
                        Avatar(
                            AvatarUiState(
                                item.channelItemUiState.profileImage,
                                item.channelItemUiState.profileIcon,
                                false,
                            )
                        )
                        val successIconSize = AvatarSize.L.size
                        Box(
                            modifier = Modifier.size(successIconSize),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Scales up past the full size and back down while fading in
                            val scale = switchSuccessIconAlpha.value * 55 / successIconSize.value
                            Image(
                                painter = painterResource(R.drawable.ic_switch_profile_success),
                                contentDescription = "Switch profile success icon",
                                modifier = Modifier.size(successIconSize * (if (scale <= 1f) scale else 2 - scale)),
                            )
                        }
                        // The spinner is shown only while waiting for the switch to finish.
                        if (animationState == ProfileSwitchAnimationStep.SWITCHING_PROFILE) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(progressSize)
                                    .offset((-5).dp, (-5).dp),
                                color = AppTheme.colors.accent,
                                strokeWidth = 3.dp,
                                strokeCap = StrokeCap.Round,
                            )
                        }
                        // Keeps the Box at least the spinner's size whether or not the spinner is
                        // present, so the name below does not jump when the spinner appears or
                        // disappears.
                        Spacer(
                            modifier = Modifier
                                .size(progressSize)
                                .offset((-5).dp, (-5).dp)
                        )
                    }
                    // Name and subtitle fade in together under one alpha, driven by the
                    // PROFILE_NAME_FADE_IN step.
                    Column(modifier = Modifier.alpha(profileNameAlpha.value)) {
                        Text(
                            text = item.channelItemUiState.username,
                            modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.headingSmall,
                        )
                        Text(
                            text = stringResource(R.string.switch_profile_subtitle),
                            modifier = Modifier.padding(top = AppTheme.spacing.extraSmall),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
    // Same gate as the handler above. Because it is registered later, the back dispatcher calls
    // this one first while both are enabled.
    BackHandler {
        if (animationState == ProfileSwitchAnimationStep.NOT_STARTED) {
            onClickBack()
        }
    }
}

// Draws rings outside the circle whose alpha fades out with the distance
private fun ContentDrawScope.drawCircleShadow(
    center: Offset,
    radius: Float,
    color: Color = Color.Black,
    maxAlpha: Float = 0.3f,
    shadowSize: Int,
) {
    // There is one 1 px ring per pixel of `shadowSize`, each 1 px further out. The alpha falls off
    // with the square of the remaining fraction. For 15 rings at 0.3: ring 0 gets 0.3, ring 5 gets
    // 0.3 × (10/15)² ≈ 0.13, and ring 14 gets about 0.0013. `copy` replaces the colour's own
    // alpha.
    for (i in 0 until shadowSize) {
        drawCircle(
            color = color.copy(alpha = maxAlpha * ((shadowSize - i).toFloat() / shadowSize).pow(2)),
            radius = radius + i,
            center = center,
            style = Stroke(width = 1f),
        )
    }
}

/**
 * Builds one sample profile with a fixed id, holding a PB channel, a BB channel, both, or neither;
 * channels are listed PB first.
 */
private fun previewProfileItem(hasPbChannel: Boolean, hasBbChannel: Boolean): ProfileItemUiState {
    val pbChannel = if (hasPbChannel) {
        ProfileChannelUiState(UserBusinessChannel.PB, R.drawable.ic_profile_avatar, null, "Alex Taylor")
    } else {
        null
    }
    val bbChannel = if (hasBbChannel) {
        ProfileChannelUiState(UserBusinessChannel.BB, R.drawable.ic_profile_avatar, null, "Morgan Blake")
    } else {
        null
    }
    return ProfileItemUiState("1234567", listOfNotNull(pbChannel, bbChannel))
}

/**
 * Builds `total` samples. Each sample has a PB channel, and only even indices also get a BB
 * channel; for 5 items, indices 0, 2 and 4 have BB.
 */
internal fun previewProfileItems(total: Int = 5): CollectionPreviewProvider<ProfileItemUiState> {
    return CollectionPreviewProvider(
        (0 until total).map { index ->
            val profile = previewProfileItem(true, index % 2 != 1)
            // The index is appended to keep ids distinct: "12345670", "12345671", and so on.
            var item = profile.copy(macId = profile.macId + index)
            // Only the first sample has an active channel, its first one (PB), so previews show
            // one active profile and the rest as others.
            if (index == 0) {
                item = item.copy(
                    channelItems = item.channelItems.mapIndexed { channelIndex, channel ->
                        var previewChannel = channel
                        if (channelIndex == 0) {
                            previewChannel = previewChannel.copy(isActiveProfile = true)
                        }
                        previewChannel
                    }
                )
            }
            item
        }
    )
}
