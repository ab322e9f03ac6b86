/*
 * Gives the acknowledgement activity a ViewModelFactory parameterised on
 * MeltaTecAcknowledgementPresenter by writing it straight into the activity's field; nothing is
 * built here.
 */
package app.meltatec.injection;

import au.com.valrevan.ui.meltatec.MeltaTecAcknowledgementActivity;

import app.acknowledgement.MeltaTecAcknowledgementPresenter;
import app.util3.ViewModelFactory;

public final class MeltaTecAcknowledgementActivityInjector {

    public static void injectMembers(MeltaTecAcknowledgementActivity activity, ViewModelFactory<MeltaTecAcknowledgementPresenter> viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
