// Stand-in for Forge's ModList: the mods that were loaded; null until the loader fills it.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;

public final class ModList {
    private static ModList instance;

    private final List<ModContainer> mods;

    private ModList(List<ModContainer> mods) { this.mods = List.copyOf(mods); }

    public static ModList get() { return instance; }

    public static void of(List<ModContainer> mods) { instance = new ModList(mods); }

    public Optional<ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(mod -> mod.getModId().equals(modId)).findFirst();
    }

    public List<ModContainer> mods() { return mods; }
}
