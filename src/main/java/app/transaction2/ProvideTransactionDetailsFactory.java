/*
 * Supplies a MerchantDetailsView by forwarding a TransactionEditor and seventeen further
 * dependencies to the factory's createAccountDetailsPresenter, then passing the result through
 * checkNotNullFromProvides. It is called by TransactionDetailsComponent, which first builds the
 * TransactionEditor through ProvideSearchModelFactory and passes it in as the editor argument. The
 * Android Context and RenderScript inputs sit beside repositories, analytics, error handling and
 * schedulers.
 */
package app.transaction2;

import android.content.Context;
import android.renderscript.RenderScript;

import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.miawrepository.aichat.MiawRepository;

import fu.Scheduler;

import app.valteLor.MerchantDetailsView;
import app.core.KeyValueStore2;
import app.core.FeatureFlags;
import app.errors2.DefaultErrorHandler;
import app.attachment4.AttachmentRepository;
import app.clock.TimeProvider;
import app.session.AppEnvironment;
import app.textoverlay.TextOnImageConfigSource;
import app.transaction3.TransactionEditor;
import app.transaction3.TransactionRepositoryImpl;
import app.util3.ResourceProvider;
import analytics2.Analytics;
import accounts2.AccountApi;

import eu.Factory;
import eu.Preconditions;

public final class ProvideTransactionDetailsFactory implements Factory<MerchantDetailsView> {
  /**
   * Two Scheduler parameters share a type, so only their position tells them apart: the component
   * passes the UI scheduler as observeOnScheduler (fifth) and the IO scheduler as
   * subscribeOnScheduler (eighth). Swapping the two would still compile.
   */
  public static MerchantDetailsView provideTransactionDetails(TransactionViewModelFactory factory,
      TransactionEditor editor, AccountApi accountService2, TransactionRepositoryImpl transactionRepository,
      Scheduler observeOnScheduler, Analytics analytics, DefaultErrorHandler errorHandler, Scheduler subscribeOnScheduler,
      ImagePackager imagePackagerWrapper, AttachmentRepository attachmentsRemote,
      TextOnImageConfigSource textOnImagePresenter, Context context, FeatureFlags featureFlags,
      AppEnvironment appEnvironmentName, RenderScript renderScript, ResourceProvider res,
      KeyValueStore2 prefs, TimeProvider sharedPreferencesManager, MiawRepository miawRepository) {
    // The arguments are forwarded in the order in which they are declared, and the factory result
    // goes through checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(factory.createAccountDetailsPresenter(editor, accountService2, transactionRepository, observeOnScheduler, analytics, errorHandler, subscribeOnScheduler, imagePackagerWrapper, attachmentsRemote, textOnImagePresenter, context, featureFlags, appEnvironmentName, renderScript, res, prefs, sharedPreferencesManager, miawRepository));
  }
}
