/*
 * Dagger module that wires the payments flow's four payable-list sources, each under its own
 * @Named qualifier, and exposes shared Compose state. The PaymentDetails and title states live in
 * the companion object, so every module instance and every consumer gets the same two MutableState
 * objects for the life of the process. Each list source is built around that PaymentDetails state,
 * so it works on the same payment details the rest of the flow injects.
 */
package app.payments.inject

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.privetro.PriveTroRepository
import app.util3.ResourceProvider
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import dagger.Module
import dagger.Provides
import k0.B0_2
import javax.inject.Named
import payables.interactors.PayFromPresenter
import payables.interactors.PayableListPayToInteractorImpl
import payables.interactors.PayableListSource
import payables.interactors.PayableListTransferFromInteractorImpl
import payables.interactors.PayableListTransferToInteractorImpl
import payee.PayeeService2

@Module
class PaymentsModule {

    /**
     * PAY_FROM receives the raw MutableState, whereas the other three sources receive it wrapped
     * by B0_2.of.
     */
    @Provides
    @Named("PAY_FROM")
    fun providePayFromSelector(priveTroRepository: PriveTroRepository, stringProvider : ResourceProvider): PayableListSource =
        PayFromPresenter( priveTroRepository, paymentDetailsState, stringProvider)

    @Provides
    @Named("PAY_TO")
    fun providePayToSelector(stringProvider : ResourceProvider, mboPayeeRepository: PayeeService2): PayableListSource =
        PayableListPayToInteractorImpl( B0_2.of(paymentDetailsState), stringProvider,mboPayeeRepository)

    @Provides
    @Named("TRANSFER_FROM")
    fun provideTransferFromSelector(priveTroRepository: PriveTroRepository, stringProvider : ResourceProvider): PayableListSource =
        PayableListTransferFromInteractorImpl( priveTroRepository, B0_2.of(paymentDetailsState), stringProvider)

    @Provides
    @Named("TRANSFER_TO")
    fun provideTransferToSelector(priveTroRepository: PriveTroRepository, stringProvider : ResourceProvider): PayableListSource =
        PayableListTransferToInteractorImpl( priveTroRepository,  B0_2.of(paymentDetailsState),  stringProvider)
    companion object {
        // Held in the companion so the state outlives any one module or component instance; it
        // starts null and keeps whatever callers last stored.
        private val paymentDetailsState = mutableStateOf<PaymentDetails?>(null)
        private val titleState = mutableStateOf<String?>(null)
    }

    @Provides
    fun getPaymentDetailsState(): MutableState<PaymentDetails?> = paymentDetailsState

    @Provides
    fun getTitleState(): MutableState<String?> = titleState

    /**
     * Always provides null, so anything injecting the nullable MboTaskDetailsIntentDto through
     * this module gets no task details.
     */
    @Provides
    fun provideTaskDetails(): MboTaskDetailsIntentDto? = null
}
