// Stand-in for the KumoDesu host mod's built-in evolution table: id lookup, evolution data, links and skill lists.
package com.kumodesu.mod.core.evolution;

import com.kumodesu.mod.core.evolution.RaceSkillInstances.SkillEntry;
import com.kumodesu.mod.core.evolution.basilisk.*;
import com.kumodesu.mod.core.evolution.bee.*;
import com.kumodesu.mod.core.evolution.bug.*;
import com.kumodesu.mod.core.evolution.centipede.*;
import com.kumodesu.mod.core.evolution.dinosaurs.*;
import com.kumodesu.mod.core.evolution.earthdragon.*;
import com.kumodesu.mod.core.evolution.firedragon.*;
import com.kumodesu.mod.core.evolution.fish.*;
import com.kumodesu.mod.core.evolution.frog.*;
import com.kumodesu.mod.core.evolution.goblin.*;
import com.kumodesu.mod.core.evolution.human.*;
import com.kumodesu.mod.core.evolution.lightdragon.*;
import com.kumodesu.mod.core.evolution.monkey.*;
import com.kumodesu.mod.core.evolution.mouse.*;
import com.kumodesu.mod.core.evolution.penguin.*;
import com.kumodesu.mod.core.evolution.snail.*;
import com.kumodesu.mod.core.evolution.snakes.*;
import com.kumodesu.mod.core.evolution.spider.*;
import com.kumodesu.mod.core.evolution.spider.SpiderEvolution.MonsterRank;
import com.kumodesu.mod.core.evolution.tiger.*;
import com.kumodesu.mod.core.evolution.vampire.*;
import com.kumodesu.mod.core.evolution.waterdragon.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.stream.Stream;

public final class BuiltInEvolutions {
    // Family order = KumodesuEvolutionDispatch's fromId order (first match wins).
    private static final List<Evolution> ALL = Stream.<Evolution[]>of(SpiderEvolution.values(), HumanEvolution.values(),
            GoblinEvolution.values(), FrogEvolution.values(), SnakeEvolution.values(), RandanelEvolution.values(),
            EarthDragonEvolution.values(), FireDragonEvolution.values(), LightDragonEvolution.values(),
            BasiliskEvolution.values(), BugEvolution.values(), SnailEvolution.values(), CentipedeEvolution.values(),
            MonkeyEvolution.values(), BeeEvolution.values(), PenguinEvolution.values(), MouseEvolution.values(),
            VampireEvolution.values(), FishEvolution.values(), WaterDragonEvolution.values(), TigerEvolution.values())
            .flatMap(Arrays::stream).toList();

    private BuiltInEvolutions() {}

    // Data of one built-in evolution; prerequisites are ids, resolved on each call (cross-family links allowed).
    public record Spec(String name, MonsterRank rank, int maxLevel, int skillPoints, int bonusPoints, boolean fly,
                       String... preIds) {
        public Set<Evolution> prerequisites() {
            Set<Evolution> set = new LinkedHashSet<>();
            for (String id : preIds) set.add(Objects.requireNonNull(byId(id), id));
            return Collections.unmodifiableSet(set);
        }
    }

    public static <E extends Evolution> E find(E[] family, String id) {
        for (E e : family) if (e.getId().equals(id)) return e;
        return null;
    }

    public static Evolution byId(String id) {
        for (Evolution e : ALL) if (e.getId().equals(id)) return e;
        return null;
    }

    // The host's own link table: every built-in whose declared prerequisites (its Spec, not the
    // getPrerequisites() an add-on may change) name the given evolution.
    public static List<Evolution> successors(Evolution evolution) {
        return ALL.stream().filter(e -> List.of(spec(e).preIds()).contains(evolution.getId())).toList();
    }

    private static Spec spec(Evolution evolution) {
        try {
            Field field = evolution.getClass().getDeclaredField("s");
            field.setAccessible(true);
            return (Spec) field.get(evolution);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Skill rule: the first skill at level (place in family + 1), the others at level 1.
    public static List<SkillEntry> skills(Enum<?> evolution, String... ids) {
        List<SkillEntry> list = new ArrayList<>();
        for (String id : ids) list.add(new SkillEntry(id, list.isEmpty() ? evolution.ordinal() + 1 : 1));
        return List.copyOf(list);
    }
}
