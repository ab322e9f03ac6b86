/*
 * Compose UI for closing a term deposit in its grace period. InGraceCloseAccountScreen hands its
 * navigation callbacks and a content lambda to InGraceCloseAccountContainer.Container, then
 * registers viewModel.loadDetails with Z_2.e under the key Unit. The content lambda,
 * renderScreenContent, wraps six view model methods in the ClickRef classes and passes them to
 * RenderUiState, which picks a loading view, a closure error view or CloseTdAccountLoaded.
 * CloseTdAccountLoaded places CloseTdAccountLoadedContent inside TdInstructionGenericErrorUi, and
 * that content calls CloseTdAccountContent for the card layout. Each function packs per-parameter
 * flags into changed, tests them with a mask, and registers a rerun of itself with bit 0 of
 * changed set.
 */
package withdraw

import E.C0_2
import E.e_2
import E.m_2
import E.q_2
import X0.g_2
import accent.AccentModifiers
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.E_2
import androidx.compose.foundation.layout.z_2
import androidx.compose.ui.c_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.n1_2
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.AtMaturityScreenKt
import app.termdeposit.close.ViewState
import closestrings.CloseAccountStrings
import closure.ClosureErrorUi
import designsystem.compose.AppDivider
import k0.Z1_2
import k0.Z_2
import k0.b1_2
import k0.l_2
import k0.v_2
import termdeposit.ui.NominatedBankAccountUiState
import tdcommon.TdStrings
import termdeposit.ui.TermDepositAccountDetailsUiKt
import termdeposit.ui.TermDepositCommonUiKt
import theme.AppTheme
import ww.O_2
import y.t0_2

/**
 * An outer column holds the close heading and a card box. The card's inner column holds the
 * account details, a divider, a section spacer, the withdraw-funds instruction for
 * nominatedBankAccount and a 20-unit spacer. CloseTdAccountLoadedContent calls it.
 */
