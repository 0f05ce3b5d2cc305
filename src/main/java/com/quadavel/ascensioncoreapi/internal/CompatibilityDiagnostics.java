/*
 * Detects the installed KumoDesu: Ascension version and compares it with
 * AscensionCoreAPI.SUPPORTED_KUMODESU_VERSION. registerCrashCallable adds a crash-report section
 * exactly once. The section's text comes from crashDetails, and its condition comes from
 * hasUnsupportedKumodesu. Version lookup tries the live ModList first and falls back to the
 * loading mod list.
 */
package com.quadavel.ascensioncoreapi.internal;

import com.quadavel.ascensioncoreapi.AscensionCoreAPI;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraftforge.fml.CrashReportCallables;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLLoader;

public final class CompatibilityDiagnostics {

    /**
     * compareAndSet means repeated or concurrent calls register the callable only once.
     */
    private static final AtomicBoolean REGISTERED = new AtomicBoolean();

    private CompatibilityDiagnostics() {
    }

    public static void registerCrashCallable() {
        if (REGISTERED.compareAndSet(false, true)) {
            CrashReportCallables.registerCrashCallable(
                    "Ascension Core API compatibility",
                    CompatibilityDiagnostics::crashDetails,
                    CompatibilityDiagnostics::hasUnsupportedKumodesu
            );
        }
    }

    /**
     * A missing mod gives an empty result straight from ModList with no fallback. The loading list
     * is consulted only when ModList throws, and if that also throws the result is empty.
     */
    public static Optional<String> installedKumodesuVersion() {
        try {
            return ModList.get().getModContainerById("kumodesu")
                    .map(container -> container.getModInfo().getVersion().toString());
        } catch (Throwable ignored) {
            // Fall back to the loading mod list when the mod list is not yet available.
            try {
                return FMLLoader.getLoadingModList().getMods().stream()
                        .filter(info -> "kumodesu".equals(info.getModId()))
                        .map(info -> info.getVersion().toString())
                        .findFirst();
            } catch (Throwable unavailable) {
                return Optional.empty();
            }
        }
    }

    /**
     * Returns false when the version is not detected, because an empty Optional filters to not
     * present.
     */
    public static boolean hasUnsupportedKumodesu() {
        return installedKumodesuVersion().filter(CompatibilityDiagnostics::isUnsupported).isPresent();
    }

    public static String crashDetails() {
        return crashDetails(installedKumodesuVersion().orElse("not detected"));
    }

    static boolean isUnsupported(String installedVersion) {
        return !AscensionCoreAPI.SUPPORTED_KUMODESU_VERSION.equals(installedVersion);
    }

    /**
     * The message text names 0.3.6 directly and does not read SUPPORTED_KUMODESU_VERSION.
     */
    static String crashDetails(String installed) {
        return "KumoDesu: Ascension "
                + installed
                + " is installed, but Ascension Core API 0.3.6 requires exactly KumoDesu: Ascension 0.3.6. "
                + "This crash can be caused by KumoDesu content or internals added in a newer release. "
                + "Install a matching Ascension Core API update, or restore KumoDesu: Ascension 0.3.6.";
    }
}
