/*
 * Defers AppModule.provideDelta on the captured module until invoke runs, returning its result.
 */
package di;

import Xu.a_2;

class DeltaLambda implements a_2 {

    private final AppModule owner;

    public DeltaLambda(AppModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.provideDelta(owner);
    }
}
