/*
 * Defers AppModule.provideGamma on the captured module until invoke runs, returning its result.
 */
package di;

import Xu.a_2;

class GammaLambda implements a_2 {

    private final AppModule owner;

    public GammaLambda(AppModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.provideGamma(owner);
    }
}
