/*
 * Invoke casts its argument to Payload, so a non-Payload argument throws ClassCastException. It
 * then returns ServiceHolderTwo.provideQueue for the captured holder.
 */
package di;

import Xu.l_2;

import payloads.Payload;

class QueueLambda implements l_2 {

    private final ServiceModule.ServiceHolderTwo owner;

    public QueueLambda(ServiceModule.ServiceHolderTwo owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object payload) {
        return ServiceModule.ServiceHolderTwo.provideQueue(owner, (Payload)payload);
    }
}
