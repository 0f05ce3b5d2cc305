// Stand-in for Forge's ModInfo: a mod's id and version as its mods.toml declares them.
package net.minecraftforge.fml.loading.moddiscovery;

public record ModInfo(String getModId, String getVersion) {}
