package it.alvenia.staffutils.managers;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Gestisce l'invio di messaggi in staff chat.
 */
public class StaffChatManager {

    private final JavaPlugin plugin;
    private final String format;
    private final String permission;

    /**
     * Costruttore.
     *
     * @param plugin istanza del plugin
     */
    public StaffChatManager(JavaPlugin plugin) {
        this.plugin = plugin;
        // Format and permission are read once here, so config edits take effect only for a newly
        // built manager.
        this.format = plugin.getConfig()
                .getString("staffchat.format", "&7[StaffChat] &f{player} &7-> &f{message}");
        this.permission = plugin.getConfig()
                .getString("staffchat.permission", "staffutils.staffchat");
    }

    /**
     * Invia un messaggio nello staff chat.
     *
     * @param sender  chi invia il messaggio
     * @param message il messaggio da inviare
     */
    public void sendStaffMessage(CommandSender sender, String message) {
        String playerName = sender.getName();
        // Placeholders are filled before colour translation, so & codes typed in the message are
        // coloured too. {player} is replaced first, so a literal {player} inside the message stays
        // unchanged.
        String out = format.replace("{player}", playerName)
                .replace("{message}", message);

        // Recipients are online players holding the permission. The sender is included only if
        // they hold it, and the console receives nothing.
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            if (p.hasPermission(permission)) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', out));
            }
        }
    }

    /**
     * @return permesso per staff chat
     */
    public String getPermission() {
        return permission;
    }
}
