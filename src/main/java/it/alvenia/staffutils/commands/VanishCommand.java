/*
 * Handles /vanish. Console senders and players without staffutils.vanish get an error message, and
 * every other call toggles the sender's vanish state through the vanish manager.
 */
package it.alvenia.staffutils.commands;

import it.alvenia.staffutils.managers.VanishManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Comando /vanish per alternare la visibilità in vanish.
 */
public class VanishCommand implements CommandExecutor {

    private final VanishManager vanishManager;

    /**
     * Costruttore.
     *
     * @param vanishManager il manager per il vanish
     */
    public VanishCommand(VanishManager vanishManager) {
        this.vanishManager = vanishManager;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Solo i giocatori possono usare questo comando.");
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("staffutils.vanish")) {
            p.sendMessage(ChatColor.RED + "Non hai il permesso per usare questo comando.");
            return true;
        }
        // The dye item in staff mode reaches the same toggle through the same manager instance, so
        // both paths share one vanish state.
        vanishManager.toggleVanish(p);
        // Every branch returns true, so Bukkit never prints the usage line.
        return true;
    }
}
