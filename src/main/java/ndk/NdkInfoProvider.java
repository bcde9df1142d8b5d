/*
 * Module descriptor with the fixed name ndk and a type read from NdkModule.provider once at
 * construction; getters return those fields.
 */
package ndk;

import modules.ModuleRegistry.Module;

import functions.a_2;

public final class NdkInfoProvider implements Module {

    private final String name;
    private final a_2 type;

    NdkInfoProvider() {
        this.name = "ndk";
        this.type = NdkModule.provider;
    }

    @Override
    public a_2 getType() {
        return this.type;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
