/*
 * Supplies dependencies for the offset application flow. It holds three optional named identifiers
 * and builds a navigator and an application service from collaborators passed in by the caller.
 * Each factory call creates a new instance.
 */
package offset.di

import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.offset.OffsetApi
import app.offset.navigation.OffsetApplicationFlowNavigatorImpl
import app.offset.navigation.OffsetFlowNavigator
import app.offset2.OffsetApplicationRepositoryImpl
import app.offset2.OffsetApplicationService
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import fu.u_2
import javax.inject.Named

class OffsetModule(
  @get:Named("offset_product_id")
  val productId: String? = null,
  @get:Named("offset_application_id")
  val applicationId: String? = null,
  @get:Named("preselected_mortgage_account_resource_id")
  val preselectedMortgageAccountResourceId: String? = null
) {
  /**
   * Returns a flow navigator rather than a tracker, and the implementation takes the scheduler
   * before analytics.
   */
  fun provideTracker(
      analytics: Analytics,
      ioScheduler: u_2
  ): OffsetFlowNavigator {
    return OffsetApplicationFlowNavigatorImpl(ioScheduler, analytics)
  }

  /**
   * Passes all seven collaborators to the repository implementation in their declared order.
   */
  fun provideOffsetInteractor(
      analytics: Analytics,
      ioScheduler: u_2,
      macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
      addressModel: AddressModel,
      accountsRepository: AccountApi,
      userRepository: UserService2,
      offsetRepository: OffsetApi
  ): OffsetApplicationService =
      OffsetApplicationRepositoryImpl(
          analytics,
          ioScheduler,
          macUserAccountEnvironment,
          addressModel,
          accountsRepository,
          userRepository,
          offsetRepository
      )

  companion object
}
