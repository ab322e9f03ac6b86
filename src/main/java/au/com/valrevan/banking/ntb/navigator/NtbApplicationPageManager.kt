package au.com.valrevan.banking.ntb.navigator

import app.ntb.flow.ApplicationFlowView

/**
 * What an application step page asks of the screen that hosts it, under the name the step pages
 * give it: the host activity's ApplicationFlowView, to which BaseApplicationFragment hands each call.
 */
typealias NtbApplicationPageManager = ApplicationFlowView
