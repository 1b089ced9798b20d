package leigh.minecraft.link;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import leigh.eo.EO;
import leigh.esp.sdk.service.schema.v1.MicroServiceCfgElementDAO;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.minecraft.link.cmd.LCCommandHandler;
import leigh.minecraft.link.event.BukkitEventHandler;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.eclipse.jetty.util.StringUtil;

public class MinecraftLinkPlugin extends JavaPlugin {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(MinecraftLinkPlugin.class);

    private final LCCommandHandler commandHandler = new LCCommandHandler();
    private final BukkitEventHandler bukkit = new BukkitEventHandler(this);
    private int maxLot = 0;
    private final String realmAbv = "ne";

    public MinecraftLinkPlugin() throws IOException {
        FileConfiguration cfg = getConfig();
        String kabeUrl = cfg.getString("kabeUrl");
        String svcUri = cfg.getString("svcUri");

        if (StringUtil.isEmpty(kabeUrl) || StringUtil.isEmpty(svcUri)) {
            logger.error("kabeUrl and svcUri must be specified in config.yml. Aborting.");
            return;
        }

        EO serviceCfg = MicroServiceCfgElementDAO.create();
        MicroServiceCfgElementDAO.setKabeUrl(serviceCfg, kabeUrl);
        MicroServiceCfgElementDAO.setSrcUri(serviceCfg, svcUri);

        LinkMicroService door = new LinkMicroService(serviceCfg, commandHandler.getPlayerCommandFanout(), bukkit.getChatFanout(), this);
        new Thread(door).start();
    }

    @Override
    public void onEnable() {
        getLogger().info("MinecraftLink mk1 Enabled");

        saveDefaultConfig();
        FileConfiguration config = getConfig();

        initWorldGuard();

        getLogger().info("Config: " + config);

        Bukkit.getServer().getPluginManager().registerEvents(bukkit, this);
        getCommand("lc").setExecutor(commandHandler);

        Flight flight = new Flight();

        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                flight.tick();
            }
        }, 0L, 10L);
    }

    private void initWorldGuard() {
        WorldGuard wg = WorldGuard.getInstance();
        logger.info("Found WG instance: {}", wg);

        World world = Bukkit.getWorld("world");
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager regions = container.get(BukkitAdapter.adapt(world));

        for (Map.Entry<String, ProtectedRegion> r : regions.getRegions().entrySet()) {
            logger.info("Evaluating lot: {}", r.getKey());
            if (!r.getKey().startsWith(realmAbv + "-"))
                continue;

            int x = Integer.parseInt(r.getKey().substring(3));
            if (x > maxLot)
                maxLot = x;
        }

        logger.info("Located max region: {}", maxLot);
    }

    @Override
    public void onDisable() {
        getLogger().info("MinecraftLink Disabled");
    }

    public void sendMessage(final String playerName, final String msg) {
        new BukkitRunnable() {
            public void run() {
                Player p = Bukkit.getPlayer(playerName);
                logger.info("Found player: {}", p);
                if (p != null)
                    p.sendMessage(msg);
            }
        }.run();
    }

    public void sendMessage(final UUID playerId, final String msg) {
        new BukkitRunnable() {
            public void run() {
                Player p = Bukkit.getPlayer(playerId);
                logger.info("Found player: {}", p);
                if (p != null)
                    p.sendMessage(msg);
            }
        }.run();
    }

    public synchronized int getNewLotNumber() {
        // maxLot holds the highest number already taken
        return ++maxLot;
    }

    public String getRealmAbv() {
        return realmAbv;
    }
}
