// Stand-in for Minecraft's MultiBufferSource: vertex buffers by render type; nothing is drawn, the
// buffer source counts its flushes.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        private int flushes;

        public void m_109911_() { flushes++; }
        public int flushes() { return flushes; }
    }
}
