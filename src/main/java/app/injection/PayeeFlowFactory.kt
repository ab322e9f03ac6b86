/*
 * Chooses which biller, payee or PayID presenter to build, and which disclaimer text it shows,
 * from the constructor's payee and flags. A null payee selects an add presenter, and a non-null
 * payee selects an edit presenter that receives it. The flags then pick the disclaimer, taken
 * either from a new Disclaimers instance, with "" when its field is null, or from inline text.
 * Each create method is independent and only passes through the repositories, schedulers, error
 * handler, feature flags and analytics it is given, so one factory can build any of the three
 * flows for the same payee.
 */
package app.injection

import accounts2.AccountApi
import app.auth.UserService2
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.dashboard.feature.FeatureFlag
import app.errors2.PayIdErrorHandler
import app.payee2.BillerEditPresenter
import app.payee2.BillerPresenter
import app.payee2.PayIdInitialEditPresenter
import app.payee2.PayIdEditPresenter
import app.payee2.PayIdPresenter
import app.payee2.PayIdPresenter2
import app.payee2.PayeeAccountPresenter
import app.payee2.PayeeBillerPresenter
import app.payee2.PayeeEditPresenter
import app.payee2.PayeePresenter
import app.payee3.PayeeRepository
import app.payee3.PaymentModel
import analytics2.Analytics
import au.com.valrevan.repository.disclaimer.model.Disclaimers
import au.com.valrevan.repository.payment.model.Payee
import io.reactivex.Scheduler

/**
 * The flags default to false and editAction to null. editAction reaches only the edit presenters.
 * continueToPaymentFlow is read only by createPayIdFlow, and isAccountClosureFlow and
 * isFromSwipeToEdit only by createPaymentPayeeFlow.
 */
class PayeeFlowFactory constructor(private val payee: Payee?, private val continueToPaymentFlow: Boolean = false, private val isPayeesAndBillersFlow: Boolean = false, private val editAction: String? = null, private val isAccountClosureFlow:Boolean = false, private val isFromSwipeToEdit:Boolean = false) {

    /**
     * A new biller gets Disclaimers().biller outside the payees-and-billers flow, while an edited
     * biller always gets inline text. Outside that flow, the edit text also asks the user to
     * confirm the transfer request.
     */
    fun createPayeeFlow(payeeModel: PayeeRepository, schedulerUi: Scheduler, payeeChannelServiceErrorHandler: PayIdErrorHandler, featureFlagManager: FeatureFlags, analytics: Analytics, remoteConfigProvider: KeyValueStore2): BillerPresenter {
        return if (payee == null)  {

            // A new instance is created on every call; its fields can be null, hence the ""
            // fallbacks.
            val disclaimers = Disclaimers()

            val billerDisclaimer: String
            if (isPayeesAndBillersFlow) {
                // Inline text replaces the Disclaimers value only inside the payees-and-billers
                // flow.
                billerDisclaimer =
                    "Looks like you’re adding a new biller. With increasing scams, be fraud smart and call the intended recipient to confirm the biller details.\n\nIt’s important to ensure the biller code and reference number are correct. Some billers change reference numbers on each bill. Entering incorrect details may mean the wrong biller is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
            } else {
                billerDisclaimer = disclaimers.biller ?: ""
            }


            // The add presenter gets no payee; only the disclaimer differs between the two add
            // paths.
            PayeeBillerPresenter(payeeModel, schedulerUi, payeeChannelServiceErrorHandler, featureFlagManager, analytics, billerDisclaimer)
        } else {
            val billerEditDisclaimer: String
            if (isPayeesAndBillersFlow) {
                billerEditDisclaimer =
                    "Looks like you’re editing a biller. With increasing scams, be fraud smart and call the intended recipient to confirm the biller details.\n\nIt’s important to ensure the biller code and reference number are correct. Some billers change reference numbers on each bill. Entering incorrect details may mean the wrong biller is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
            } else {
                // This variant differs from the payees-and-billers one only by also asking the
                // user to confirm the transfer request.
                billerEditDisclaimer =
                    "Looks like you’re editing a biller. With increasing scams, be fraud smart and call the intended recipient to confirm the transfer request and biller details.\n\nIt’s important to ensure the biller code and reference number are correct. Some billers change reference numbers on each bill. Entering incorrect details may mean the wrong biller is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
            }

            // The edit presenter takes the existing payee first and passes editAction by name.
            BillerEditPresenter(payee,
                    payeeModel,
                    schedulerUi,
                    payeeChannelServiceErrorHandler,
                    featureFlagManager,
                    analytics,
                billerEditDisclaimer,
                editAction = editAction)
             }
    }

