// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<UUID> hidden = new HashSet<>();
    private Location location;

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        // Permissions are fixed at construction; Bukkit's Player is an interface whose permissions
        // come from attachments and operator status.
        this.permissions = Set.of(permissions);
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Teleport always succeeds without firing any event, unlike Bukkit, which fires a cancellable
     * PlayerTeleportEvent.
     */
    public boolean teleport(Location location) {
        this.location = location;
        System.out.println("[server] " + name + " teleported to " + location);
        return true;
    }

    public void hidePlayer(Plugin plugin, Player player) {
        if (hidden.add(player.getUniqueId())) {
            System.out.println("[server] " + name + " can no longer see " + player.getName());
        }
    }

    public void showPlayer(Plugin plugin, Player player) {
        if (hidden.remove(player.getUniqueId())) {
            System.out.println("[server] " + name + " can see " + player.getName() + " again");
        }
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }
}
