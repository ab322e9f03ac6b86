/*
 * Defers AppModule.provideEpsilon on the captured module until invoke runs, returning its result.
 */
package di;

import Xu.a_2;

class EpsilonLambda implements a_2 {

    private final AppModule owner;

    public EpsilonLambda(AppModule owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return AppModule.provideEpsilon(owner);
    }
}
