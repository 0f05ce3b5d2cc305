// Stand-in for the KumoDesu host mod's client setup: registers the host HUD overlays on the Forge bus.
package com.kumodesu.mod.client;

import com.kumodesu.mod.client.gui.AppraisalOverlay;
import com.kumodesu.mod.client.gui.DangerOverlay;
import com.kumodesu.mod.client.gui.DrowningOverlay;
import com.kumodesu.mod.client.gui.PoisonFangAnimationOverlay;
import com.kumodesu.mod.client.gui.SkillHUDOverlay;

import net.minecraftforge.common.MinecraftForge;

public final class ClientSetup {
    private static boolean registered;

    private ClientSetup() {}

    /** Called once on FMLClientSetupEvent; later calls do nothing. */
    public static synchronized void register() {
        if (registered) return;
        registered = true;
        MinecraftForge.EVENT_BUS.register(new SkillHUDOverlay());
        MinecraftForge.EVENT_BUS.register(new AppraisalOverlay());
        MinecraftForge.EVENT_BUS.register(new DangerOverlay());
        MinecraftForge.EVENT_BUS.register(new DrowningOverlay());
        MinecraftForge.EVENT_BUS.register(new PoisonFangAnimationOverlay());
    }
}
