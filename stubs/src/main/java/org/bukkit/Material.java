// Stand-in for the Bukkit API, which is not served here.
package org.bukkit;

public enum Material {
    COMPASS, STICK, LIME_DYE, GRAY_DYE, DIAMOND_SWORD, BREAD
}
