/*
 * Defers ServiceHolder.provideCache on the captured holder until invoke runs; every invoke calls
 * it anew.
 */
package di;

import Xu.a_2;

class CacheLambda implements a_2 {

    private final ServiceModule.ServiceHolder owner;

    public CacheLambda(ServiceModule.ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolder.provideCache(owner);
    }
}
