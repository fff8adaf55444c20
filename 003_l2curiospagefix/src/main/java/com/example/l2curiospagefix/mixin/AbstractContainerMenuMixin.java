/*
 * Redirects the getSlot calls inside AbstractContainerMenu.setItem and initializeContents through
 * one shared resolver, so an index that is negative or past the end of the slot list yields the
 * shared DiscardSlot rather than an exception; the caller then works on the placeholder, whose set
 * ignores the stack.
 */
package com.example.l2curiospagefix.mixin;

import com.example.l2curiospagefix.DiscardSlot;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * A slot index passed to {@code setItem} or {@code initializeContents} may not exist
 * in the menu. In that case, redirect to a discard placeholder instead of throwing.
 */
@Mixin(AbstractContainerMenu.class)
public abstract class AbstractContainerMenuMixin {

    /**
     * Both redirects use the same resolver, so setItem and initializeContents handle bad indices
     * identically.
     */
    @Redirect(
            method = "setItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/inventory/AbstractContainerMenu;getSlot(I)Lnet/minecraft/world/inventory/Slot;"
            )
    )
    private Slot l2curiospagefix$setItemSlot(AbstractContainerMenu menu, int slotId) {
        return l2curiospagefix$resolve(menu, slotId);
    }

    @Redirect(
            method = "initializeContents",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/inventory/AbstractContainerMenu;getSlot(I)Lnet/minecraft/world/inventory/Slot;"
            )
    )
    private Slot l2curiospagefix$initializeContentsSlot(AbstractContainerMenu menu, int index) {
        return l2curiospagefix$resolve(menu, index);
    }

    /**
     * Negative indices are rejected before the lookup; any other out-of-range index relies on
     * getSlot throwing IndexOutOfBoundsException, so index 50 on a 46-slot menu returns the
     * placeholder.
     */
    private Slot l2curiospagefix$resolve(AbstractContainerMenu menu, int index) {
        if (index < 0) {
            return DiscardSlot.INSTANCE;
        }
        try {
            return menu.getSlot(index);
        } catch (IndexOutOfBoundsException e) {
            return DiscardSlot.INSTANCE;
        }
    }
}
