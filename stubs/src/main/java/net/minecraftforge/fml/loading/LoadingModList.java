// Stand-in for Forge's LoadingModList: the mods found on the class path.
package net.minecraftforge.fml.loading;

import java.util.List;

import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

public record LoadingModList(List<ModInfo> getMods) {}
