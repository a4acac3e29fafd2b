/*
 * Handles /staffmode. Only players holding staffutils.staffmode get through, and each accepted
 * call flips that player's staff mode through the shared manager, which swaps their inventory for
 * the staff tools or gives it back.
 */
package it.alvenia.staffutils.commands;

import it.alvenia.staffutils.managers.StaffModeManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Comando /staffmode per attivare/disattivare la staff mode.
 */
public class StaffModeCommand implements CommandExecutor {

    private final StaffModeManager modeManager;

    /**
     * Costruttore.
     *
     * @param modeManager il manager per la staff mode
     */
    public StaffModeCommand(StaffModeManager modeManager) {
        this.modeManager = modeManager;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Solo i giocatori possono usare questo comando.");
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("staffutils.staffmode")) {
            p.sendMessage(ChatColor.RED + "Non hai il permesso per usare questo comando.");
            return true;
        }
        // Whether this enters or leaves staff mode depends on whether the manager currently holds
        // a saved inventory for this player.
        modeManager.toggleStaffMode(p);
        return true;
    }
}
