// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.enchantments;

public enum Enchantment {
    KNOCKBACK(2);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
