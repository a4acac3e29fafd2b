package it.alvenia.staffutils.utils;

import java.util.Arrays;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Costruisce gli item della staff mode: nome, lore e incantesimi.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    /**
     * Costruttore.
     *
     * @param material il materiale dell'item
     */
    private ItemBuilder(Material material) {
        this.item = new ItemStack(material);
        this.meta = item.getItemMeta();
    }

    /**
     * @return builder per una bussola
     */
    public static ItemBuilder compass() {
        return new ItemBuilder(Material.COMPASS);
    }

    /**
     * @return builder per un bastone
     */
    public static ItemBuilder stick() {
        return new ItemBuilder(Material.STICK);
    }

    /**
     * @param color il colore del dye
     * @return builder per il dye COLORE_DYE (es. LIME_DYE)
     */
    public static ItemBuilder dye(DyeColor color) {
        return new ItemBuilder(Material.valueOf(color.name() + "_DYE"));
    }

    /**
     * @param name nome visualizzato
     * @return questo builder
     */
    public ItemBuilder name(String name) {
        meta.setDisplayName(name);
        return this;
    }

    /**
     * @param lore righe della lore
     * @return questo builder
     */
    public ItemBuilder lore(String... lore) {
        meta.setLore(Arrays.asList(lore));
        return this;
    }

    /**
     * Aggiunge un incantesimo ignorando i limiti di livello e di item (es. Knockback III su un
     * bastone).
     *
     * @param enchantment l'incantesimo
     * @param level       il livello
     * @return questo builder
     */
    public ItemBuilder enchant(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
        return this;
    }

    /**
     * @return l'item con la meta applicata
     */
    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
