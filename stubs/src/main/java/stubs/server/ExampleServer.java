// An example server for the stand-ins: loads a plug-in and plays player actions given as console lines.
package stubs.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldguard.WorldGuard;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ExampleServer {

    private static final String USAGE = "usage: join <player> | chat <player> <text> | cmd <player> /<command> [args]"
            + " | give <player> <MATERIAL> [amount] [name=<display name>] [damage=<n>] [model=<n>]"
            + " | offhand <player> <MATERIAL|none> | use <player> | die <player> | balance <player> [amount]"
            + " | inv <player> | stop";
    private static final Map<String, Integer> ARGS = Map.of("join", 2, "chat", 3, "cmd", 3, "give", 3,
            "offhand", 3, "use", 2, "die", 2, "balance", 2, "inv", 2);

    private final Server server;
    private final PrintStream console;
    private final World world = new World("world");
    private final SimpleEconomy economy = new SimpleEconomy();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private boolean stopped;

    public ExampleServer(File folder, PrintStream console) {
        this.console = console;
        server = new Server(folder, console);
        server.addWorld(world);
        server.getServicesManager().register(Economy.class, economy);
        Bukkit.setServer(server);
        server.getScheduler().start();
    }

    // Creates the plug-in named by the loader's plugin.yml and enables it, on the server thread.
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        String main = String.valueOf(description.get("main"));
        return server.getScheduler().call(() -> {
            // what the plug-in starts finds its libraries, such as its JDBC driver, through its own loader
            Thread.currentThread().setContextClassLoader(loader);
            JavaPlugin plugin = (JavaPlugin) Class.forName(main, true, loader).getDeclaredConstructor().newInstance();
            plugins.put(name, plugin);
            // Only onEnable is called here, while a Bukkit server first calls onLoad on each
            // plug-in and then onEnable, so any setup a plug-in does in onLoad never runs on this
            // server.
            plugin.onEnable();
            console.println("enabled " + name);
            return plugin;
        });
    }

    // Runs one console line on the server thread.
    public void handle(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty()) {
            return;
        }
        if (w[0].equals("stop")) {
            stop();
            return;
        }
        if (!ARGS.containsKey(w[0]) || w.length < ARGS.get(w[0])) {
            console.println(USAGE);
            return;
        }
        try {
            server.getScheduler().call(() -> {
                run(line.trim(), w);
                return null;
            });
        } catch (Exception e) {
            console.println("error: " + e);
            e.printStackTrace();
        }
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        try {
            server.getScheduler().call(() -> {
                // Plug-ins are disabled in the order they were loaded, whereas Bukkit's plugin
                // manager disables them in reverse load order.
                for (Map.Entry<String, JavaPlugin> p : plugins.entrySet()) {
                    p.getValue().onDisable();
                    console.println("disabled " + p.getKey());
                }
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        WorldGuard.getInstance().getPlatform().getRegionContainer().saveAll();
        server.getScheduler().stop();
    }

    private void run(String line, String[] w) {
        if (w[0].equals("join")) {
            join(w[1]);
            return;
        }
        Player p = server.getPlayer(w[1]);
        if (p == null) {
            console.println("no such player: " + w[1]);
            return;
        }
        switch (w[0]) {
            case "chat":
                String text = line.split("\\s+", 3)[2];
                server.getPluginManager().callEvent(new PlayerChatEvent(p, text));
                // The line is printed even when a listener cancelled the event; a Bukkit server
                // would not broadcast a cancelled chat message.
                console.println("<" + p.getName() + "> " + text);
                break;
            case "cmd":
                command(p, w);
                break;
            case "give":
                give(p, w);
                break;
            case "offhand":
                boolean none = w[2].equalsIgnoreCase("none");
                p.getInventory().setItemInOffHand(none ? null : new ItemStack(Material.valueOf(w[2].toUpperCase())));
                console.println(p.getName() + "'s off hand: " + (none ? "empty" : w[2].toUpperCase()));
                break;
            case "use":
                use(p);
                break;
            case "die":
                console.println(p.getName() + " died");
                server.getPluginManager().callEvent(new PlayerDeathEvent(p));
                break;
            case "balance":
                if (w.length > 2) {
                    economy.setBalance(p.getName(), Double.parseDouble(w[2]));
                }
                console.println(p.getName() + "'s balance: " + economy.getBalance(p.getName()));
                break;
            case "inv":
                inventory(p);
                break;
            default:
                console.println(USAGE);
        }
    }

    private void join(String name) {
        if (server.getPlayer(name) != null) {
            console.println(name + " is already online");
            return;
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
        server.addPlayer(new Player(server, name, id, new Location(world, 0.5, 64, 0.5, 0f, 0f), GameMode.SURVIVAL));
        console.println(name + " joined (uuid " + id + ")");
    }

    private void command(Player p, String[] w) {
        String label = w[2].startsWith("/") ? w[2].substring(1) : w[2];
        String[] args = Arrays.copyOfRange(w, 3, w.length);
        Command command = null;
        for (JavaPlugin plugin : plugins.values()) {
            if (command == null) {
                command = plugin.getCommand(label);
            }
        }
        if (command == null) {
            console.println("unknown command: /" + label);
            return;
        }
        console.println(p.getName() + " issued server command: /" + label + " " + String.join(" ", args));
        if (!command.execute(p, label, args)) {
            console.println("command /" + label + " returned false");
        }
    }

    private void give(Player p, String[] w) {
        Material material = Material.valueOf(w[2].toUpperCase());
        int amount = 1;
        String name = null;
        Integer damage = null;
        Integer model = null;
        for (int i = 3; i < w.length; i++) {
            if (w[i].startsWith("name=")) {
                name = w[i].substring(5);
            } else if (w[i].startsWith("damage=")) {
                damage = Integer.parseInt(w[i].substring(7));
            } else if (w[i].startsWith("model=")) {
                model = Integer.parseInt(w[i].substring(6));
            } else if (name != null) {
                name += " " + w[i];
            } else {
                amount = Integer.parseInt(w[i]);
            }
        }
        ItemStack stack = new ItemStack(material, amount);
        ItemMeta meta = stack.getItemMeta();
        if (name != null) {
            meta.setDisplayName(name);
        }
        if (model != null) {
            meta.setCustomModelData(model);
        }
        if (damage != null) {
            if (!(meta instanceof Damageable)) {
                console.println(material + " has no durability");
                return;
            }
            ((Damageable) meta).setDamage(damage);
        }
        stack.setItemMeta(meta);
        if (p.getInventory().addItem(stack).isEmpty()) {
            console.println("gave " + p.getName() + " " + amount + " " + material);
        } else {
            console.println(p.getName() + "'s inventory is full");
        }
    }

    private void use(Player p) {
        ItemStack item = p.getInventory().getItemInMainHand();
        int before = world.getEntities().size();
        PlayerInteractEvent event = new PlayerInteractEvent(p, item.getType() == Material.AIR ? null : item,
                EquipmentSlot.HAND);
        console.println(p.getName() + " uses " + item.getType());
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            console.println("event cancelled");
        }
        List<Object> entities = world.getEntities();
        for (Object entity : entities.subList(before, entities.size())) {
            console.println("spawned " + entity);
        }
    }

    private void inventory(Player p) {
        PlayerInventory inventory = p.getInventory();
        ItemStack offHand = inventory.getItemInOffHand();
        int slot = 0;
        boolean empty = true;
        for (ItemStack stack : inventory) {
            if (stack != null) {
                String where = stack == offHand ? "off hand" : slot == 0 ? "slot 0 (main hand)" : "slot " + slot;
                console.println(where + ": " + describe(stack));
                empty = false;
            }
            slot++;
        }
        if (empty) {
            console.println(p.getName() + "'s inventory is empty");
        }
    }

    private static String describe(ItemStack stack) {
        ItemMeta meta = stack.getItemMeta();
        StringBuilder sb = new StringBuilder(stack.getType() + " x" + stack.getAmount());
        if (!meta.getDisplayName().isEmpty()) {
            sb.append(" name=\"").append(meta.getDisplayName()).append('"');
        }
        if (meta instanceof Damageable) {
            sb.append(" damage=").append(((Damageable) meta).getDamage()).append('/')
                    .append(stack.getType().getMaxDurability());
        }
        if (meta.hasCustomModelData()) {
            sb.append(" model=").append(meta.getCustomModelData());
        }
        return sb.toString();
    }

    // args: <plugin.jar> [server folder]; then one console line per line of standard input.
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: ExampleServer <plugin.jar> [server folder]");
            System.exit(2);
        }
        ExampleServer server = new ExampleServer(new File(args.length > 1 ? args[1] : "."), System.out);
        int status = 0;
        try {
            URL jar = new File(args[0]).toURI().toURL();
            server.load(new URLClassLoader(new URL[] {jar}, ExampleServer.class.getClassLoader()));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
                server.handle(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 1;
        } finally {
            server.stop();
            System.exit(status);
        }
    }
}
