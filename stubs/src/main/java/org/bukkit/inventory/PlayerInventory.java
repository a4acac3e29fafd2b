// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
    /**
     * 36 slots only; Bukkit adds armour and off-hand slots.
     */
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        return slots.clone();
    }

    public void setContents(ItemStack[] items) {
        System.arraycopy(items, 0, slots, 0, slots.length);
    }

    public void clear() {
        Arrays.fill(slots, null);
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }
}
