package it.alvenia.staffutils.managers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gestisce il vanish: nasconde i giocatori in vanish a tutti gli altri giocatori online.
 */
public class VanishManager {

    private final JavaPlugin plugin;
    /**
     * UUID dei giocatori in vanish. Lo stato è tenuto solo in memoria ed è condiviso da /vanish e
     * dal dye della staff mode.
     */
    private final Set<UUID> vanished = new HashSet<>();
    private final String msgOn;
    private final String msgOff;

    /**
     * Costruttore.
     *
     * @param plugin istanza del plugin
     */
    public VanishManager(JavaPlugin plugin) {
        this.plugin = plugin;
        // I messaggi sono tradotti una volta sola, come in StaffModeManager.
        this.msgOn = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages.vanish-on", "&aVanish attivato"));
        this.msgOff = ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("messages.vanish-off", "&cVanish disattivato"));
    }

    /**
     * Controlla se un player è in vanish.
     *
     * @param player il player da controllare
     * @return true se in vanish
     */
    public boolean isVanished(Player player) {
        return vanished.contains(player.getUniqueId());
    }

    /**
     * Attiva/disattiva il vanish: ogni altro giocatore online smette di vedere il player, o lo
     * rivede.
     *
     * @param player il player da togglare
     */
    public void toggleVanish(Player player) {
        boolean hide = vanished.add(player.getUniqueId());
        if (!hide) {
            vanished.remove(player.getUniqueId());
        }
        for (Player other : plugin.getServer().getOnlinePlayers()) {
            if (other.equals(player)) continue;
            if (hide) {
                other.hidePlayer(plugin, player);
            } else {
                other.showPlayer(plugin, player);
            }
        }
        player.sendMessage(hide ? msgOn : msgOff);
    }
}
