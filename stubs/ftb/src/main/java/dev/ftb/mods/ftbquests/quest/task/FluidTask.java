// Stand-in for FTB Quests' FluidTask: "hand in this much of a fluid" (in mB).
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;

import net.minecraft.world.level.material.Fluid;

public class FluidTask extends Task {
    private final Fluid fluid;
    private final long amount;

    public FluidTask(long id, Quest quest, Fluid fluid, long amount) {
        super(id, quest);
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return fluid;
    }

    @Override
    public long getMaxProgress() {
        return amount;
    }
}
