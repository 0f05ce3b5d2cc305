/*
 * Adjusts ExpManager.levelUp for players whose class, or whose human race, has a custom evolution
 * definition. It stops leveling at that definition's maximum level and tops up or cuts skill
 * points to that definition's rate. It also posts a LevelUp event after any level gain. The level
 * seen at HEAD is carried to the RETURN injector through a thread-local, so both injectors must
 * run on the same thread for the same call.
 */
package com.quadavel.ascensioncoreapi.mixin;

import com.kumodesu.mod.core.evolution.PlayerSpiderData;
import com.kumodesu.mod.core.logic.ExpManager;
import com.quadavel.ascensioncoreapi.api.event.AscensionPlayerDataEvent;
import com.quadavel.ascensioncoreapi.api.evolution.AscensionEvolutions;
import com.quadavel.ascensioncoreapi.api.evolution.EvolutionDefinition;

import net.minecraftforge.common.MinecraftForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ExpManager.class, remap = false)
public abstract class ExpManagerMixin {

    @Unique
    private static final ThreadLocal<Integer> ASCENSIONCOREAPI$LEVEL_BEFORE = new ThreadLocal<>();

    @Inject(method = "levelUp", at = @At("HEAD"), cancellable = true, remap = false)
    private static void ascensioncoreapi$captureLevel(PlayerSpiderData data, CallbackInfo ci) {
        EvolutionDefinition progression = ascensioncoreapi$progression(data);
        // For example, with a definition maximum of 50, a player at level 50 is stopped here and
        // no RETURN logic runs.
        if (progression != null && data.getLevel() >= progression.getMaxLevel()) {
            ci.cancel();
            return;
        }
        ASCENSIONCOREAPI$LEVEL_BEFORE.set(data.getLevel());
    }

    @Inject(method = "levelUp", at = @At("RETURN"), remap = false)
    private static void ascensioncoreapi$applyCustomClassSkillPoints(PlayerSpiderData data, CallbackInfo ci) {
        Integer previousLevel = ASCENSIONCOREAPI$LEVEL_BEFORE.get();
        ASCENSIONCOREAPI$LEVEL_BEFORE.remove();
        // Null means HEAD recorded no level, and no rise in level means no level was gained; in
        // either case no points or event follow.
        if (previousLevel == null || data.getLevel() <= previousLevel) return;

        EvolutionDefinition progression = ascensioncoreapi$progression(data);
        if (progression != null) {
            // Human players are treated as having earned 20 points per level, and others as having
            // earned the evolution's own rate. With a definition rate of 30 and an original of 20,
            // 10 points are added; a lower definition rate gives a negative amount.
            int original = data.isHumanRace() ? 20 : data.getCurrentEvolution().getSkillPointsPerLevel();
            data.addSkillPoints(progression.getSkillPointsPerLevel() - original);
        }
        MinecraftForge.EVENT_BUS.post(new AscensionPlayerDataEvent.LevelUp(data, previousLevel, data.getLevel()));
    }

    @Unique
    private static EvolutionDefinition ascensioncoreapi$progression(PlayerSpiderData data) {
        // A class definition counts only when it overrides class progression, and it takes
        // precedence over any race definition.
        EvolutionDefinition classDefinition = AscensionEvolutions.find(data.getClassName())
                .filter(EvolutionDefinition::hasClassProgressionOverride)
                .orElse(null);
        if (classDefinition != null) return classDefinition;

        EvolutionDefinition raceDefinition = AscensionEvolutions.definition(data.getCurrentEvolution()).orElse(null);
        // A race definition is used only for human players; every other race gets null, leaving
        // levelUp unchanged.
        return raceDefinition != null && data.isHumanRace() ? raceDefinition : null;
    }
}
