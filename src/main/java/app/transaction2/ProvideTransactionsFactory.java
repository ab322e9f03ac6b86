/*
 * Supplies an EditTransactionView by forwarding a TransactionBatchEditor and twelve further
 * dependencies to the factory's createTransactionDetailsPresenter, with the result passed through
 * checkNotNullFromProvides. TransactionComponent calls it with an editor it has just built through
 * ProvideSearchFactory.
 */
package app.transaction2;

import android.content.Context;
import android.renderscript.RenderScript;

import fu.Scheduler;

import app.core.KeyValueStore2;
import app.core.FeatureFlags;
import app.attachment4.AttachmentRepository;
import app.clock.TimeProvider;
import app.valteLor.EditTransactionView;
import app.errors2.DefaultErrorHandler;
import app.session.AppEnvironment;
import analytics2.Analytics;
import app.transactions2.TransactionRepository;
import app.transaction3.TransactionBatchEditor;

import eu.Factory;
import eu.Preconditions;

public final class ProvideTransactionsFactory implements Factory<EditTransactionView> {
  /**
   * As in the details provider, the observe-on and subscribe-on schedulers share a type; the
   * component supplies the UI scheduler third and the IO scheduler sixth, counting after the
   * factory.
   */
  public static EditTransactionView provideTransactions(TransactionComponentFactory factory,
      TransactionBatchEditor searchModel, TransactionRepository transactionRepository, Scheduler observeOnScheduler,
      Analytics analytics, DefaultErrorHandler failureViewModel, Scheduler subscribeOnScheduler,
      AttachmentRepository attachmentsRemote, KeyValueStore2 prefs, Context context,
      FeatureFlags isProductionEnvProvider, AppEnvironment appEnvironmentName, RenderScript renderScript,
      TimeProvider sharedPreferencesManager) {
    // The order of the arguments matches the parameter list exactly, which is the only thing that
    // keeps the two schedulers in their correct roles.
    return Preconditions.checkNotNullFromProvides(factory.createTransactionDetailsPresenter(searchModel, transactionRepository, observeOnScheduler, analytics, failureViewModel, subscribeOnScheduler, attachmentsRemote, prefs, context, isProductionEnvProvider, appEnvironmentName, renderScript, sharedPreferencesManager));
  }
}
