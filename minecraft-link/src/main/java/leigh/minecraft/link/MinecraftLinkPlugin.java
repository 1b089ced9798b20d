/*
 * Bukkit plugin entry point that wires a reputation store, an /lc command handler and an event
 * listener together. When config.yml names both kabeUrl and svcUri, it also starts a
 * LinkMicroService on its own thread, handing it the command and chat fanouts and this plugin. On
 * enable it scans the ne- WorldGuard regions of the world named "world". Any cuboid whose floor
 * sits at Y 0 or ceiling at Y 256 is stretched, and the highest lot number found is recorded for
 * getNewLotNumber. Flight is then ticked twice a second. sendMessage lets other threads reach
 * players through the server's main thread.
 */
package leigh.minecraft.link;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import leigh.eo.EO;
import leigh.esp.sdk.service.schema.v1.MicroServiceCfgElementDAO;
import leigh.mecha.cred.Credential;
import leigh.mecha.cred.CredentialConnection;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.minecraft.link.event.BukkitEventHandler;
import leigh.minecraft.link.bukkit.BukkitReputationEventHandler;
import leigh.minecraft.link.cmd.LCCommandHandler;
import leigh.minecraft.link.faction.Faction;
import leigh.minecraft.link.faction.Reputation;
import leigh.minecraft.link.land.Land;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.eclipse.jetty.util.StringUtil;

public class MinecraftLinkPlugin extends JavaPlugin {

    private static final MechaLogger logger = MechaLoggerFactory.getLogger(MinecraftLinkPlugin.class);

    private final LCCommandHandler commandHandler;
    /**
     * Created as a field initializer, so it exists before the constructor body hands its chat
     * fanout to the micro-service; it receives this plugin while the plugin is still being built
     * and uses it only to log bank names.
     */
    private final BukkitEventHandler bukkit = new BukkitEventHandler(this);
    private final Reputation reputation;
    /**
     * Highest lot number seen among ne- regions; set during initWorldGuard and advanced by
     * getNewLotNumber, which hands out the next unused number.
     */
    private int maxLot = 0;
    /**
     * Returned by getRealmAbv; initWorldGuard matches the literal prefix ne- rather than reading
     * this field.
     */
    private final String realmAbv = "ne";

    public MinecraftLinkPlugin() throws IOException, PropertyVetoException {
        FileConfiguration cfg = this.getConfig();
        // The Reputation database connection is built from these three config keys, passed as read
        // to Credential and CredentialConnection.
        String reputationUrl = cfg.getString("reputationUrl");
        String reputationUser = cfg.getString("reputationUser");
        String reputationPassword = cfg.getString("reputationPassword");
        reputation = new Reputation(new CredentialConnection(reputationUrl,
                new Credential(reputationUser, reputationPassword)),
                new BukkitReputationEventHandler(),
                new Faction());
        // The command handler shares this same Reputation, so /lc rep adjustments land in the
        // store the rest of the plugin reads through getReputation.
        commandHandler = new LCCommandHandler(reputation);

        String kabeUrl = cfg.getString("kabeUrl");
        String svcUri = cfg.getString("svcUri");

        // Without both values the plugin still loads and its listener and command still write to
        // their fanouts, but no micro-service is started; only the error log marks it.
        if (StringUtil.isEmpty(kabeUrl) || StringUtil.isEmpty(svcUri)) {
            logger.error("kabeUrl and svcUri must be specified in config.yml. Aborting.");
        } else {
            // Builds the service config EO that LinkMicroService is constructed from, holding the
            // router URL and the service URI.
            EO serviceCfg = MicroServiceCfgElementDAO.create();
            MicroServiceCfgElementDAO.setKabeUrl(serviceCfg, kabeUrl);
            MicroServiceCfgElementDAO.setSrcUri(serviceCfg, svcUri);
            LinkMicroService door = new LinkMicroService(serviceCfg,
                    commandHandler.getPlayerCommandFanout(),
                    bukkit.getChatFanout(),
                    this);
            // Started on a separate thread so the constructor returns without waiting on the
            // micro-service.
            new Thread(door).start();
        }
    }

