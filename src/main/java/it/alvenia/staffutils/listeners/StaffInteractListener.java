/*
 * Reacts to clicks by staff-mode players holding an item, and ignores everyone else and empty
 * hands. A right-clicked compass teleports the user to a randomly chosen other online player and
 * reports the result with configurable messages. A right-clicked dye toggles vanish and rebuilds
 * the toggle item so its colour, name and lore match the new state. Both branches cancel the event
 * so the item's normal use does not also happen, while left-clicks and other items pass through
 * untouched.
 */
package it.alvenia.staffutils.listeners;

import it.alvenia.staffutils.managers.StaffModeManager;
import it.alvenia.staffutils.managers.VanishManager;
import it.alvenia.staffutils.utils.ItemBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Listener per gli item speciali in staff mode: compass (random TP) e vanish toggle (dye).
 */
public class StaffInteractListener implements Listener {

    /**
     * The plugin is queried at event time, so config values and the online list are read fresh on
     * each click.
     */
    private final Plugin plugin;
    private final StaffModeManager staffModeManager;
    private final VanishManager vanishManager;

    /**
     * Costruttore.
     *
     * @param plugin           istanza del plugin
     * @param staffModeManager manager per la staff mode
     * @param vanishManager    manager per il vanish
     */
    public StaffInteractListener(Plugin plugin,
                                 StaffModeManager staffModeManager,
                                 VanishManager vanishManager) {
        this.plugin = plugin;
        this.staffModeManager = staffModeManager;
        this.vanishManager = vanishManager;
    }

    /**
     * Gestisce l'interazione con item staff mode.
     *
     * @param event evento di interazione
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (!staffModeManager.isInStaffMode(player)) return;

        Action action = event.getAction();
        ItemStack item = event.getItem();
        if (item == null) return;

        // —— Compass → Random TP ————————————————————————————————————————————————
        if (item.getType() == Material.COMPASS &&
                (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)) {

            List<Player> online = new ArrayList<>(plugin.getServer().getOnlinePlayers());
            // Removing the user from the copy means they can never pick themselves. With 4 players
            // online the list holds 3, and nextInt(3) picks index 0, 1 or 2 with equal chance.
            online.remove(player);
            if (online.isEmpty()) {
                String noneMsg = plugin.getConfig()
                        .getString("messages.randomtp-none", "&cNessun altro giocatore online");
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', noneMsg));
            } else {
                Player target = online.get(new Random().nextInt(online.size()));
                player.teleport(target.getLocation());
                String msg = plugin.getConfig()
                        .getString("messages.randomtp-message", "&aTeletrasportato a &f{target}");
                // Every {target} is replaced with the target's name, and then the & codes become
                // colours.
                msg = ChatColor.translateAlternateColorCodes('&', msg.replace("{target}", target.getName()));
                player.sendMessage(msg);
            }

            event.setCancelled(true);
            return;
        }

        // —— Dye → Vanish Toggle ——————————————————————————————————————————————
        if ((item.getType().toString().endsWith("_DYE")) &&
                (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK)) {
            // Vanish is toggled first and its state is read afterwards, so isVanished describes
            // the new state. Vanished gives a lime dye with the name-on and lore-on texts, and
            // visible gives a gray dye with the off texts.
            vanishManager.toggleVanish(player);
            boolean isVanished = vanishManager.isVanished(player);
            DyeColor color = isVanished ? DyeColor.LIME : DyeColor.GRAY;

            // ricostruisci l'item con il nome e la lore corretta
            String nameKey = isVanished ? "staffmode-items.vanish-toggle.name-on" : "staffmode-items.vanish-toggle.name-off";
            String loreKey = isVanished ? "staffmode-items.vanish-toggle.lore-on" : "staffmode-items.vanish-toggle.lore-off";
            String newNameRaw = plugin.getConfig().getString(nameKey);
            List<String> newLoreRaw = plugin.getConfig().getStringList(loreKey);
            String newName = ChatColor.translateAlternateColorCodes('&', newNameRaw);
            String[] newLore = newLoreRaw.stream()
                    .map(line -> ChatColor.translateAlternateColorCodes('&', line))
                    .toArray(String[]::new);

            ItemStack newItem = ItemBuilder.dye(color)
                    .name(newName)
                    .lore(newLore)
                    .build();
            // The rebuilt item goes into the configured slot (default 1), not necessarily the slot
            // that was clicked, which matches where StaffModeManager put the original toggle.
            player.getInventory().setItem(
                    plugin.getConfig().getInt("staffmode-items.vanish-toggle.slot", 1),
                    newItem
            );

            // Cancelling stops the dye's own right-click use.
            event.setCancelled(true);
        }
    }
}
