/*
 * Defers ServiceHolder.provideConfig on the captured holder until invoke runs; every invoke calls
 * it anew.
 */
package di;

import Xu.a_2;

class ConfigLambda implements a_2 {

    private final ServiceModule.ServiceHolder owner;

    public ConfigLambda(ServiceModule.ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolder.provideConfig(owner);
    }
}