private fun CloseTdAccountContent(accountName: String, bsbAccountNumber: String, nominatedBankAccount: NominatedBankAccountUiState, composer: l_2, changed: Int) {
    var changed2 = changed
    val composer2 = composer.g(-1084898619)
    // Each parameter owns a three-bit slot in changed: bits 1–3 (mask 6 covers the low two) for
    // accountName, bits 4–6 (48) for bsbAccountNumber and bits 7–9 (384) for nominatedBankAccount.
    // A slot the caller left zero is filled here with 4 when R(accountName) returns true and with
    // 2 otherwise.
    if ((changed and 6) == 0) {
        changed2 = (if (composer2.R(accountName)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        changed2 = changed2 or (if (composer2.R(bsbAccountNumber)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        // Bit 512, the top bit of the nominatedBankAccount slot, chooses E over R for this check.
        val nominatedChanged = if ((changed and 512) == 0) composer2.R(nominatedBankAccount) else composer2.E(nominatedBankAccount)
        changed2 = changed2 or (if (nominatedChanged) 256 else 128)
    }
    // Mask 147 keeps bit 0 plus the low bit of each slot. If all three checks return false,
    // changed2 is 2|16|128 = 146, so with bit 0 clear o receives false and the else branch calls
    // J(). Any true check writes 4, 32 or 256 instead, which clears that low bit and makes the
    // first argument true.
    if (composer2.o((changed2 and 147) != 146, changed2 and 1)) {
        if (v_2.P()) {
            v_2.Y(-1084898619, changed2, -1, "au.com.examplebank.banking.termdeposit.instructions.grace.withdraw.CloseTdAccountContent (InGraceCloseAccountScreen.kt:134)")
        }
        val companion = d_2.a_6
        val modifierI = t0_2.i(E_2.f(n1_2.a(companion, "INSTRUCTIONS_SUBMIT_CONTENT"), 0.0f, 1, null), t0_2.d(0, composer2, 0, 1), false, null, false, 14, null)
        val theme = AppTheme.INSTANCE
        val themeStable = AppTheme.STABLE
        val modifierN = z_2.n(modifierI, theme.getSpace(composer2, themeStable).contentPadding())
        val arrangement = e_2.a
        val verticalArrangement = arrangement.o(theme.getSpace(composer2, themeStable).itemSpacing())
        val alignment = y0.e_2.a
        val measurePolicy = m_2.a(verticalArrangement, alignment.k(), composer2, 0)
        val keyHash = k0.h_2.b(composer2, 0).hashCode()
        val localMap = composer2.q()
        val modifierE = c_2.e(composer2, modifierN)
        val nodeCompanion = g_2.g_4
        val factory = nodeCompanion.a()
        // Outer scrollable column
        if (composer2.i() == null) {
            k0.h_2.d()
        }
        composer2.H()
        if (composer2.e()) {
            composer2.T(factory)
        } else {
            composer2.r()
        }
        val updater = Z1_2.b(composer2)
        Z1_2.e(updater, measurePolicy, nodeCompanion.c())
        Z1_2.e(updater, localMap, nodeCompanion.e())
        val setKeyHash = nodeCompanion.b()
        // The key hash goes through s and U only when updater.e() is true or C() differs from
        // keyHash. The same step repeats for each of the three nested nodes below.
        if (updater.e() || updater.C() != keyHash) {
            updater.s(keyHash)
            updater.U(keyHash, setKeyHash)
        }
        Z1_2.e(updater, modifierE, nodeCompanion.d())
        val columnScope = q_2.a
        // The heading is emitted in the outer column before the card box opens, so it sits outside
        // the card background.
        AtMaturityScreenKt.InstructionsHeading(c1.g_2.d(CloseAccountStrings.heading, composer2, 0), composer2, 0)
        val modifierH = E_2.h(AccentModifiers.accent(companion, theme.getAccentColors(composer2, themeStable).primary(), null, null, composer2, 6, 6), 0.0f, 1, null)
        val modifierA = b_2.a(modifierH, theme.getColors(composer2, themeStable).cardBackground(), theme.getShape(composer2, themeStable).card())
        // The card box uses alignment.o(), and its only child is the inner column opened next.
        val boxMeasurePolicy = androidx.compose.foundation.layout.h_2.i(alignment.o(), false)
        val keyHash2 = k0.h_2.b(composer2, 0).hashCode()
        val localMap2 = composer2.q()
        val modifierE2 = c_2.e(composer2, modifierA)
        val factory2 = nodeCompanion.a()
        // Card box around the account details
        if (composer2.i() == null) {
            k0.h_2.d()
        }
        composer2.H()
        if (composer2.e()) {
            composer2.T(factory2)
        } else {
            composer2.r()
        }
        val updater2 = Z1_2.b(composer2)
        Z1_2.e(updater2, boxMeasurePolicy, nodeCompanion.c())
        Z1_2.e(updater2, localMap2, nodeCompanion.e())
        val setKeyHash2 = nodeCompanion.b()
        if (updater2.e() || updater2.C() != keyHash2) {
            updater2.s(keyHash2)
            updater2.U(keyHash2, setKeyHash2)
        }
        Z1_2.e(updater2, modifierE2, nodeCompanion.d())
        val boxScope = androidx.compose.foundation.layout.m_2.a
        // The inner column uses arrangement.h() with the same alignment.k() as the outer column,
        // but its modifier is the bare companion.
        val measurePolicy2 = m_2.a(arrangement.h(), alignment.k(), composer2, 0)
        val keyHash3 = k0.h_2.b(composer2, 0).hashCode()
        val localMap3 = composer2.q()
        val modifierE3 = c_2.e(composer2, companion)
        val factory3 = nodeCompanion.a()
        // Inner column inside the card
        if (composer2.i() == null) {
            k0.h_2.d()
        }
        composer2.H()
        if (composer2.e()) {
            composer2.T(factory3)
        } else {
            composer2.r()
        }
        val updater3 = Z1_2.b(composer2)
        Z1_2.e(updater3, measurePolicy2, nodeCompanion.c())
        Z1_2.e(updater3, localMap3, nodeCompanion.e())
        val setKeyHash3 = nodeCompanion.b()
        if (updater3.e() || updater3.C() != keyHash3) {
            updater3.s(keyHash3)
            updater3.U(keyHash3, setKeyHash3)
        }
        Z1_2.e(updater3, modifierE3, nodeCompanion.d())
        // Shifting left by 3 moves the accountName and bsbAccountNumber slots from bits 1–6 to
        // bits 4–9 (mask 1008), their positions 1 and 2 after the modifier argument. For example,
        // a slot value of 4 becomes 32.
        TermDepositAccountDetailsUiKt.TdInstructionAccountDetails(E_2.h(z_2.p(companion, theme.getSpace(composer2, themeStable).itemSpacing(), 0.0f, 2, null), 0.0f, 1, null), accountName, bsbAccountNumber, null, composer2, (changed2 shl 3) and 1008, 8)
        AppDivider.divider(null, null, 0, composer2, 0, 7)
        // The themed sectionSpacing height separates the divider from the withdraw instruction.
        C0_2.a(E_2.i(companion, theme.getSpace(composer2, themeStable).sectionSpacing()), composer2, 0)
        val withdrawLabel = c1.g_2.d(TdStrings.withdrawInstructionLabel, composer2, 0)
        // Shifting right by 3 and masking with 112 moves the nominatedBankAccount slot from bits
        // 7–9 to bits 4–6, its position 1 in TdWithdrawFundsInstruction. For example, 256 becomes
        // 32.
        TermDepositCommonUiKt.TdWithdrawFundsInstruction(z_2.p(companion, theme.getSpace(composer2, themeStable).itemSpacing(), 0.0f, 2, null), nominatedBankAccount, null, withdrawLabel, composer2, (NominatedBankAccountUiState.STABLE shl 3) or ((changed2 shr 3) and 112), 4)
        // The closing spacer uses a fixed 20 rather than a theme value, and its flags are the
        // constant 6.
        C0_2.a(E_2.i(companion, v1.h_2.k(20)), composer2, 6)
        // There is one u() for each H() above: the inner column closes first, then the card box,
        // then the outer column.
        composer2.u()
        composer2.u()
        composer2.u()
        if (v_2.P()) {
            v_2.X()
        }
    } else {
        composer2.J()
    }
    // The rerun lambda passes the original changed with bit 0 set, which makes the mask test at
    // the top true whatever the slots hold.
    val scopeUpdateScope = composer2.k()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.a { composer3: l_2, _: Int ->
            CloseTdAccountContent(accountName, bsbAccountNumber, nominatedBankAccount, composer3, b1_2.a(changed or 1))
        }
    }
}

/**
 * Wraps the loaded content in TdInstructionGenericErrorUi with the close title and subtitle. It
 * passes state.isSubmitting, a back action and onSubmitClick through, and changed1 marks
 * parameters whose null default applies.
 */
private fun CloseTdAccountLoaded(state: ViewState.Loaded, onGoBack: (() -> Unit)?, onSubmitClick: ((String) -> Unit)?, composer: l_2, changed: Int, changed1: Int) {
    var changed2 = changed
    val composer2 = composer.g(800495366)
    if ((changed and 6) == 0) {
        changed2 = (if (composer2.R(state)) 4 else 2) or changed
    }
    // Bit 2 of changed1 flags onGoBack as defaulted, and bit 4 flags onSubmitClick. A flagged slot
    // is filled with both bits (48 or 384), so its E check is skipped, and the parameter becomes
    // null inside the body.
    val goBackDefault = changed1 and 2
    var goBack = onGoBack
    if (goBackDefault != 0) {
        changed2 = changed2 or 48
    } else if ((changed and 48) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoBack)) 32 else 16)
    }
    val submitDefault = changed1 and 4
    var submitClick = onSubmitClick
    if (submitDefault != 0) {
        changed2 = changed2 or 384
    } else if ((changed and 384) == 0) {
        changed2 = changed2 or (if (composer2.E(onSubmitClick)) 256 else 128)
    }
    if (composer2.o((changed2 and 147) != 146, changed2 and 1)) {
        // Parameters flagged in changed1 fall back to null
        if (goBackDefault != 0) {
            goBack = null
        }
        if (submitDefault != 0) {
            submitClick = null
        }
        if (v_2.P()) {
            v_2.Y(800495366, changed2, -1, "au.com.examplebank.banking.termdeposit.instructions.grace.withdraw.CloseTdAccountLoaded (InGraceCloseAccountScreen.kt:109)")
        }
        val str = c1.g_2.d(CloseAccountStrings.title, composer2, 0)
        val str2 = c1.g_2.d(CloseAccountStrings.subtitle, composer2, 0)
        val submitting = state.isSubmitting
        // This is true only when the onGoBack slot reads exactly 32, the value set when
        // E(onGoBack) returned true. A defaulted slot reads 48 and a false check reads 16, so
        // neither counts.
        val goBackChanged = (changed2 and 112) == 32
        var objC = composer2.C()
        // A new back lambda is built when goBack changed or when C() returns l_2.a.a(). Otherwise
        // the value from C() is used as the back action.
        if (goBackChanged || objC === l_2.a.a()) {
            val rememberedGoBack = goBack
            // Calling through ?.invoke turns a null goBack into a back action that does nothing.
            val backAction: () -> Unit = { rememberedGoBack?.invoke() }
            objC = backAction
            composer2.s(objC)
        }
        // Shifting by 15 moves the onSubmitClick slot from bits 7–9 to bits 22–24 (mask 29360128),
        // its position 7 in this call. The constant 805309440 sets bits 10–11 and 28–29, the slots
        // of the literal true arguments at positions 3 and 9.
        TermDepositCommonUiKt.TdInstructionGenericErrorUi(
            null, str, str2, true, submitting, null, objC as () -> Unit, submitClick, null, true,
            s0.h_2.d(1443032127, true, { composer3: l_2, i3: Int ->
                CloseTdAccountLoadedContent(state, composer3, i3)
            }, composer2, 54) as (l_2, Int) -> Unit,
            composer2, ((changed2 shl 15) and 29360128) or 805309440, 6, 289
        )
        if (v_2.P()) {
            v_2.X()
        }
    } else {
        composer2.J()
    }
    val scopeUpdateScope = composer2.k()
    if (scopeUpdateScope != null) {
        // The rerun captures goBack and submitClick after defaults were applied and passes
        // changed1 again, so defaulted parameters resolve to null on the rerun as well.
        val finalGoBack = goBack
        val finalSubmitClick = submitClick
        scopeUpdateScope.a { composer4: l_2, _: Int ->
            CloseTdAccountLoaded(state, finalGoBack, finalSubmitClick, composer4, b1_2.a(changed or 1), changed1)
        }
    }
}