    public void onEnable() {
        // This runs when the plugin is enabled
        getLogger().info("MinecraftLink mk1 Enabled");
        // Writes the bundled config.yml to the data folder only if no file is there yet.
        saveDefaultConfig();

        FileConfiguration config = this.getConfig();

        // Runs before the listener and /lc executor are registered, so maxLot is already set when
        // they first see anything.
        initWorldGuard();

        getLogger().info("Config: " + config);
        Bukkit.getServer().getPluginManager().registerEvents(bukkit, this);
        // getCommand returns the lc command declared in plugin.yml; every /lc invocation then goes
        // to the handler.
        this.getCommand("lc").setExecutor(commandHandler);

        Flight flight = new Flight();
        // Runs flight.tick on the main thread with no initial delay and then every 10 server
        // ticks, twice a second at the normal 20 ticks per second.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                flight.tick();
            }
        }, 0L, 10L);

    }

    public Reputation getReputation() {
        return reputation;
    }

    private void initWorldGuard() {
        WorldGuard wg = WorldGuard.getInstance();
        logger.info("Found WG instance: {}", wg);
        // Only the world named "world" is scanned; regions in other worlds are neither counted nor
        // corrected.
        World world = Bukkit.getWorld("world");
        RegionContainer container =
                WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager regions = container.get(BukkitAdapter.adapt(world));

        for(Map.Entry<String, ProtectedRegion> r:regions.getRegions().entrySet()) {
            logger.info("Evaluating lot: {}", r.getKey());

            ProtectedRegion rg = r.getValue();

            // Only ids starting with ne- count as lots; other regions are logged and left
            // untouched.
            if (r.getKey().startsWith("ne-")) {

                // a region named ne- without a lot number counts as lot 0
                int lot = r.getKey().matches("ne-\\d+") ? Integer.parseInt(r.getKey().substring(3)) : 0;
                // For example ne-12 gives lot 12 and raises maxLot from 7 to 12, while ne-12a
                // fails the pattern, counts as 0 and leaves maxLot alone.
                if (lot > maxLot) {
                    maxLot = lot;
                }

                // Only cuboid regions get their heights corrected; other region shapes keep their
                // bounds.
                if (rg instanceof ProtectedCuboidRegion) {
                    BlockVector3 minVec = rg.getMinimumPoint();
                    BlockVector3 maxVec = rg.getMaximumPoint();
                    boolean modified = false;
                    // Only a floor of exactly 0 or a ceiling of exactly 256 is widened, to
                    // Land.MIN_Y or Land.MAX_Y; any other height is left as it is.
                    if (minVec.getBlockY() == 0) {
                        logger.info("Correcting Ymin on {}", r.getKey());
                        minVec = BlockVector3.at(minVec.getX(), Land.MIN_Y, minVec.getZ());
                        modified = true;
                    }
                    if (maxVec.getBlockY() == 256) {
                        logger.info("Correcting Ymax on {}", r.getKey());
                        maxVec = BlockVector3.at(maxVec.getX(), Land.MAX_Y, maxVec.getZ());
                        modified = true;
                    }
                    if (modified) {
                        // The region is rebuilt rather than resized: a new cuboid under the same
                        // id takes the corrected corners and carries over owners, members and
                        // flags.
                        ProtectedCuboidRegion newRegion = new ProtectedCuboidRegion(r.getKey(), minVec, maxVec);
                        newRegion.setOwners(rg.getOwners());
                        newRegion.setMembers(rg.getMembers());
                        newRegion.setFlags(rg.getFlags());

                        // Removing the old id before adding keeps a single region under that name.
                        regions.removeRegion(r.getKey());
                        regions.addRegion(newRegion);
                    }
                }
            }
        }
        logger.info("Located max region: {}", maxLot);
    }

    public void onDisable() {
        // This runs when the plugin is disabled
        getLogger().info("MinecraftLink Disabled");
    }

    /**
     * Bukkit player lookups and messaging belong on the main server thread, so the send is queued
     * with runTask and happens on a later tick; a name matching no online player gets nothing.
     */
    public void sendMessage(final String playerName, final String msg) {
        new BukkitRunnable() {

            @Override
            public void run() {
                Player p = Bukkit.getPlayer(playerName);
                logger.info("Found player: {}", p);
                if (p != null) {
                    p.sendMessage(msg);
                }
            }
        }.runTask(this);
    }

    /**
     * Same queued delivery, keyed by UUID instead of name; a player not online then gets nothing.
     */
    public void sendMessage(final UUID playerId, final String msg) {
        new BukkitRunnable() {

            @Override
            public void run() {
                Player p = Bukkit.getPlayer(playerId);
                logger.info("Found player: {}", p);
                if (p != null) {
                    p.sendMessage(msg);
                }
            }
        }.runTask(this);
    }

    /**
     * Synchronized so two callers never get the same number: if initWorldGuard found ne-12 as the
     * highest, the first call returns 13 and the next 14. Nothing is stored here, so after a
     * restart counting begins again from the highest region then present.
     */
    public synchronized int getNewLotNumber() {
        return ++maxLot;
    }

    public String getRealmAbv() {
        return realmAbv;
    }
}
