/*
 * Defers ServiceHolder.provideDatabase until invoke runs, passing both the captured holder and the
 * captured ServiceModule; every invoke calls it anew.
 */
package di;

import Xu.a_2;

class DatabaseLambda implements a_2 {

    private final ServiceModule.ServiceHolder owner;

    private final ServiceModule module;

    public DatabaseLambda(ServiceModule.ServiceHolder owner, ServiceModule module) {
        this.owner = owner;
        this.module = module;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolder.provideDatabase(owner, module);
    }
}
