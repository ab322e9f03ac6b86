/*
 * Invoke casts its argument to Payload, so a non-Payload argument throws ClassCastException. It
 * then passes the argument to AppCore.format with the captured core and module.
 */
package di;

import Xu.l_2;

import payloads.Payload;

class FormatLambda implements l_2 {

    private final AppModule.AppCore owner;

    private final AppModule module;

    public FormatLambda(AppModule.AppCore owner, AppModule module) {
        this.owner = owner;
        this.module = module;
    }

    @Override
    public Object invoke(Object payload) {
        return AppModule.AppCore.format(owner, module, (Payload)payload);
    }
}
