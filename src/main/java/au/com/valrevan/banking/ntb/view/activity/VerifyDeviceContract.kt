/*
 * Combines the NtbView and ApplicationFlowView contracts into a single view interface.
 */
package au.com.valrevan.banking.ntb.view.activity

import app.ntb.flow.ApplicationFlowView

interface VerifyDeviceContract : NtbView, ApplicationFlowView
