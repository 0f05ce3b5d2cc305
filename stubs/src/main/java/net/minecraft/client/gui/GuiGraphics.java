// Stand-in for Minecraft's GuiGraphics: one frame's GUI drawing, recorded instead of rasterised.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.LivingEntity;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();
    private final List<LivingEntity> entities = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    /** Records one drawn element, e.g. an overlay id such as "kumodesu:skill_hud". */
    public void draw(String element) { drawn.add(element); }
    public List<String> drawn() { return drawn; }

    public void drawEntity(LivingEntity entity) { entities.add(entity); }
    public List<LivingEntity> entities() { return entities; }
}
