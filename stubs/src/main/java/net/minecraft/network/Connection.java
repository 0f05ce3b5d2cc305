// Stand-in for Minecraft's Connection between a client and the server in one JVM; a disconnect
// keeps its reason.
package net.minecraft.network;

import net.minecraft.network.chat.Component;

public class Connection {
    private Component disconnectReason;

    public void m_129507_(Component reason) { disconnectReason = reason; }
    public boolean m_129536_() { return disconnectReason == null; }
    public Component disconnectReason() { return disconnectReason; }
}
