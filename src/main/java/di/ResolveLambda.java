/*
 * Defers GenericErrorContent.resolve on the captured owner until invoke runs, returning its
 * result.
 */
package di;

import Xu.a_2;

class ResolveLambda implements a_2 {

    private final GenericErrorContent owner;

    public ResolveLambda(GenericErrorContent owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return GenericErrorContent.resolve(owner);
    }
}
