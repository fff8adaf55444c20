/*
 * These tests check what a netherite smithing upgrade of a diamond sword does with the attribute
 * modifier component. A sword carrying an extra modifier is expected to come out with the
 * netherite sword's default modifiers first, its extra modifier after them and the tooltip shown.
 * A sword without the component is expected to stay without it.
 */
package plume.jade.smithingfix;

import net.minecraft.client.main.Main;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SmithingFixTest {
    private static final SmithingTransformRecipe UPGRADE = new SmithingTransformRecipe(new ItemStack(Items.NETHERITE_SWORD));
    private static final ResourceLocation BONUS = ResourceLocation.fromNamespaceAndPath("example", "bonus");

    @BeforeAll
    static void start() {
        Main.start();
    }

    private static ItemStack upgrade(ItemStack base) {
        // The template, base and addition are passed in the order of the record. The registry
        // argument is null.
        return UPGRADE.assemble(new SmithingRecipeInput(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE), base,
                new ItemStack(Items.NETHERITE_INGOT)), null);
    }

    @Test
    void upgradedSwordGetsNetheriteDefaultsPlusItsExtraModifiers() {
        ItemStack diamond = new ItemStack(Items.DIAMOND_SWORD);
        // The first modifier uses the base attack damage id, so the netherite defaults are
        // expected to replace it. The bonus has its own id and is hidden from the tooltip.
        diamond.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 6, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BONUS, 2, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build().withTooltip(false));

        ItemStack result = upgrade(diamond);

        ItemAttributeModifiers mods = result.get(DataComponents.ATTRIBUTE_MODIFIERS);
        List<ItemAttributeModifiers.Entry> defaults = new ItemStack(Items.NETHERITE_SWORD)
                .<ItemAttributeModifiers>get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers();
        assertSame(Items.NETHERITE_SWORD, result.getItem());
        // Three entries means the two netherite sword defaults, attack damage and attack speed,
        // plus the bonus.
        assertEquals(3, mods.modifiers().size());
        assertEquals(defaults, mods.modifiers().subList(0, 2));
        // 7 is the netherite sword's default damage modifier, so the diamond's 6 is not carried
        // over.
        assertEquals(7, mods.modifiers().get(0).modifier().amount());
        assertEquals(BONUS, mods.modifiers().get(2).modifier().id());
        // The tooltip is shown even though the input hid it.
        assertTrue(mods.showInTooltip());
    }

    @Test
    void resultWithoutModifierComponentIsLeftAlone() {
        ItemStack diamond = new ItemStack(Items.DIAMOND_SWORD);
        // Setting null removes the component from the stack.
        diamond.set(DataComponents.ATTRIBUTE_MODIFIERS, null);
        ItemStack result = upgrade(diamond);
        assertSame(Items.NETHERITE_SWORD, result.getItem());
        // The netherite defaults are not added back either.
        assertNull(result.get(DataComponents.ATTRIBUTE_MODIFIERS));
    }
}
