/*
 * Builds NtbStepActions by passing the io scheduler, the repository, the a_2<String> and the
 * session manager to SavingsModule.provideNtbApplication. AppComponent.ntbStepActions calls it on
 * every baseStepPresenter build.
 */
package app.di6;

import app.ntb.NtbRepository;

import app.ntb2.NtbStepActions;

import app.session.NtbSessionManager;

import dagger.internal.Preconditions;

import fu.Scheduler;

import Gu.a_2;

public final class RepositoryProviderFactory {
    public static NtbStepActions provideRepositoryProvider(SavingsModule savingsModule, Scheduler scheduler, NtbRepository ntbRepository, a_2<String> behaviorSubject, NtbSessionManager ntbSessionManager) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideNtbApplication(scheduler, ntbRepository, behaviorSubject, ntbSessionManager));
    }
}
