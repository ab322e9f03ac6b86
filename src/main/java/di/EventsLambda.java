/*
 * Defers ServiceHolder.provideEvents on the captured holder until invoke runs; every invoke calls
 * it anew.
 */
package di;

import Xu.a_2;

class EventsLambda implements a_2 {

    private final ServiceModule.ServiceHolder owner;

    public EventsLambda(ServiceModule.ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ServiceModule.ServiceHolder.provideEvents(owner);
    }
}
