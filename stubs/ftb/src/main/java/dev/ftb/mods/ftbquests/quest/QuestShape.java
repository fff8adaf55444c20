// Stand-in for FTB Quests' QuestShape: the outline a quest is drawn with, looked up by its id.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.icon.ImageIcon;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class QuestShape extends Icon {
    private static final Map<String, QuestShape> MAP = Stream.of("circle", "square", "rsquare", "diamond", "hexagon", "heart", "gear", "none")
            .collect(Collectors.toMap(Function.identity(), QuestShape::new));
    private final String id;
    private final ImageIcon shape;

    private QuestShape(String id) {
        this.id = id;
        this.shape = new ImageIcon(ResourceLocation.fromNamespaceAndPath("ftbquests", "textures/shapes/" + id + "/shape.png"));
    }

    public static QuestShape get(String id) {
        return MAP.get(id);
    }

    /** "none" draws nothing. */
    public boolean shouldDraw() {
        return !id.equals("none");
    }

    public ImageIcon getShape() {
        return shape;
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y, int w, int h) {
        if (shouldDraw()) shape.draw(graphics, x, y, w, h);
    }
}
