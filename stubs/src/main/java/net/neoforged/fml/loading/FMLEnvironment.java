// Stand-in for FML's FMLEnvironment: the host is a client (single player).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
