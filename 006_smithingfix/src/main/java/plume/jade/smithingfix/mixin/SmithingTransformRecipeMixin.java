package plume.jade.smithingfix.mixin;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * After {@code assemble} completes, rebuilds the result's attribute modifiers
 * from the result item's default modifiers plus every modifier on the result
 * whose ID is not one of the defaults' IDs.
 */
@Mixin(SmithingTransformRecipe.class)
public abstract class SmithingTransformRecipeMixin {
    /**
     * Injected at RETURN so the stack assemble built is edited in place; the returned object
     * itself is never replaced.
     */
    @Inject(method = "assemble", at = @At("RETURN"))
    private void plume_fixBaseDamage(
            SmithingRecipeInput input,
            HolderLookup.Provider registries,
            CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();
        if (result == null || result.isEmpty()) return;

        // Default modifiers of a fresh stack of the result item.
        ItemAttributeModifiers defaults = new ItemStack(result.getItem())
                .get(DataComponents.ATTRIBUTE_MODIFIERS);
        // Items with no default modifiers contribute nothing; the result then keeps all its own
        // modifiers.
        if (defaults == null) defaults = ItemAttributeModifiers.EMPTY;

        ItemAttributeModifiers resultMods = result.get(DataComponents.ATTRIBUTE_MODIFIERS);
        // A result with no modifier component is left unchanged rather than given the defaults.
        if (resultMods == null) return;

        // A result modifier whose ID matches a default is dropped, so the default's value replaces
        // whatever value assemble left under that ID.
        Set<ResourceLocation> defaultIds = defaults.modifiers().stream()
                .map(e -> e.modifier().id())
                .collect(ImmutableSet.toImmutableSet());

        // Defaults first, then the result's modifiers that don't share an ID with a default.
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (ItemAttributeModifiers.Entry dEntry : defaults.modifiers()) {
            builder.add(dEntry.attribute(), dEntry.modifier(), dEntry.slot());
        }
        for (ItemAttributeModifiers.Entry entry : resultMods.modifiers()) {
            if (!defaultIds.contains(entry.modifier().id())) {
                builder.add(entry.attribute(), entry.modifier(), entry.slot());
            }
        }

        // withTooltip(true) keeps the rebuilt modifiers shown in the item tooltip.
        result.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build().withTooltip(true));
    }
}