/**
 * Content lambda for CloseTdAccountLoaded that unpacks the loaded state into
 * CloseTdAccountContent. Mask 3 tests bits 0 and 1 of i2: with only bit 1 set, o receives false
 * and J() runs. The flags passed on leave bits 1–5 zero, so CloseTdAccountContent checks
 * accountName and bsbAccountNumber itself.
 */
private fun CloseTdAccountLoadedContent(loaded: ViewState.Loaded, composer: l_2, i2: Int) {
    if (composer.o((i2 and 3) != 2, i2 and 1)) {
        if (v_2.P()) {
            v_2.Y(1443032127, i2, -1, "au.com.examplebank.banking.termdeposit.instructions.grace.withdraw.CloseTdAccountLoaded.<anonymous> (InGraceCloseAccountScreen.kt:121)")
        }
        CloseTdAccountContent(loaded.accountName, loaded.bsbAccountNumber, loaded.nominatedBankAccount, composer, NominatedBankAccountUiState.STABLE shl 6)
        if (v_2.P()) {
            v_2.X()
        }
    } else {
        composer.J()
    }
}

/**
 * Content lambda for the container. It builds six method-reference objects over viewModel and
 * renders viewModel.currentUiState() through RenderUiState. Mask 17 tests bits 0 and 4 of changed:
 * with bit 4 set and bit 0 clear, o receives false and J() runs.
 */
