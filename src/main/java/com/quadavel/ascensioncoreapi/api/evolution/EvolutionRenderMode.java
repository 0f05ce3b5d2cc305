package com.quadavel.ascensioncoreapi.api.evolution;

/** Models that KumoDesu already implements. */
public enum EvolutionRenderMode {
    /** KumoDesu's registered entity model and animations. */
    CREATURE,
    /** Vanilla-shaped player model. */
    VANILLA_PLAYER,
    /** KumoDesu Arachne rendering. */
    ARACHNE,
    /** KumoDesu Oni rendering. */
    ONI
}
