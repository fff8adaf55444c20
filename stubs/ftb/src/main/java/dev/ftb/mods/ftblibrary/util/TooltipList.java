// Stand-in for FTB Library's TooltipList: the lines of a tooltip.
package dev.ftb.mods.ftblibrary.util;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

public class TooltipList {
    public final List<Component> lines = new ArrayList<>();

    public void add(Component line) {
        lines.add(line);
    }
}
