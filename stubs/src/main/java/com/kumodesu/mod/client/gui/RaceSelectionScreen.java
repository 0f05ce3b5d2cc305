// Stand-in for the KumoDesu host mod's RaceSelectionScreen: the first-join race picker; render draws the
// selected entry as "race_selection:<raceId>".
package com.kumodesu.mod.client.gui;

import com.kumodesu.mod.client.StarterRaceInfo;
import com.kumodesu.mod.client.renderer.model.SpiderGeoAnimatable;
import com.kumodesu.mod.client.renderer.model.SpiderModel;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RaceSelectionScreen extends Screen {
    private static final List<StarterRaceInfo> RACES = StarterRaceInfo.createDefaults();
    private static final SpiderModel SPIDER_MODEL = new SpiderModel();

    private int currentIndex;
    private SpiderGeoAnimatable spiderAnimatable;

    public RaceSelectionScreen() {
        super(Component.m_237113_("Choose your race"));
    }

    /** Stand-in for the arrow buttons: selects the entry at index. */
    public void select(int index) { currentIndex = index; }

    /** Stand-in reader of the entries this screen offers. */
    public static List<StarterRaceInfo> races() { return RACES; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        if (currentIndex >= 0 && currentIndex < RACES.size()) {
            graphics.draw("race_selection:" + RACES.get(currentIndex).raceId);
        }
    }
}
