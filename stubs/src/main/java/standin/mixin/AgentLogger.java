// Stand-in for the launcher's Mixin logger: warnings and worse go to stderr (stdout belongs to the
// test runner), and errors are recorded as agent failures.
package standin.mixin;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class AgentLogger extends LoggerAdapterAbstract {
    AgentLogger(String name) {
        super(name);
    }

    @Override public String getType() { return "StandIn"; }
    @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }
    @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing", t); return t; }

    @Override public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        log(level, formatted.getMessage(), formatted.getThrowable());
    }

    @Override public void log(Level level, String message, Throwable t) {
        if (level.ordinal() > Level.WARN.ordinal()) return;
        if (level.ordinal() <= Level.ERROR.ordinal()) MixinAgent.fail("[" + getId() + "] " + message);
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) t.printStackTrace();
    }
}
