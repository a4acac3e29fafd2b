/*
 * Starts a Server over a fresh temporary plugins folder and loads the plugin from target/classes
 * through its plugin.yml. It then drives the plugin only through dispatched commands and events
 * fired on the plugin manager, and reads back chat lines, visibility, inventory slots and
 * locations. The path is relative to the working directory, so the compiled classes, plugin.yml
 * and config.yml must already be there, and every test builds its own server.
 */
package it.alvenia.staffutils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Test dei job del plugin, caricato dal server stand-in come da un server vero.
 */
class StaffUtilsTest {

    /**
     * Expected refusal text exactly as a player receives it, with the colour code already
     * translated to §.
     */
    private static final String NO_PERMISSION = "§cNon hai il permesso per usare questo comando.";

    @TempDir
    File folder;
    Server server;
    Player ann;

    @BeforeEach
    void start() throws Exception {
        // The plugin is enabled before anyone joins, and ann joins first, so she stands at (0, 64,
        // 0) and each later player 100 blocks further along x.
        server = new Server(folder);
        server.loadPlugin(new File("target/classes"));
        ann = server.join("Ann", "staffutils.vanish", "staffutils.staffchat", "staffutils.staffmode");
    }

    private static String last(Player player) {
        return player.messages.get(player.messages.size() - 1);
    }

