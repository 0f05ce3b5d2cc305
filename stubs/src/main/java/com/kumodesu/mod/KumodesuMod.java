// Stand-in for the KumoDesu host mod's main class: on client setup it registers the host's HUD
// overlays; its other listeners are @Mod.EventBusSubscriber classes the loader registers.
package com.kumodesu.mod;

import com.kumodesu.mod.client.ClientSetup;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("kumodesu")
public class KumodesuMod {
    public KumodesuMod(FMLJavaModLoadingContext context) {
        context.getModEventBus().addListener((FMLClientSetupEvent event) -> event.enqueueWork(ClientSetup::register));
    }
}
