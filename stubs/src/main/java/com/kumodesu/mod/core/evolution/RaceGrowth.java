// Stand-in for the KumoDesu host mod's RaceGrowth: stat growth per level and the bonus on reaching an evolution.
package com.kumodesu.mod.core.evolution;

import java.util.UUID;

// Rules: each race family has a base delta (9 digits, HP MP SPY SPR ATK DEF MAG RES SPD; unknown races use spider's).
// getGrowthDelta = base x (rank ordinal + 1), plus 1 ATK and 1 MAG with a non-blank className and 2 MAG when
// ogreMagicCapable; level and playerId do not change it. getDelta1 = 5 x base x (rank ordinal + 1), plus the same
// class/ogre extras. A null evolution grows by zero.
public class RaceGrowth {
    public record StatDelta(int hp, int mp, int spY, int spR, int atk, int def, int mag, int res, int spd) {}

    public static StatDelta getGrowthDelta(Evolution evolution, int level, String className, boolean ogreMagicCapable,
                                           UUID playerId) {
        return delta(evolution, 1, className, ogreMagicCapable);
    }

    public static StatDelta getDelta1(Evolution evolution, String className, boolean ogreMagicCapable) {
        return delta(evolution, 5, className, ogreMagicCapable);
    }

    private static StatDelta delta(Evolution evolution, int factor, String className, boolean ogre) {
        if (evolution == null) return new StatDelta(0, 0, 0, 0, 0, 0, 0, 0, 0);
        String b = base(evolution.getRaceId());
        int m = factor * (evolution.getRank() == null ? 1 : evolution.getRank().ordinal() + 1);
        int cls = className == null || className.isBlank() ? 0 : 1;
        int[] d = new int[9];
        for (int i = 0; i < 9; i++) d[i] = (b.charAt(i) - '0') * m;
        return new StatDelta(d[0], d[1], d[2], d[3], d[4] + cls, d[5], d[6] + cls + (ogre ? 2 : 0), d[7], d[8]);
    }

    private static String base(String raceId) {
        return switch (raceId == null ? "" : raceId) {
            case "human" -> "322211111";
            case "goblin" -> "312221112";
            case "frog" -> "222211212";
            case "snake" -> "312232112";
            case "randanel" -> "513333101";
            case "earth_dragon" -> "634433232";
            case "fire_dragon" -> "534442322";
            case "light_dragon" -> "545432433";
            case "basilisk" -> "423332222";
            case "bug" -> "211211102";
            case "snail" -> "212213121";
            case "centipede" -> "312232102";
            case "monkey" -> "212222112";
            case "bee" -> "211211113";
            case "penguin" -> "312212122";
            case "mouse" -> "111111104";
            case "vampire" -> "443332433";
            case "fish" -> "222211213";
            case "water_dragon" -> "544432332";
            case "tiger" -> "413342113";
            default -> "322222213";
        };
    }
}
