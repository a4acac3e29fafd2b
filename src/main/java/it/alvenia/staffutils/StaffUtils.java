/*
 * Boots the plugin by writing the default config.yml if it is absent and building the vanish,
 * staff-chat and staff-mode managers once. It then hands those same instances to the three command
 * executors and the two event listeners. Because the command and both listeners share one
 * staff-mode manager, a toggle made through /staffmode is seen at once by the click and interact
 * handlers.
 */
package it.alvenia.staffutils;

import it.alvenia.staffutils.commands.StaffChatCommand;
import it.alvenia.staffutils.commands.StaffModeCommand;
import it.alvenia.staffutils.commands.VanishCommand;
import it.alvenia.staffutils.listeners.InventoryListener;
import it.alvenia.staffutils.listeners.StaffInteractListener;
import it.alvenia.staffutils.managers.StaffChatManager;
import it.alvenia.staffutils.managers.StaffModeManager;
import it.alvenia.staffutils.managers.VanishManager;

import org.bukkit.plugin.java.JavaPlugin;

public class StaffUtils extends JavaPlugin {

    private VanishManager vanishManager;
    private StaffChatManager staffChatManager;
    private StaffModeManager staffModeManager;

    @Override
    public void onEnable() {
        // Carica o crea config.yml predefinito
        saveDefaultConfig();

        // Inizializza i manager
        vanishManager = new VanishManager(this);
        staffChatManager = new StaffChatManager(this);
        staffModeManager = new StaffModeManager(this);

        // Registra i comandi
        getCommand("vanish").setExecutor(new VanishCommand(vanishManager));
        getCommand("staffchat").setExecutor(new StaffChatCommand(staffChatManager));
        getCommand("staffmode").setExecutor(new StaffModeCommand(staffModeManager));

        // Registra listener per inventario e interazioni in staff mode
        getServer().getPluginManager().registerEvents(new InventoryListener(staffModeManager), this);
        // The listener also gets the plugin itself, so it can read config values and the online
        // player list when an event fires.
        getServer().getPluginManager().registerEvents(new StaffInteractListener(this, staffModeManager, vanishManager), this);
    }

    // Getter opzionali
    public VanishManager getVanishManager() {
        return vanishManager;
    }

    public StaffChatManager getStaffChatManager() {
        return staffChatManager;
    }

    public StaffModeManager getStaffModeManager() {
        return staffModeManager;
    }
}
