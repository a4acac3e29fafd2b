package it.alvenia.staffutils.listeners;

import it.alvenia.staffutils.managers.StaffModeManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Listener per bloccare i click nell'inventario staff mode.
 */
public class InventoryListener implements Listener {

    private final StaffModeManager staffModeManager;

    /**
     * Costruttore.
     *
     * @param manager il manager per la staff mode
     */
    public InventoryListener(StaffModeManager manager) {
        this.staffModeManager = manager;
    }

    /**
     * Cancella ogni click inventario se in staff mode.
     *
     * @param e evento click inventario
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Staff mode is keyed by UUID, so this matches only while a saved inventory exists for the
        // player.
        Player p = (Player) e.getWhoClicked();
        if (staffModeManager.isInStaffMode(p)) {
            // Every click is cancelled in any open inventory view, not only the player's own. This
            // keeps staff items in their configured slots.
            e.setCancelled(true);
        }
    }
}
