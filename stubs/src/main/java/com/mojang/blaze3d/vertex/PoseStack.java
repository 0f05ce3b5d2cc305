// Stand-in for Mojang's PoseStack: a stack of transform matrices (joml), as in Minecraft.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Matrix4f()); }

    public void m_85836_() { stack.addLast(new Matrix4f(stack.getLast())); }
    public void m_252880_(float x, float y, float z) { stack.getLast().translate(x, y, z); }
    public void m_252781_(Quaternionf rotation) { stack.getLast().rotate(rotation); }
    public void m_85841_(float x, float y, float z) { stack.getLast().scale(x, y, z); }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped more often than pushed");
        stack.removeLast();
    }

    /** A copy of the current matrix. */
    public Matrix4f pose() { return new Matrix4f(stack.getLast()); }
    /** Pushes not yet popped. */
    public int depth() { return stack.size() - 1; }
}
