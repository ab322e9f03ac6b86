package contract

import listener.TwoFaSuccessListener
import twofa.RegisterMobileListener

/**
 * The host of the two-factor setup screens: the view its presenter drives
 * (app.auth.twofa.TwoFaView) and the contracts its child steps cast it to: the start step
 * (twofa.TwoFaView), the mobile-number step (RegisterMobileListener) and the success screen
 * (TwoFaSuccessListener).
 */
interface TwoFaView :
    app.auth.twofa.TwoFaView,
    twofa.TwoFaView,
    RegisterMobileListener,
    TwoFaSuccessListener
