// Stand-in for Forge's FMLLoader: the physical side (always the client here, as in single player)
// and the list of mods the loader found.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLLoader {
    private static LoadingModList loadingModList;

    private FMLLoader() {}

    public static Dist getDist() { return Dist.CLIENT; }

    public static LoadingModList getLoadingModList() { return loadingModList; }

    public static void setLoadingModList(LoadingModList list) { loadingModList = list; }
}
