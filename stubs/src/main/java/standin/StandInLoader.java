// Stand-in for Forge's mod loader: finds each META-INF/mods.toml on the class path, constructs the
// @Mod classes with their mod bus, registers @Mod.EventBusSubscriber classes on the bus they name,
// then posts common and client setup on every mod bus and runs the work they enqueued.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.CrashReportCallables;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.fml.loading.moddiscovery.ModInfo;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class StandInLoader {
    /**
     * Only these two keys are matched, as plain text, and the first of each is kept. A mods.toml
     * that declares several [[mods]] therefore yields just its first mod, unlike Forge, which
     * parses the TOML and loads every entry. A value such as ${file.jarVersion} is kept literally
     * rather than filled in from the jar manifest.
     */
    private static final Pattern ENTRY = Pattern.compile("^\\s*(modId|version)\\s*=\\s*\"([^\"]*)\"", Pattern.MULTILINE);
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private final Map<String, String> versions = new HashMap<>();
    private final Set<String> absent = new HashSet<>();
    private final List<ModContainer> containers = new ArrayList<>();

    /** Reports the mod at another version than its mods.toml declares. */
    public StandInLoader withVersion(String modId, String version) {
        versions.put(modId, version);
        return this;
    }

    /** Leaves the mod out, as if its jar were not installed. */
    public StandInLoader without(String modId) {
        absent.add(modId);
        return this;
    }

    /** Discovers the mods and constructs them. */
    public StandInLoader load() {
        List<Found> found = discover();
        FMLLoader.setLoadingModList(new LoadingModList(found.stream().map(Found::info).toList()));
        found.forEach(mod -> containers.add(new ModContainer(mod.info(), new EventBus())));
        ModList.of(containers);
        failingWith(() -> {
            // Mods are constructed one after another on this thread, in class-path order. Forge
            // sorts them by their declared dependencies and constructs them in parallel.
            for (int i = 0; i < found.size(); i++) construct(found.get(i), containers.get(i).getEventBus());
        });
        return this;
    }

    /** Runs common setup, then client setup (one JVM plays the client, as in single player). */
    public StandInLoader setup() {
        dispatch(FMLCommonSetupEvent::new);
        dispatch(FMLClientSetupEvent::new);
        return this;
    }

    private void dispatch(Supplier<? extends ParallelDispatchEvent> factory) {
        List<ParallelDispatchEvent> events = new ArrayList<>();
        for (ModContainer container : containers) {
            ParallelDispatchEvent event = factory.get();
            // Each mod bus gets the event in turn on the calling thread. Forge dispatches these
            // parallel events to the mods on worker threads.
            container.getEventBus().post(event);
            events.add(event);
        }
        failingWith(() -> events.forEach(event -> event.enqueuedWork().forEach(Runnable::run)));
    }

    private static void failingWith(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException | LinkageError failure) {
            throw new LoadingFailedException(failure, CrashReportCallables.shownSections());
        }
    }

    /** Constructs the @Mod class first, then registers the subscribers, as Forge does. */
    private void construct(Found mod, IEventBus modBus) {
        try {
            for (Annotated annotated : mod.annotated()) {
                if (annotated.modId() != null) {
                    // Only a constructor taking FMLJavaModLoadingContext is looked up. A @Mod
                    // class with just a no-argument constructor, which Forge also accepts, fails
                    // here as an IllegalStateException.
                    Class.forName(annotated.className()).getConstructor(FMLJavaModLoadingContext.class)
                            .newInstance(new FMLJavaModLoadingContext(modBus));
                }
            }
            for (Annotated annotated : mod.annotated()) {
                if (annotated.subscriberBus() != null && annotated.sides().contains(FMLLoader.getDist().name())) {
                    ("MOD".equals(annotated.subscriberBus()) ? modBus : MinecraftForge.EVENT_BUS)
                            .register(Class.forName(annotated.className()));
                }
            }
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + mod.info().getModId(), e);
        }
    }

    private List<Found> discover() {
        List<Found> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
                String toml;
                try (InputStream in = url.openStream()) {
                    toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Map<String, String> entries = new HashMap<>();
                Matcher matcher = ENTRY.matcher(toml);
                while (matcher.find()) entries.putIfAbsent(matcher.group(1), matcher.group(2));
                String modId = entries.get("modId");
                if (modId == null || absent.contains(modId)) continue;
                ModInfo info = new ModInfo(modId, versions.getOrDefault(modId, entries.get("version")));
                found.add(new Found(info, scan(url)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /** Reads the class files beside a mods.toml for the FML annotations, without loading them. */
    private static List<Annotated> scan(URL modsToml) throws IOException {
        List<Annotated> annotated = new ArrayList<>();
        if (modsToml.openConnection() instanceof JarURLConnection jar) {
            try (JarFile file = new JarFile(Path.of(toUri(jar.getJarFileURL())).toFile())) {
                for (var entry : Collections.list(file.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = file.getInputStream(entry)) {
                            read(in.readAllBytes(), annotated);
                        }
                    }
                }
            }
        } else {
            Path root = Path.of(toUri(modsToml)).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    read(Files.readAllBytes(file), annotated);
                }
            }
        }
        return annotated;
    }

    private static java.net.URI toUri(URL url) {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(url.toString(), e);
        }
    }

    private static void read(byte[] bytes, List<Annotated> out) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String className;
            private String modId;
            private String bus;
            private final List<String> sides = new ArrayList<>();

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                className = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD.equals(descriptor)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visit(String name, Object value) { modId = (String) value; }
                    };
                }
                if (!SUBSCRIBER.equals(descriptor)) return null;
                bus = "FORGE";
                // The modid attribute is not read, so a subscriber is registered for the mod whose
                // jar holds it. Forge registers it only for the mod the attribute names.
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visitEnum(String name, String descriptor, String value) {
                        if ("bus".equals(name)) bus = value;
                    }

                    @Override public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visitEnum(String name, String descriptor, String value) { sides.add(value); }
                        };
                    }
                };
            }

            @Override
            public void visitEnd() {
                if (modId == null && bus == null) return;
                if (sides.isEmpty()) sides.addAll(List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
                out.add(new Annotated(className, modId, bus, List.copyOf(sides)));
            }
        }, ClassReader.SKIP_CODE);
    }

    private record Found(ModInfo info, List<Annotated> annotated) {}

    private record Annotated(String className, String modId, String subscriberBus, List<String> sides) {}
}
