/*
 * Handles /staffchat. It turns away console senders and players without the staffutils.staffchat
 * permission, joins every argument into one message and passes it to the staff-chat manager for
 * broadcast.
 */
package it.alvenia.staffutils.commands;

import it.alvenia.staffutils.managers.StaffChatManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChatCommand implements CommandExecutor {

    private final StaffChatManager chatManager;

    public StaffChatCommand(StaffChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Verifica che sia un giocatore
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Solo i giocatori possono usare questo comando.");
            return true;
        }

        Player player = (Player) sender;

        // Verifica permesso
        if (!player.hasPermission("staffutils.staffchat")) {
            player.sendMessage(ChatColor.RED + "Non hai il permesso per usare questo comando.");
            return true;
        }

        // Se nessun argomento viene passato
        if (args.length == 0) {
            // With no arguments it shows usage instead of sending a blank message, and returning
            // true keeps Bukkit from also printing the command's usage text.
            player.sendMessage(ChatColor.GRAY + "Uso: /staffchat <messaggio>");
            return true;
        }

        // Costruisci il messaggio
        String message = String.join(" ", args);

        // Invia il messaggio
        chatManager.sendStaffMessage(player, message);
        // Arguments are joined with single spaces, so {"hello","team"} becomes "hello team". Who
        // receives it depends on the manager's configured permission, not on the sender check
        // above.
        return true;
    }
}
