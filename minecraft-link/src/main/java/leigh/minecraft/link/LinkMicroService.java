/*
 * Serves a JSON-over-HTTP API for a Minecraft server: serviceRequest routes on the path below the
 * handler prefix to handlers that stream player commands and chat, deliver messages to players,
 * list QuickShop shops, and buy lots or change lot members as WorldGuard regions in the world
 * named "world". Commands and chat come from per-request queues created on the two fanouts given
 * to the constructor; message delivery and lot numbering go through the plugin. The cnts map
 * counts requests in progress per URI, and a background thread logs it every ten seconds.
 */
package leigh.minecraft.link;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import leigh.eo.EO;
import leigh.eo.json.JsonInput;
import leigh.eo.json.JsonOutput;
import leigh.esp.sdk.link23.schema.HeartbeatElementDAO;
import leigh.esp.sdk.service.MicroService;
import leigh.mecha.http.server.WebTransaction;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.mq.Fanout;
import leigh.mecha.mq.Queue;
import leigh.mecha.util.StringAccumulatorV2;
import leigh.minecraft.link.bukkit.BukkitPlayerNameProvider;
import leigh.minecraft.link.cmd.PlayerCommand;
import leigh.minecraft.link.event.ChatMessage;
import leigh.minecraft.link.land.Land;
import leigh.minecraft.link.quickshop.QuickShopReader;
import leigh.minecraft.link.sdk.schema.v1.LandMemberAddRequestElementDAO;
import leigh.minecraft.link.sdk.schema.v1.LandMemberRemoveRequestElementDAO;
import leigh.minecraft.link.sdk.schema.v1.SimpleResponseElementDAO;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class LinkMicroService extends MicroService {

    private static final MechaLogger logger = MechaLoggerFactory.getLogger(LinkMicroService.class);

    private final Fanout<PlayerCommand> commandFanout;
    private final Fanout<ChatMessage> chatFanout;
    private final MinecraftLinkPlugin plugin;
    /**
     * Requests currently in progress per request URI; serviceRequest and the logging thread both
     * synchronize on the map itself.
     */
    private final HashMap<String, Integer> cnts = new HashMap<>();

    public LinkMicroService(EO serviceCfg,
                            Fanout<PlayerCommand> commandFanout,
                            Fanout<ChatMessage> chatFanout,
                            MinecraftLinkPlugin plugin) throws IOException {
        super(serviceCfg);
        this.commandFanout = commandFanout;
        this.chatFanout = chatFanout;
        this.plugin = plugin;

        // The thread loops with no exit; an interrupt only prints its stack trace and the loop
        // goes on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (cnts) {
                        logger.info("Request counts: {}", cnts);
                    }
                    try {
                        Thread.sleep(10_000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void serviceRequest(WebTransaction request) throws Throwable {
        try {
            request.httpServletResponse.setContentType("application/json");

            String url = request.httpServletRequest.getRequestURI();
            // Counts the request as in progress: a URI seen for the first time starts at 0 and is
            // stored as 1.
            synchronized (cnts) {
                Integer cnt = cnts.get(url);
                if (cnt == null) {
                    cnt = 0;
                }
                cnt++;
                cnts.put(url, cnt);
            }
            try (JsonOutput out = new JsonOutput(request.httpServletResponse.getOutputStream())) {
                // Matching is exact and case-sensitive, so a trailing slash falls to the 404
                // branch.
                switch (request.getPathInfo()) {
                    // cmdRead has no normal exit, so this request streams until a read or write
                    // throws.
                    case "/v1/cmd/read":
                        cmdRead(out);
                        break;
                    case "/v1/chat/read":
                        chatRead(out);
                        break;
                    case "/v1/msg/write":
                        msgSend(new JsonInput(request.httpServletRequest.getInputStream()));
                        break;
                    case "/v1/land/create":
                        landBuy(out, new JsonInput(request.httpServletRequest.getInputStream()));
                        break;
                    case "/v1/shops/read":
                        shopsRead(out, new JsonInput(request.httpServletRequest.getInputStream()));
                        break;
                    case "/v1/land/member/add":
                        landMemberAdd(out, new JsonInput(request.httpServletRequest.getInputStream()));
                        break;
                    case "/v1/land/member/remove":
                        landMemberRemove(out, new JsonInput(request.httpServletRequest.getInputStream()));
                        break;
                    default:
                        // Unknown paths get status 404 with no handler output, though the content
                        // type is already JSON.
                        request.httpServletResponse.setStatus(404);
                }
            } finally {
                synchronized (cnts) {
                    Integer cnt = cnts.get(url);
                    // The guard keeps the count from going below zero; the key stays in the map at
                    // 0.
                    if (cnt != null && cnt > 0) {
                        cnt--;
                        cnts.put(url, cnt);
                    }
                }
            }
            request.httpServletResponse.getOutputStream().close();
        } catch (Exception e) {
            // Logged then rethrown so the container still sees the failure; Throwables that are
            // not Exceptions pass through unlogged.
            logger.error("Request failed: {}", e);
            throw e;
        }
    }

    /**
     * Streams player commands from a queue of its own on the command fanout, one EO per read,
     * flushed so the client gets each at once. A null read writes the heartbeat EO instead, so an
     * idle stream still carries data; only an exception ends the loop, which also closes the
     * queue.
     */
    public void cmdRead(JsonOutput out) throws IOException, InterruptedException {
        EO heartbeat = HeartbeatElementDAO.create();
        try(Queue<PlayerCommand> q = commandFanout.createQueue()) {
            while (true) {
                PlayerCommand cmd = q.read();
                if (cmd == null) {
                    out.writeEO(heartbeat);
                } else {
                    out.writeEO(cmd.makeEo());
                }
                out.flush();
            }
        }
    }

    /**
     * Streams chat like cmdRead, but a null from read() ends the loop and the request instead of
     * sending a heartbeat.
     */
    public void chatRead(JsonOutput out) throws IOException, InterruptedException {
        try(Queue<ChatMessage> q = chatFanout.createQueue()) {
            while (q != null) {
                ChatMessage msg = q.read();
                if (msg == null) {
                    break;
                } else {
                    EO msgEo = msg.getAsEO();
                    out.writeEO(msgEo);
                }
                out.flush();
            }
        }
    }

    /**
     * Sends msg to one player, by UUID when the request has dstId and otherwise by the name in
     * dst; nothing is written to the output.
     */
    private void msgSend(JsonInput in) throws IOException {
        EO request = in.readEo();
        logger.info("Got msg send request: {}", request);
        UUID dstId = request.getValueUUID("dstId");
        if (dstId != null) {
            String msg = request.getValueString("msg");
            plugin.sendMessage(dstId, msg);
        } else {
            String dst = request.getValueString("dst");
            String msg = request.getValueString("msg");
            plugin.sendMessage(dst, msg);
        }
    }

    @SuppressWarnings("unused")
    private void shopsRead(JsonOutput out, JsonInput in) throws IOException {
        // Reads shops from the export file at this fixed path on every request, resolving player
        // names through Bukkit; the request input is not read.
        QuickShopReader qsr = new QuickShopReader(new File("/opt/mc/plugins/QuickShop/export.txt"), new BukkitPlayerNameProvider());
        for(EO obj:qsr.getShops()){
            out.writeEO(obj);
        }
    }

    /**
     * Removes a player from a lot's members for one of the lot's owners. The checks run in this
     * order: the lot exists, src is an owner, the player is a member; the first to fail writes its
     * message and returns, and success writes a confirmation, so each outcome sends one
     * SimpleResponse.
     */
    private void landMemberRemove(JsonOutput out, JsonInput in) throws IOException {
        EO request = in.readEo();

        EO reply = SimpleResponseElementDAO.create();

        UUID owner = LandMemberRemoveRequestElementDAO.getSrc(request);
        String player = LandMemberRemoveRequestElementDAO.getPlayer(request);
        String lotName = LandMemberRemoveRequestElementDAO.getLot(request);

        World world = Bukkit.getWorld("world");
        RegionContainer container =
                WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager regions = container.get(BukkitAdapter.adapt(world));

        ProtectedRegion lot = regions.getRegions().get(lotName);
        if (lot == null) {
            SimpleResponseElementDAO.setMsg(reply, "Could not find lot: " + lotName);
            out.writeEO(reply);
            return;
        }

        DefaultDomain owners = lot.getOwners();
        // The caller is matched as an owner by UUID, while the player is matched and removed by
        // name.
        if (!owners.contains(owner)) {
            SimpleResponseElementDAO.setMsg(reply, "Permission denied.");
            out.writeEO(reply);
            return;
        }

        DefaultDomain members = lot.getMembers();
        if (!members.contains(player)) {
            SimpleResponseElementDAO.setMsg(reply, "That Survivor is not a member of that lot.");
            out.writeEO(reply);
            return;
        }

        members.removePlayer(player);

        SimpleResponseElementDAO.setMsg(reply, "Survivor removed from lot.");
        out.writeEO(reply);
    }

    /**
     * Same checks in the same order as landMemberRemove, except the last refuses a player who is
     * already a member, and success adds the name.
     */
    private void landMemberAdd(JsonOutput out, JsonInput in) throws IOException {
        EO request = in.readEo();

        EO reply = SimpleResponseElementDAO.create();

        UUID owner = LandMemberAddRequestElementDAO.getSrc(request);
        String player = LandMemberAddRequestElementDAO.getPlayer(request);
        String lotName = LandMemberAddRequestElementDAO.getLot(request);

        World world = Bukkit.getWorld("world");
        RegionContainer container =
                WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager regions = container.get(BukkitAdapter.adapt(world));

        ProtectedRegion lot = regions.getRegions().get(lotName);
        if (lot == null) {
            SimpleResponseElementDAO.setMsg(reply, "Could not find lot: " + lotName);
            out.writeEO(reply);
            return;
        }

        DefaultDomain owners = lot.getOwners();
        if (!owners.contains(owner)) {
            SimpleResponseElementDAO.setMsg(reply, "Permission denied.");
            out.writeEO(reply);
            return;
        }

        DefaultDomain members = lot.getMembers();
        if (members.contains(player)) {
            SimpleResponseElementDAO.setMsg(reply, "That Survivor is already a member of this lot.");
            out.writeEO(reply);
            return;
        }

        members.addPlayer(player);

        SimpleResponseElementDAO.setMsg(reply, "Survivor added to lot.");
        out.writeEO(reply);
    }

    /**
     * Creates a lot between the request's x1,z1 and x2,z2 for the player named in src and charges
     * price. Steps: find the player, build a candidate region named from realm abbreviation and
     * new lot number, reject overlaps, withdraw, then register; each failure writes a msg reply
     * and returns before addRegion.
     */
    private void landBuy(JsonOutput out, JsonInput in) throws IOException {
        logger.info("PROCESSING LAND BUY REQUEST");

        EO request = in.readEo();
        EO reply = new EO();

        // Bukkit.getPlayer looks up online players only, so an offline src is reported as not
        // found.
        Player p = Bukkit.getPlayer(request.getValueString("src"));
        if (p == null) {
            reply.setValue("msg", "Could not find player: " + request.getValueString("src"));
            out.writeEO(reply);
            return;
        }

        int price = request.getValueInteger("price");

        RegisteredServiceProvider<Economy> economyProvider =
                Bukkit.getServer().getServicesManager().getRegistration(Economy.class);

        // Price is in hundredths: 250 gives 2.5 in the economy's currency.
        double marbles = price / 100d;

        World world = Bukkit.getWorld("world");
        RegionContainer container =
                WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionManager regions = container.get(BukkitAdapter.adapt(world));

        // y spans Land.MIN_Y to Land.MAX_Y, so a lot covers the full height between its x and z
        // corners.
        BlockVector3 min = BlockVector3.at(request.getValueInteger("x1"), Land.MIN_Y, request.getValueInteger("z1"));
        BlockVector3 max = BlockVector3.at(request.getValueInteger("x2"), Land.MAX_Y, request.getValueInteger("z2"));

        logger.info("Calculated min/max {} {}", min, max);

        String lotName = plugin.getRealmAbv() + "-" + plugin.getNewLotNumber();
        // Upper-cased with the default locale; realm abbreviation "ab" and lot number 12 give
        // "AB-12".
        lotName = lotName.toUpperCase(Locale.getDefault());

        ProtectedRegion candidateLot = new ProtectedCuboidRegion(lotName, min, max);

        // Regions overlapping the candidate; it is not registered yet, so it is not among them.
        ApplicableRegionSet set = regions.getApplicableRegions(candidateLot);

        StringAccumulatorV2 sa = new StringAccumulatorV2(",");
        boolean foundCollision = false;
        for(ProtectedRegion reg:set) {
            // IDs are lower-cased before the test, so CTL- matches too; every other overlapping ID
            // is collected for the reply, comma-separated.
            if (reg.getId().toLowerCase(Locale.getDefault()).startsWith("ctl-")) {
                // Overlapping a "ctl-" region is allowed.
            } else {
                foundCollision = true;
                sa.add(reg.getId());
            }
        }

        if (foundCollision) {
            reply.setValue("msg", "Could not create lot due to overlaps with existing lots: " + sa.asString());
            out.writeEO(reply);
            return;
        }

        // The player becomes owner by UUID; the region still takes no effect until addRegion.
        DefaultDomain members = candidateLot.getOwners();
        members.addPlayer(p.getUniqueId());

        // Any failed withdrawal, whatever its cause, is reported as insufficient funds and creates
        // no region.
        EconomyResponse er = economyProvider.getProvider().withdrawPlayer(p.getName(), marbles);
        logger.info("Economy response: {} {}", er.transactionSuccess(), er.errorMessage);
        if (!er.transactionSuccess()) {
            reply.setValue("msg", "Insufficient funds.");
            out.writeEO(reply);
            return;
        }

        regions.addRegion(candidateLot);

        reply.setValue("msg", "Lot created. [name: " + lotName + "]");
        out.writeEO(reply);
    }

}
