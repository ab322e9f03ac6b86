/*
 * Defers AppModule.provideBeta on the captured module until invoke runs, returning its result.
 */
package di;

import Xu.a_2;

class BetaLambda implements a_2 {

    private final AppModule owner;

    public BetaLambda(AppModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.provideBeta(owner);
    }
}
