/*
 * Defers ServiceHolder.providePreferences until invoke runs, passing the captured holder and
 * ServiceModule; every invoke calls it anew.
 */
package di;

import Xu.a_2;

class PreferencesLambda implements a_2 {

    private final ServiceModule.ServiceHolder owner;

    private final ServiceModule module;

    public PreferencesLambda(ServiceModule.ServiceHolder owner, ServiceModule module) {
        this.owner = owner;
        this.module = module;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolder.providePreferences(owner, module);
    }
}