    /**
     * Disclaimer precedence: continueToPaymentFlow comes first with paymentNPP, then the
     * payees-and-billers flow with inline add or edit text, then any existing payee with edit text
     * that also asks to confirm the transfer request, and finally npp for a new PayID. So when
     * continueToPaymentFlow and isPayeesAndBillersFlow are both true, the result is still
     * paymentNPP.
     */
    fun createPayIdFlow(payeeModel: PayeeRepository, schedulerUi: Scheduler,
                        payeeChannelServiceErrorHandler: PayIdErrorHandler,
                        featureFlagManager: FeatureFlags,
                        remoteConfig: KeyValueStore2,
                        analytics: Analytics
    ) : PayIdPresenter2 {

        val disclaimers = Disclaimers()

        var disclaimerTitle = ""

        if (continueToPaymentFlow == true) {
            disclaimerTitle = disclaimers.paymentNPP ?: ""
        } else if (isPayeesAndBillersFlow == true)
        {
            // Inside the payees-and-billers flow, the payee alone decides between the add and edit
            // wording.
            disclaimerTitle =
                if (payee == null)
                    "Looks like you’re adding a new PayID. With increasing scams, be fraud smart and call the intended recipient to confirm the PayID details.\n\nIt’s important to ensure the PayID and PayID Name are correct. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
                else
                    "Looks like you’re editing a PayID. With increasing scams, be fraud smart and call the intended recipient to confirm the PayID details.\n\nIt’s important to ensure the PayID and PayID Name are correct. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
        } else if (payee != null) {
            disclaimerTitle =
                "Looks like you’re editing a PayID. With increasing scams, be fraud smart and call the intended recipient to confirm the transfer request and PayID details.\n\nIt’s important to ensure the PayID and PayID Name are correct. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
        } else {
            disclaimerTitle = disclaimers.npp ?: ""
        }

        // The presenter choice depends only on payee and continueToPaymentFlow, separately from
        // how the disclaimer was chosen above.
        return if (payee == null) {
            PayIdPresenter(payeeModel, schedulerUi, payeeChannelServiceErrorHandler, featureFlagManager, remoteConfig, analytics, disclaimerTitle)
        } else {

            // An existing payee continuing to payment gets the initial-edit presenter.
            if (continueToPaymentFlow == true) {
                // The edit action is fixed to "tap_to_edit" here, so the constructor's editAction
                // is ignored on this path.
                PayIdInitialEditPresenter(payee, payeeModel, schedulerUi, payeeChannelServiceErrorHandler, featureFlagManager, remoteConfig, analytics, disclaimerTitle, "tap_to_edit")
            } else {
                // Only this PayID presenter receives the constructor's editAction.
                PayIdEditPresenter(payee, payeeModel, schedulerUi, payeeChannelServiceErrorHandler, featureFlagManager, remoteConfig, analytics, disclaimerTitle, editAction = editAction)
            }
        }
    }

    /**
     * The CONFIRMATION_OF_PAYEE flag is read once per call and, together with
     * isPayeesAndBillersFlow, picks the disclaimer. Both presenters also receive the
     * payees-and-billers and account-closure flags.
     */
    fun createPaymentPayeeFlow(payeeModel: PayeeRepository,
                               paymentModel: PaymentModel,
                               schedulerUi: Scheduler,
                               ioScheduler: Scheduler,
                               payeeChannelServiceErrorHandler: PayIdErrorHandler,
                               featureFlagManager: FeatureFlags,
                               analytics: Analytics,
                               accountsRepository: AccountApi,
                               userRepository: UserService2
                               ): PayeeAccountPresenter {

        val isCOPEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)

        val disclaimers = Disclaimers()
        // Every branch below overwrites this before a presenter is built.
        var payeeDisclaimer =
            ""

        return if (payee == null) {


            // New payee: COP with payees-and-billers uses newPayeeInPayeesAndBillers, COP alone
            // uses newPayee, payees-and-billers alone uses inline text, and neither uses the
            // generic payee text.
            if (isCOPEnabled == true && isPayeesAndBillersFlow == true) {
                payeeDisclaimer = disclaimers.newPayeeInPayeesAndBillers ?: ""
            } else if (isCOPEnabled == true) {
                payeeDisclaimer = disclaimers.newPayee ?: ""
            } else if (isPayeesAndBillersFlow == true) {
                payeeDisclaimer =
                    "Looks like you’re adding a new payee. With increasing scams, be fraud smart and call the intended recipient to confirm the bank details.\n\nIt’s important to ensure the BSB and account number are correct, as the account name is not used for processing payments. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
            } else {
                payeeDisclaimer = disclaimers.payee ?: ""
            }

            // The add presenter gets no payee; it receives the accounts and user repositories plus
            // both flow flags.
            PayeePresenter(
                payeeModel, paymentModel, accountsRepository,
                schedulerUi,
                ioScheduler,
                payeeChannelServiceErrorHandler,
                featureFlagManager,
                analytics, payeeDisclaimer, userRepository, isPayeesAndBillersFlow, isAccountClosureFlow
            )
        } else {
            // Edit: COP with payees-and-billers uses editPayeeInPayeesAndBillers. The inline texts
            // are used only when the flag is false, with the transfer-request wording outside
            // payees and billers. Any other case, such as COP outside payees and billers, falls
            // through to editPayee.
            if (isCOPEnabled == true && isPayeesAndBillersFlow == true)
            {
                payeeDisclaimer = disclaimers.editPayeeInPayeesAndBillers ?: ""
            } else if (isCOPEnabled == false) {
                if (isPayeesAndBillersFlow == true)
                {
                    payeeDisclaimer =
                        "Looks like you’re editing a payee. With increasing scams, be fraud smart and call the intended recipient to confirm the bank details.\n\nIt’s important to ensure the BSB and account number are correct, as the account name is not used for processing payments. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
                }
                else
                {
                    payeeDisclaimer =
                        "Looks like you’re editing a payee. With increasing scams, be fraud smart and call the intended recipient to confirm the transfer request and bank details.\n\nIt’s important to ensure the BSB and account number are correct, as the account name is not used for processing payments. Entering incorrect details may mean the wrong account is credited and it may not be possible to recover the funds. We do not match or verify the payment details you provide."
                }
            }
            else {
                payeeDisclaimer = disclaimers.editPayee ?: ""
            }

            // Unlike the add path, the edit presenter also gets the payee, editAction and
            // isFromSwipeToEdit.
            PayeeEditPresenter(
                payee, paymentModel, accountsRepository,
                payeeModel, schedulerUi, ioScheduler,
                payeeChannelServiceErrorHandler,
                featureFlagManager,
                analytics, payeeDisclaimer, editAction, userRepository, isPayeesAndBillersFlow, isAccountClosureFlow, isFromSwipeToEdit
            )
        }
    }
}