private fun renderScreenContent(viewModel: TdWithdrawAndCloseViewModel, state: ViewState, composer: l_2, changed: Int) {
    if (composer.o((changed and 17) != 16, changed and 1)) {
        if (v_2.P()) {
            v_2.Y(-363023413, changed, -1, "au.com.examplebank.banking.termdeposit.instructions.grace.withdraw.InGraceCloseAccountScreen.<anonymous> (InGraceCloseAccountScreen.kt:53)")
        }
        val uiState = viewModel.currentUiState()
        // Each reference object is rebuilt when E(viewModel) returns true or when C() yields
        // l_2.a.a(). Otherwise the one from C() is used, and the same pattern repeats for all six.
        val zE = composer.E(viewModel)
        var objC = composer.C()
        if (zE || objC === l_2.a.a()) {
            objC = BackClickRef(viewModel)
            composer.s(objC)
        }
        val backClickRef = objC as () -> Unit
        val zE2 = composer.E(viewModel)
        var objC2 = composer.C()
        if (zE2 || objC2 === l_2.a.a()) {
            objC2 = SubmitClickRef(viewModel)
            composer.s(objC2)
        }
        val submitClickRef = objC2 as (String) -> Unit
        val zE3 = composer.E(viewModel)
        var objC3 = composer.C()
        if (zE3 || objC3 === l_2.a.a()) {
            objC3 = TryAgainClickRef(viewModel)
            composer.s(objC3)
        }
        val tryAgainClickRef = objC3 as (String) -> Unit
        val zE4 = composer.E(viewModel)
        var objC4 = composer.C()
        if (zE4 || objC4 === l_2.a.a()) {
            objC4 = GoToAccountsClickRef(viewModel)
            composer.s(objC4)
        }
        val goToAccountsClickRef = objC4 as (String) -> Unit
        val zE5 = composer.E(viewModel)
        var objC5 = composer.C()
        if (zE5 || objC5 === l_2.a.a()) {
            objC5 = CloseClickRef(viewModel)
            composer.s(objC5)
        }
        val closeClickRef = objC5 as (String) -> Unit
        val zE6 = composer.E(viewModel)
        var objC6 = composer.C()
        if (zE6 || objC6 === l_2.a.a()) {
            objC6 = ExternalLinkClickRef(viewModel)
            composer.s(objC6)
        }
        // The positional arguments map to RenderUiState's parameters as follows: onSubmitSuccess
        // gets the submit ref, onGoToAccountDetails the try-again ref, onGoToDashboard the
        // go-to-accounts ref, onGoToAccountClosure the close ref and onClose the external-link
        // ref. Both flag words are 0, so RenderUiState checks every parameter itself.
        RenderUiState(uiState, backClickRef, submitClickRef, tryAgainClickRef, goToAccountsClickRef, closeClickRef, objC6 as (String) -> Unit, composer, 0, 0)
        if (v_2.P()) {
            v_2.X()
        }
    } else {
        composer.J()
    }
}

