// Stand-in for the Bukkit server, which is not served here: it loads plug-in jars and a console plays the players' part.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this class also loads plug-ins, adds players and runs a console
 * script.
 */
public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Player> players = new ArrayList<>();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public void loadPlugin(File jarOrClassesFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jarOrClassesFolder.toURI().toURL()},
                Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> own = new HashMap<>();
        // Only name, main, version and command names are read from plugin.yml; permissions,
        // aliases, usage and dependencies, which Bukkit honours, are ignored here.
        for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            own.put(command.toString(), new PluginCommand(command.toString()));
        }
        commands.putAll(own);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), own);
        plugin.onEnable();
        System.out.println("[server] Enabled " + name + " v" + description.get("version"));
    }

    public Player join(String name, String... permissions) {
        Player player = new Player(name, new Location(100 * players.size(), 64, 0), permissions);
        players.add(player);
        System.out.println("[server] " + name + " joined at " + player.getLocation());
        return player;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        // Lookup is case-sensitive and skips aliases, whereas Bukkit lower-cases the label first.
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            System.out.println("[server] Unknown command: /" + words[0]);
            return false;
        }
        // The executor is called directly: unlike Bukkit's PluginCommand.execute, no command
        // permission is checked and a false result sends no usage message; a command with no
        // executor set throws, where Bukkit falls back to its plugin.
        return command.getExecutor().onCommand(sender, command, words[0],
                Arrays.copyOfRange(words, 1, words.length));
    }

    public static void main(String[] jars) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Server server = new Server(new File("plugins"));
        for (String jar : jars) {
            server.loadPlugin(new File(jar));
        }
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                System.out.println("[console] " + message);
            }

            public String getName() {
                return "CONSOLE";
            }

            public boolean hasPermission(String permission) {
                return true;
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) {
                    server.runLine(line.trim(), console);
                }
            } catch (RuntimeException e) {
                System.out.println("[server] Cannot run '" + line.trim() + "': " + e);
            }
        }
    }

    private void runLine(String line, CommandSender console) {
        String[] words = line.split("\\s+");
        if (words[0].equals("join")) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
            return;
        }
        if (words[0].startsWith("/")) {
            dispatchCommand(console, line.substring(1));
            return;
        }
        Player player = players.stream().filter(p -> p.getName().equals(words[0])).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no player named " + words[0]));
        PlayerInventory inventory = player.getInventory();
        if (words[1].startsWith("/")) {
            dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("give")) {
            inventory.setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3])));
        } else if (words[1].equals("use")) {
            Action action = words.length > 3 ? Action.valueOf(words[3]) : Action.RIGHT_CLICK_AIR;
            report(new PlayerInteractEvent(player, action, inventory.getItem(Integer.parseInt(words[2]))));
        } else if (words[1].equals("click")) {
            report(new InventoryClickEvent(player));
        } else if (words[1].equals("inv")) {
            ItemStack[] contents = inventory.getContents();
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] != null) {
                    System.out.println("[server] " + slot + " " + describe(contents[slot]));
                }
            }
        } else {
            System.out.println("[server] Unknown action: " + words[1]);
        }
    }

    private void report(Event event) {
        pluginManager.callEvent(event);
        System.out.println("[server] " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        StringBuilder out = new StringBuilder(item.getType().toString());
        if (meta.getDisplayName() != null) {
            out.append(" \"").append(meta.getDisplayName()).append('"');
        }
        if (meta.getLore() != null) {
            out.append(' ').append(meta.getLore());
        }
        for (Enchantment enchantment : Enchantment.values()) {
            if (meta.getEnchantLevel(enchantment) > 0) {
                out.append(' ').append(enchantment).append(' ').append(meta.getEnchantLevel(enchantment));
            }
        }
        return out.toString();
    }
}
