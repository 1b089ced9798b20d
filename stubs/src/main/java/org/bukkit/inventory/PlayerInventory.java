// Stand-in for the Bukkit API's PlayerInventory: 36 slots (slot 0 is the main hand) and the off hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;

public class PlayerInventory implements Iterable<ItemStack> {

    private static final int OFF_HAND = 36;

    private final ItemStack[] slots = new ItemStack[37];

    // Every slot, the off hand last; null for an empty slot.
    @Override
    public synchronized Iterator<ItemStack> iterator() {
        return Arrays.asList(slots.clone()).iterator();
    }

    // Puts each stack in the first empty slot; returns those that did not fit, by argument index.
    public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(slots).subList(0, OFF_HAND).indexOf(null);
            if (free < 0) {
                left.put(i, items[i]);
            } else {
                slots[free] = items[i].copy();
            }
        }
        return left;
    }

    // Takes each stack's amount from similar stacks; returns what could not be removed, by argument index.
    public synchronized HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int todo = items[i].getAmount();
            for (int s = 0; s < slots.length && todo > 0; s++) {
                if (items[i].isSimilar(slots[s])) {
                    int take = Math.min(todo, slots[s].getAmount());
                    todo -= take;
                    slots[s].setAmount(slots[s].getAmount() - take);
                    if (slots[s].getAmount() <= 0) {
                        slots[s] = null;
                    }
                }
            }
            if (todo > 0) {
                ItemStack rest = items[i].copy();
                rest.setAmount(todo);
                left.put(i, rest);
            }
        }
        return left;
    }

    public synchronized ItemStack getItemInMainHand() {
        return orAir(slots[0]);
    }

    public synchronized ItemStack getItemInOffHand() {
        return orAir(slots[OFF_HAND]);
    }

    public synchronized void setItemInOffHand(ItemStack item) {
        slots[OFF_HAND] = orNull(item);
    }

    public synchronized void setItem(EquipmentSlot slot, ItemStack item) {
        slots[slot == EquipmentSlot.HAND ? 0 : OFF_HAND] = orNull(item);
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    private static ItemStack orNull(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }
}