    /**
     * Handlers run synchronously inside callEvent, so the returned event already carries any
     * cancellation they set.
     */
    private <E extends Event> E fire(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private PlayerInteractEvent use(int slot, Action action) {
        return fire(new PlayerInteractEvent(ann, action, ann.getInventory().getItem(slot)));
    }

    @Test
    void enableWritesDefaultConfig() {
        // The data folder is the plugins folder plus the name from plugin.yml, and enabling must
        // have copied config.yml there.
        assertTrue(new File(folder, "StaffUtils/config.yml").isFile());
    }

    @Test
    void vanishHidesAndShowsTheSender() {
        Player bob = server.join("Bob");
        server.dispatchCommand(ann, "vanish");
        assertFalse(bob.canSee(ann));
        assertEquals("§aVanish attivato", last(ann));
        server.dispatchCommand(ann, "vanish");
        assertTrue(bob.canSee(ann));
        assertEquals("§cVanish disattivato", last(ann));
    }

    @Test
    void staffChatReachesOnlyHoldersOfThePermission() {
        Player bob = server.join("Bob", "staffutils.staffchat");
        Player cy = server.join("Cy");
        server.dispatchCommand(ann, "staffchat hello &cthere");
        // The &c typed by ann arrives as §c, so the message body is colour-translated, not only
        // the prefix.
        assertEquals("§7[StaffChat] §fAnn §7-> §fhello §cthere", last(ann));
        assertEquals(last(ann), last(bob));
        server.dispatchCommand(ann, "staffchat");
        assertEquals("§7Uso: /staffchat <messaggio>", last(ann));
        server.dispatchCommand(cy, "staffchat hi");
        // cy lacks the permission, so the refusal is all cy ever got, and bob's count stays at one
        // from the first message.
        assertEquals(List.of(NO_PERMISSION), cy.messages);
        assertEquals(1, bob.messages.size());
    }

    @Test
    void staffModeSwapsAndRestoresTheInventory() {
        PlayerInventory inventory = ann.getInventory();
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemStack bread = new ItemStack(Material.BREAD);
        inventory.setItem(0, sword);
        inventory.setItem(5, bread);
        server.dispatchCommand(ann, "staffmode");
        assertEquals("§eModalità Staff attivata", last(ann));
        assertEquals(Material.COMPASS, inventory.getItem(0).getType());
        assertEquals("§aRandom TP", inventory.getItem(0).getItemMeta().getDisplayName());
        assertEquals("§7Vanish Off", inventory.getItem(1).getItemMeta().getDisplayName());
        assertEquals(Material.GRAY_DYE, inventory.getItem(1).getType());
        assertEquals(Material.STICK, inventory.getItem(2).getType());
        // Level 3 is above Knockback's maximum of 2, so the item exists only because the
        // enchantment ignores level limits.
        assertEquals(3, inventory.getItem(2).getItemMeta().getEnchantLevel(Enchantment.KNOCKBACK));
        assertNull(inventory.getItem(5));
        server.dispatchCommand(ann, "staffmode");
        assertEquals("§eModalità Staff disattivata", last(ann));
        // assertSame requires the very objects put in before, so the restore must put back the
        // saved stacks rather than new ones.
        assertSame(sword, inventory.getItem(0));
        assertSame(bread, inventory.getItem(5));
        // Slot 1 held the dye in staff mode and nothing before, so the whole saved inventory must
        // replace the staff items.
        assertNull(inventory.getItem(1));
    }

    @Test
    void inventoryIsLockedOnlyInStaffMode() {
        assertFalse(fire(new InventoryClickEvent(ann)).isCancelled());
        server.dispatchCommand(ann, "staffmode");
        assertTrue(fire(new InventoryClickEvent(ann)).isCancelled());
    }

    @Test
    void compassTeleportsToAnotherPlayer() {
        server.dispatchCommand(ann, "staffmode");
        // A block right-click counts as a use too; ann is alone online, so no teleport target
        // exists.
        assertTrue(use(0, Action.RIGHT_CLICK_BLOCK).isCancelled());
        assertEquals("§cNessun altro giocatore online", last(ann));
        Player bob = server.join("Bob");
        use(0, Action.RIGHT_CLICK_AIR);
        // bob joined second, so he stands at (100, 64, 0); record equality checks that ann now
        // stands exactly there.
        assertEquals(bob.getLocation(), ann.getLocation());
        assertEquals("§aTeletrasportato a §fBob", last(ann));
    }

    @Test
    void dyeTogglesTheVanishOfTheCommand() {
        Player bob = server.join("Bob");
        server.dispatchCommand(ann, "staffmode");
        server.dispatchCommand(ann, "vanish");
        // The /vanish above turned vanish on, so this first dye use turns it off: command and dye
        // share one vanish state, and the dye stays grey.
        assertTrue(use(1, Action.RIGHT_CLICK_AIR).isCancelled());
        assertTrue(bob.canSee(ann));
        assertEquals("§7Vanish Off", ann.getInventory().getItem(1).getItemMeta().getDisplayName());
        use(1, Action.RIGHT_CLICK_BLOCK);
        assertFalse(bob.canSee(ann));
        ItemStack dye = ann.getInventory().getItem(1);
        assertEquals(Material.LIME_DYE, dye.getType());
        assertEquals("§aVanish On", dye.getItemMeta().getDisplayName());
    }

    @Test
    void itemsAreLeftAloneOnLeftClickOrOutsideStaffMode() {
        Player bob = server.join("Bob");
        Location start = ann.getLocation();
        ann.getInventory().setItem(0, new ItemStack(Material.COMPASS));
        ann.getInventory().setItem(1, new ItemStack(Material.GRAY_DYE));
        assertFalse(use(0, Action.RIGHT_CLICK_AIR).isCancelled());
        assertFalse(use(1, Action.RIGHT_CLICK_AIR).isCancelled());
        server.dispatchCommand(ann, "staffmode");
        // After /staffmode, slots 0 and 1 hold the staff compass and grey dye; left clicks on them
        // must change nothing.
        assertFalse(use(0, Action.LEFT_CLICK_AIR).isCancelled());
        assertFalse(use(1, Action.LEFT_CLICK_BLOCK).isCancelled());
        assertEquals(start, ann.getLocation());
        assertTrue(bob.canSee(ann));
        assertEquals(Material.GRAY_DYE, ann.getInventory().getItem(1).getType());
    }

    @Test
    void commandsRefuseConsoleAndPlayersWithoutPermission() {
        List<String> console = new ArrayList<>();
        // This sender holds every permission, so the refusals below come only from it not being a
        // player.
        CommandSender sender = new CommandSender() {
            public void sendMessage(String message) {
                console.add(message);
            }

            public String getName() {
                return "CONSOLE";
            }

            public boolean hasPermission(String permission) {
                return true;
            }
        };
        Player bob = server.join("Bob", "staffutils.staffchat");
        for (String command : List.of("vanish", "staffchat hi", "staffmode")) {
            server.dispatchCommand(sender, command);
            // remove(0) consumes each reply, so a second message from one command would fail the
            // next check.
            assertEquals("§cSolo i giocatori possono usare questo comando.", console.remove(0));
        }
        server.dispatchCommand(bob, "vanish");
        assertEquals(NO_PERMISSION, last(bob));
        assertTrue(ann.canSee(bob));
        bob.getInventory().setItem(0, new ItemStack(Material.BREAD));
        server.dispatchCommand(bob, "staffmode");
        assertEquals(NO_PERMISSION, last(bob));
        assertEquals(Material.BREAD, bob.getInventory().getItem(0).getType());
        // ann holds the staff chat permission, so any broadcast from these attempts would have
        // landed here.
        assertTrue(ann.messages.isEmpty());
    }
}
