/*
 * Adjusts EvolutionScreen for evolutions known to AscensionEvolutions. After construction it
 * replaces the shadowed availableEvolutions list. Later hooks read that list, so the constructor
 * hook decides whether isHumanClassSelection gets forced. Requirement text and the model preview
 * are handled at the head of their methods, and the original is skipped only when an override or
 * definition supplies something.
 */
package com.quadavel.ascensioncoreapi.mixin.client;

import com.kumodesu.mod.client.gui.EvolutionScreen;
import com.kumodesu.mod.core.evolution.Evolution;
import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.evolution.SpiderCapability;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionOverride;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionRenderMode;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EvolutionScreen.class, remap = false)
public abstract class EvolutionScreenMixin {
    @Shadow private List<Evolution> availableEvolutions;

    /**
     * Runs after the constructor body, so it overwrites whatever list the constructor built. When
     * the data has no current evolution, the original list is kept.
     */
    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void ascensioncoreapi$appendCustomEvolutions(PlayerSpiderData data, CallbackInfo ci) {
        if (data.getCurrentEvolution() != null) {
            availableEvolutions = AscensionEvolutions.possibleFrom(data.getCurrentEvolution(), data);
        }
    }

    /**
     * Setting a return value at HEAD skips the original method. Optional.map turns a null
     * requirementText into an empty Optional, so an override without text sets nothing and falls
     * through.
     */
    @Inject(method = "getRequirementText", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$getRequirementText(Evolution evolution, CallbackInfoReturnable<String> cir) {
        AscensionEvolutions.override(evolution)
                .map(EvolutionOverride::requirementText)
                .filter(Objects::nonNull)
                .map(Component::getString)
                .ifPresent(cir::setReturnValue);

        // An override's text takes precedence over the definition's
        if (cir.isCancelled()) {
            return;
        }

        // Reached only when no override text was set. If the definition is also missing or has no
        // text, the original getRequirementText runs.
        AscensionEvolutions.definition(evolution)
                .map(EvolutionDefinition::requirementText)
                .map(Component::getString)
                .ifPresent(cir::setReturnValue);
    }

    /**
     * Only the first available evolution is checked; if its definition is marked as a class, the
     * method returns true. An empty list, a missing definition or isClass false all leave the
     * decision to the original method, so this hook never forces false.
     */
    @Inject(method = "isHumanClassSelection", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$isCustomClassSelection(CallbackInfoReturnable<Boolean> cir) {
        if (!availableEvolutions.isEmpty() && AscensionEvolutions.definition(availableEvolutions.get(0))
                .map(EvolutionDefinition::isClass)
                .orElse(false)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "renderModelPreview", at = @At("HEAD"), cancellable = true, remap = false)
    private void ascensioncoreapi$renderVanillaPlayerPreview(
            GuiGraphics graphics,
            int panelX,
            int panelWidth,
            int previewY,
            int previewHeight,
            int mouseX,
            int mouseY,
            Evolution evolution,
            CallbackInfo ci
    ) {
        EvolutionDefinition definition = AscensionEvolutions.definition(evolution).orElse(null);
        if (definition == null || definition.renderMode() != EvolutionRenderMode.VANILLA_PLAYER || Minecraft.m_91087_().f_91074_ == null) {
            return;
        }

        // Example: panelX 100 and panelWidth 200 give centerX 200, while previewY 50 and
        // previewHeight 120 give renderY 160, which is 10 above the preview area's lower edge.
        int centerX = panelX + panelWidth / 2;
        int renderY = previewY + previewHeight - 10;
        PlayerSpiderData data = SpiderCapability.get(Minecraft.m_91087_().f_91074_);
        // The flag's prior value is saved so the finally block can restore it even if drawing
        // throws. With no spider data, the value counts as false and is never written.
        boolean original = data != null && data.isRenderRaceModel();
        try {
            // Temporarily disable the race model so the plain player is drawn
            if (data != null) {
                data.setRenderRaceModel(false);
            }
            InventoryScreen.m_274545_(
                    graphics,
                    centerX,
                    renderY,
                    20,
                    centerX - mouseX,
                    renderY - 20 - mouseY,
                    Minecraft.m_91087_().f_91074_
            );
        } finally {
            if (data != null) {
                data.setRenderRaceModel(original);
            }
        }
        // Cancelling only after a successful draw skips the original preview. If drawing throws,
        // the exception leaves before this point.
        ci.cancel();
    }
}
