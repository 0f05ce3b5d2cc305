// Stand-in for Forge's ModContainer: a loaded mod's info and its mod event bus.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

public record ModContainer(ModInfo getModInfo, IEventBus getEventBus) {
    public String getModId() { return getModInfo.getModId(); }
}
