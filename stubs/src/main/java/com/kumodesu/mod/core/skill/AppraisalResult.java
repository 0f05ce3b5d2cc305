// Stand-in for the KumoDesu host mod's AppraisalResult: what an appraisal shows.
package com.kumodesu.mod.core.skill;

public record AppraisalResult(String description) {}
