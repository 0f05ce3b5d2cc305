// Stand-in for the launcher's Mixin integration: a Java agent that boots real Mixin with our service,
// adds the mixin configs named in its argument (comma-separated) and passes every class the JVM loads
// through Mixin's transformer. A class whose mixins fail to apply fails to load.
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();

    private MixinAgent() {}

    public static void premain(String configs, Instrumentation instrumentation) throws ReflectiveOperationException {
        System.setProperty("mixin.service", AgentMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : configs.split(",")) {
            Mixins.addConfiguration(config.trim());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Configs are selected only once the DEFAULT phase is reached.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = AgentMixinService.transformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (internalName == null || redefined != null || !transformable(internalName)) return null;
                String name = internalName.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable failure) {
                    fail("Mixin failed on " + name + ": " + failure);
                    failure.printStackTrace();
                    // The JVM ignores a transformer's exception and would load the class unpatched;
                    // an empty class file makes the load fail instead.
                    return new byte[0];
                }
            }
        });
    }

    /** Mixin problems seen so far: failed transformations and errors Mixin logged (audit included). */
    public static List<String> failures() {
        return List.copyOf(FAILURES);
    }

    static void fail(String message) {
        FAILURES.add(message);
    }

    private static boolean transformable(String internalName) {
        return !internalName.startsWith("java/") && !internalName.startsWith("jdk/") && !internalName.startsWith("sun/")
                && !internalName.startsWith("org/spongepowered/") && !internalName.startsWith("org/objectweb/")
                && !internalName.startsWith("com/google/") && !internalName.startsWith("standin/mixin/");
    }
}
