/*
 * Defers AppCore.gather until invoke runs, passing the captured AppModule and Resolver; every
 * invoke calls it anew.
 */
package di;

import Xu.a_2;

import resolvers.Resolver;

class GatherLambda implements a_2 {

    private final AppModule module;

    private final Resolver resolver;

    public GatherLambda(AppModule module, Resolver resolver) {
        this.module = module;
        this.resolver = resolver;
    }

    @Override
    public Object invoke() {
        return AppModule.AppCore.gather(module, resolver);
    }
}
