/*
 * Static setter that assigns a ViewModelFactory2<TargetRouteViewModel> to the
 * targetRouteEditorViewModelFactory field of a TargetRouteActivity, replacing whatever it held.
 */
package dordalin;

import targetroute.TargetRouteViewModel;

import app.util3.ViewModelFactory2;

public final class ListenerInjector {

    public static void injectTargetRouteEditorViewModelFactory(TargetRouteActivity instance, ViewModelFactory2<TargetRouteViewModel> targetRouteEditorViewModelFactory) {
        instance.targetRouteEditorViewModelFactory = targetRouteEditorViewModelFactory;
    }
}
