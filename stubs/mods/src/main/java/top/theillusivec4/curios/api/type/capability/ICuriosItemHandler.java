// Stand-in for Curios' ICuriosItemHandler: an entity's curio slot types ("back": 1 slot, "ring": 2 slots).
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    /** Every slot of every type, in type order, as one handler. */
    IItemHandler getEquippedCurios();

    class CuriosInventory implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        public CuriosInventory() {
            // Slot types are fixed here at back with one slot and ring with two, unlike Curios,
            // where each entity's slot types and their sizes come from slot definitions loaded at
            // runtime.
            addType("back", 1);
            addType("ring", 2);
        }

        private void addType(String identifier, int slots) {
            IDynamicStackHandler stacks = new Stacks(slots);
            curios.put(identifier, () -> stacks);
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return curios;
        }

        @Override
        public IItemHandler getEquippedCurios() {
            List<IDynamicStackHandler> parts = curios.values().stream().map(ICurioStacksHandler::getStacks).toList();
            return new IItemHandler() {
                @Override public int getSlots() { return parts.stream().mapToInt(IDynamicStackHandler::getSlots).sum(); }
                @Override public ItemStack getStackInSlot(int slot) { return at(slot, IDynamicStackHandler::getStackInSlot); }
                @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return at(slot, (p, s) -> p.insertItem(s, stack, simulate)); }
                @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return at(slot, (p, s) -> p.extractItem(s, amount, simulate)); }

                /** Runs the action on the type's handler holding the slot, with the slot's index there. */
                private ItemStack at(int slot, BiFunction<IDynamicStackHandler, Integer, ItemStack> action) {
                    for (IDynamicStackHandler part : parts) {
                        if (slot < part.getSlots()) return action.apply(part, slot);
                        slot -= part.getSlots();
                    }
                    throw new IndexOutOfBoundsException(slot);
                }
            };
        }
    }

    final class Stacks extends ItemStackHandler implements IDynamicStackHandler {
        Stacks(int size) {
            super(size);
        }
    }
}
