// Stand-in for Forge's CrashReportCallables: sections that a crash report shows while their
// predicate holds.
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public final class CrashReportCallables {
    private static final List<Section> SECTIONS = new CopyOnWriteArrayList<>();

    private CrashReportCallables() {}

    public static void registerCrashCallable(String name, Supplier<String> value, BooleanSupplier active) {
        SECTIONS.add(new Section(name, value, active));
    }

    /** The "name: value" lines a crash report made now would show. */
    public static List<String> shownSections() {
        return SECTIONS.stream().filter(section -> section.active().getAsBoolean())
                .map(section -> section.name() + ": " + section.value().get()).toList();
    }

    private record Section(String name, Supplier<String> value, BooleanSupplier active) {}
}