/**
 * Public entry point. It checks all six parameters, hands the navigation callbacks and
 * renderScreenContent to InGraceCloseAccountContainer.Container, then registers the load effect
 * with Z_2.e.
 */
fun InGraceCloseAccountScreen(viewModel: TdWithdrawAndCloseViewModel, onGoBack: () -> Unit, onSubmitSuccess: (Boolean) -> Unit, onGoToAccountDetails: () -> Unit, onGoToDashboard: () -> Unit, onGoToAccountClosure: () -> Unit, composer: l_2, changed: Int) {
    var changed2 = changed
    val composer2 = composer.g(-1070025668)
    if ((changed and 6) == 0) {
        changed2 = (if (composer2.E(viewModel)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoBack)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        changed2 = changed2 or (if (composer2.E(onSubmitSuccess)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoToAccountDetails)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoToDashboard)) 16384 else 8192)
    }
    if ((196608 and changed) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoToAccountClosure)) 131072 else 65536)
    }
    // Mask 74899 is bit 0 plus the low bit of each of the six slots (2, 16, 128, 1024, 8192,
    // 65536). Only when every slot holds its low value, as after six false checks, and bit 0 is
    // clear does the result equal 74898 and o receive false.
    if (composer2.o((changed2 and 74899) != 74898, changed2 and 1)) {
        if (v_2.P()) {
            v_2.Y(-1070025668, changed2, -1, "au.com.examplebank.banking.termdeposit.instructions.grace.withdraw.InGraceCloseAccountScreen (InGraceCloseAccountScreen.kt:44)")
        }
        // The flags pass slots 0–5 through unchanged (14, 112, 896, 7168, 57344, 458752) and add
        // 1572864, both bits of slot 6, for the content lambda argument.
        InGraceCloseAccountContainer.Container(
            viewModel, onGoBack, onSubmitSuccess, onGoToAccountDetails, onGoToDashboard, onGoToAccountClosure,
            s0.h_2.d(-363023413, true, { state: ViewState, composer3: l_2, i2: Int ->
                renderScreenContent(viewModel, state, composer3, i2)
            }, composer2, 54) as (ViewState, l_2, Int) -> Unit,
            composer2,
            (changed2 and 14) or 1572864 or (changed2 and 112) or (changed2 and 896) or (changed2 and 7168) or (changed2 and 57344) or (changed2 and 458752)
        )
        val unit = Unit
        // The effect lambda is rebuilt only when E(viewModel) returns true or C() yields
        // l_2.a.a(), so each new lambda captures the current viewModel.
        val zE = composer2.E(viewModel)
        var objC = composer2.C()
        if (zE || objC === l_2.a.a()) {
            // Loads the screen data once when it enters the composition
            val loadEffect: suspend O_2.() -> Unit = {
                viewModel.loadDetails()
            }
            objC = loadEffect
            composer2.s(objC)
        }
        // The key is the constant Unit, and the flag value 6 fills its slot with both bits.
        Z_2.e(unit, objC as suspend O_2.() -> Unit, composer2, 6)
        if (v_2.P()) {
            v_2.X()
        }
    } else {
        composer2.J()
    }
    // The rerun re-enters with the same six arguments and the original changed with bit 0 set.
    val scopeUpdateScope = composer2.k()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.a { composer3: l_2, _: Int ->
            InGraceCloseAccountScreen(viewModel, onGoBack, onSubmitSuccess, onGoToAccountDetails, onGoToDashboard, onGoToAccountClosure, composer3, b1_2.a(changed or 1))
        }
    }
}

