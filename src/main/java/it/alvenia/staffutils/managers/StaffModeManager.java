/*
 * Tracks which players are in staff mode and swaps their inventories. A player's UUID being a key
 * in the saved-inventory map is the only staff-mode flag. Entering stores the current contents
 * under that key, clears the inventory and places three configurable tools: a compass, a gray-dye
 * vanish toggle and a Knockback III stick. Leaving clears the inventory, restores the stored
 * contents and removes the key. The on and off messages are colour-translated once at
 * construction, while item names, lore and slots are read from the config on each entry.
 */
package it.alvenia.staffutils.managers;

import it.alvenia.staffutils.utils.ItemBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gestisce i giocatori in staff mode: inventario, item speciali e messaggi.
 */
public class StaffModeManager {

    private final JavaPlugin plugin;
    /**
     * Holds each staff-mode player's inventory from before staff mode. Membership here is what
     * isInStaffMode checks, so entries are added only on entry and removed only on exit.
     */
    private final Map<UUID, ItemStack[]> savedInventories = new HashMap<>();
    private final String msgOn;
    private final String msgOff;
    private final String randomTpMsg;

    /**
     * Costruttore.
     *
     * @param plugin istanza del plugin
     */
    public StaffModeManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.msgOn = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages.staffmode-on", "&eModalità Staff attivata"));
        this.msgOff = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages.staffmode-off", "&eModalità Staff disattivata"));

        // messaggio per il random TP
        this.randomTpMsg = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages.randomtp-message", "&aTeletrasportato a &f{target}"));
    }

    /**
     * Controlla se un player è in staff mode.
     *
     * @param player il player da controllare
     * @return true se in staff mode
     */
    public boolean isInStaffMode(Player player) {
        return savedInventories.containsKey(player.getUniqueId());
    }

    /**
     * Attiva/disattiva staff mode.
     *
     * @param player il player da togglare
     */
    public void toggleStaffMode(Player player) {
        if (isInStaffMode(player)) {
            exitStaffMode(player);
        } else {
            enterStaffMode(player);
        }
    }

    private void enterStaffMode(Player player) {
        // salva inventario
        savedInventories.put(player.getUniqueId(), player.getInventory().getContents());
        player.getInventory().clear();

        // Random TP item
        String rtName = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("staffmode-items.random-tp.name", "&aRandom TP"));
        List<String> rtLoreRaw = plugin.getConfig().getStringList("staffmode-items.random-tp.lore");
        String[] rtLore = rtLoreRaw.stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .toArray(String[]::new);
        ItemStack compass = ItemBuilder.compass()
                .name(rtName).lore(rtLore).build();
        // Slots come from the config with defaults 0, 1 and 2. If two items are configured to the
        // same slot, the later setItem wins, so for example the stick would replace the dye.
        player.getInventory().setItem(
                plugin.getConfig().getInt("staffmode-items.random-tp.slot", 0),
                compass
        );

        // Vanish Toggle (inizialmente off)
        String voName = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("staffmode-items.vanish-toggle.name-off", "&7Vanish Off"));
        List<String> voLoreRaw = plugin.getConfig().getStringList("staffmode-items.vanish-toggle.lore-off");
        String[] voLore = voLoreRaw.stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .toArray(String[]::new);
        // The toggle always starts gray with the off texts, without checking the real vanish
        // state, and StaffInteractListener swaps it for lime or gray after each toggle.
        ItemStack vanishOff = ItemBuilder.dye(DyeColor.GRAY)
                .name(voName).lore(voLore).build();
        player.getInventory().setItem(
                plugin.getConfig().getInt("staffmode-items.vanish-toggle.slot", 1),
                vanishOff
        );

        // Knockbackinator
        String kbName = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("staffmode-items.knockbackinator.name", "&cKnockbackinator"));
        List<String> kbLoreRaw = plugin.getConfig().getStringList("staffmode-items.knockbackinator.lore");
        String[] kbLore = kbLoreRaw.stream()
                .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                .toArray(String[]::new);
        ItemStack kbStick = ItemBuilder.stick()
                .name(kbName).lore(kbLore)
                .enchant(Enchantment.KNOCKBACK, 3)
                .build();
        player.getInventory().setItem(
                plugin.getConfig().getInt("staffmode-items.knockbackinator.slot", 2),
                kbStick
        );

        player.sendMessage(msgOn);
    }

    private void exitStaffMode(Player player) {
        player.getInventory().clear();
        // remove both returns the saved contents and drops the key, so the player leaves staff
        // mode in the same step. Clearing first makes sure the staff tools are gone before the
        // saved items return.
        player.getInventory().setContents(savedInventories.remove(player.getUniqueId()));
        player.sendMessage(msgOff);
    }
}
