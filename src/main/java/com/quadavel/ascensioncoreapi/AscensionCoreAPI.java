/*
 * Mod entry point that wires startup: the constructor registers a crash-report callable and the
 * network channel, then subscribes two lifecycle listeners on the mod event bus. Common setup
 * queues the internal bootstrap and client setup queues the client bootstrap, both through
 * enqueueWork so they run on the main thread after the parallel setup phase.
 */
package com.quadavel.ascensioncoreapi;

import com.mojang.logging.LogUtils;
import com.quadavel.ascensioncoreapi.client.ClientBootstrap;
import com.quadavel.ascensioncoreapi.internal.CompatibilityDiagnostics;
import com.quadavel.ascensioncoreapi.internal.InternalBootstrap;
import com.quadavel.ascensioncoreapi.network.AscensionNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(AscensionCoreAPI.MOD_ID)
public final class AscensionCoreAPI {
    public static final String MOD_ID = "ascensioncoreapi";
    public static final String API_VERSION = "0.3.6";
    public static final String SUPPORTED_KUMODESU_VERSION = "0.3.6";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AscensionCoreAPI(final FMLJavaModLoadingContext context) {
        CompatibilityDiagnostics.registerCrashCallable();
        AscensionNetwork.register();
        context.getModEventBus().addListener(this::commonSetup);
        context.getModEventBus().addListener(this::clientSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(InternalBootstrap::install);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // DistExecutor only resolves the inner supplier on Dist.CLIENT, so ClientBootstrap is
        // never referenced on a dedicated server.
        event.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> ClientBootstrap::install));
    }
}