/**
 * Chooses the UI for uiState: a polling loading view for Loading, TdAccountClosureErrorContent for
 * Error and CloseTdAccountLoaded for Loaded. Any callback may be null. The error view receives the
 * last four callbacks and the loaded view the first two.
 */
fun RenderUiState(uiState: ViewState, onGoBack: (() -> Unit)?, onSubmitSuccess: ((String) -> Unit)?, onGoToAccountDetails: ((String) -> Unit)?, onGoToDashboard: ((String) -> Unit)?, onGoToAccountClosure: ((String) -> Unit)?, onClose: ((String) -> Unit)?, composer: l_2, changed: Int, changed1: Int) {
    var changed2 = changed
    val composer2 = composer.g(-1774515141)
    if ((changed and 6) == 0) {
        changed2 = (if (composer2.R(uiState)) 4 else 2) or changed
    }
    // Bits 2, 4, 8, 16, 32 and 64 of changed1 flag onGoBack through onClose as defaulted. A
    // flagged slot is filled with both of its bits, for example 3072 for onGoToAccountDetails, and
    // skips its E check.
    val goBackDefault = changed1 and 2
    if (goBackDefault != 0) {
        changed2 = changed2 or 48
    } else if ((changed and 48) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoBack)) 32 else 16)
    }
    val submitDefault = changed1 and 4
    var submitSuccess = onSubmitSuccess
    if (submitDefault != 0) {
        changed2 = changed2 or 384
    } else if ((changed and 384) == 0) {
        changed2 = changed2 or (if (composer2.E(onSubmitSuccess)) 256 else 128)
    }
    val accountDetailsDefault = changed1 and 8
    var goToAccountDetails = onGoToAccountDetails
    if (accountDetailsDefault != 0) {
        changed2 = changed2 or 3072
    } else if ((changed and 3072) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoToAccountDetails)) 2048 else 1024)
    }
    val dashboardDefault = changed1 and 16
    var goToDashboard = onGoToDashboard
    if (dashboardDefault != 0) {
        changed2 = changed2 or 24576
    } else if ((changed and 24576) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoToDashboard)) 16384 else 8192)
    }
    val accountClosureDefault = changed1 and 32
    var goToAccountClosure = onGoToAccountClosure
    if (accountClosureDefault != 0) {
        changed2 = changed2 or 196608
    } else if ((196608 and changed) == 0) {
        changed2 = changed2 or (if (composer2.E(onGoToAccountClosure)) 131072 else 65536)
    }
    val closeDefault = changed1 and 64
    if (closeDefault != 0) {
        changed2 = changed2 or 1572864
    } else if ((changed and 1572864) == 0) {
        changed2 = changed2 or (if (composer2.E(onClose)) 1048576 else 524288)
    }
    val goBack: (() -> Unit)?
    val close: ((String) -> Unit)?
    if (composer2.o((changed2 and 599187) != 599186, changed2 and 1)) {
        // Parameters flagged in changed1 fall back to null
        goBack = if (goBackDefault != 0) null else onGoBack
        if (submitDefault != 0) {
            submitSuccess = null
        }
        if (accountDetailsDefault != 0) {
            goToAccountDetails = null
        }
        if (dashboardDefault != 0) {
            goToDashboard = null
        }
        if (accountClosureDefault != 0) {
            goToAccountClosure = null
        }
        close = if (closeDefault != 0) null else onClose
        if (v_2.P()) {
            v_2.Y(-1774515141, changed2, -1, "au.com.examplebank.banking.termdeposit.instructions.grace.withdraw.InGraceCloseAccountScreen (InGraceCloseAccountScreen.kt:79)")
        }
        // Each branch wraps its content between S and M with a key of its own.
        if (uiState is ViewState.Loading) {
            composer2.S(-207018786)
            TermDepositCommonUiKt.TdInstructionSubmitPollingLoading(composer2, 0)
            composer2.M()
        } else if (uiState is ViewState.Error) {
            composer2.S(-2122527152)
            // Shifting right by 6 and masking with 65520 moves the slots of onGoToAccountDetails,
            // onGoToDashboard, onGoToAccountClosure and onClose from bits 10–21 to bits 4–15,
            // their positions 1–4 after the error. For example, 2048 becomes 32.
            ClosureErrorUi.TdAccountClosureErrorContent(uiState.error, goToAccountDetails, goToDashboard, goToAccountClosure, close, composer2, (changed2 shr 6) and 65520, 0)
            composer2.M()
        } else {
            // A ViewState that is none of the three types opens and closes an empty group, then
            // throws NoWhenBranchMatchedException.
            if (uiState !is ViewState.Loaded) {
                composer2.S(-207020416)
                composer2.M()
                throw NoWhenBranchMatchedException()
            }
            composer2.S(-2122146844)
            // Mask 1008 keeps the onGoBack and onSubmitSuccess slots at bits 4–9, their positions
            // 1 and 2 in CloseTdAccountLoaded. Slot 0 is dropped, so that function checks state
            // itself, and changed1 is 0, so nothing is defaulted there.
            CloseTdAccountLoaded(uiState, goBack, submitSuccess, composer2, changed2 and 1008, 0)
            composer2.M()
        }
        if (v_2.P()) {
            v_2.X()
        }
    } else {
        // On the skip path goBack and close take the caller's values, and the other four locals
        // still hold their parameters.
        composer2.J()
        goBack = onGoBack
        close = onClose
    }
    // The rerun reuses the resolved callbacks and changed1, with bit 0 of the original changed
    // set.
    val scopeUpdateScope = composer2.k()
    if (scopeUpdateScope != null) {
        val finalSubmitSuccess = submitSuccess
        val finalGoToAccountDetails = goToAccountDetails
        val finalGoToDashboard = goToDashboard
        val finalGoToAccountClosure = goToAccountClosure
        scopeUpdateScope.a { composer4: l_2, _: Int ->
            RenderUiState(uiState, goBack, finalSubmitSuccess, finalGoToAccountDetails, finalGoToDashboard, finalGoToAccountClosure, close, composer4, b1_2.a(changed or 1), changed1)
        }
    }
}
