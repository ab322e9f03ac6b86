/*
 * Invoke casts its argument to Payload, so a non-Payload argument throws ClassCastException. It
 * then returns ServiceHolderTwo.provideSink for the captured holder.
 */
package di;

import Xu.l_2;

import payloads.Payload;

class SinkLambda implements l_2 {

    private final ServiceModule.ServiceHolderTwo owner;

    public SinkLambda(ServiceModule.ServiceHolderTwo owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object payload) {
        return ServiceModule.ServiceHolderTwo.provideSink(owner, (Payload)payload);
    }
}
