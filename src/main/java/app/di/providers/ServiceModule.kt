/*
 * Builds the service layer on top of the MboPaymentsApi client, with each result annotated
 * @Singleton. The account and transaction services also receive the application context, and every
 * service receives analytics. RepositoryModule consumes these outputs, such as DallaNoRepository,
 * TransactionService2 and MboPayeeService.
 */
package app.di.providers

import analytics2.Analytics
import android.content.Context
import app.mbo.service.MboPaymentsApi
import app.payments.api.MboPaymentApi
import app.payments.api.MboPaymentService
import javax.inject.Singleton
import dallano.DallaNoRepository
import dallano.MboOmniChannelAccountsService
import omni.transactions.OmniTransactionService
import omni.transactions.TransactionService2
import payee.service.impl.MboPayeeService
import payee.service.impl.MboPayeeServiceImpl
import serialization2.Serializer

class ServiceModule() {

    @Singleton
    fun provideAccountService(
        mboOmniChannelAPI: MboPaymentsApi,
        applicationContext: Context,
        analytics: Analytics,
    ): DallaNoRepository {
        // Named arguments keep this call and the transaction service call independent of
        // constructor parameter order.
        return MboOmniChannelAccountsService(
            mboOmniChannelAPI = mboOmniChannelAPI,
            applicationContext = applicationContext,
            analytics = analytics
        )
    }

    @Singleton
    fun provideTransactionService(
        mboOmniChannelAPI: MboPaymentsApi,
        applicationContext: Context,
        analytics: Analytics
    ): TransactionService2 {
        return OmniTransactionService(
            mboOmniChannelAPI = mboOmniChannelAPI,
            applicationContext = applicationContext,
            analytics = analytics
        )
    }

    @Singleton
    fun providePayeeService(
        mboOmniChannelAPI: MboPaymentsApi,
        analytics: Analytics
    ): MboPayeeService {
        // Positional, with the API first and analytics second, and unlike the account and
        // transaction services it takes no context.
        return MboPayeeServiceImpl(mboOmniChannelAPI, analytics)
    }

    @Singleton
    fun providePaymentService(
        mboOmniChannelAPI: MboPaymentsApi,
        serializer: Serializer,
        analytics: Analytics
    ): MboPaymentApi {
        // Positional: the order must follow MboPaymentService's constructor. This is the only
        // service here that also takes the Serializer.
        return MboPaymentService(mboOmniChannelAPI, serializer, analytics)
    }
}
