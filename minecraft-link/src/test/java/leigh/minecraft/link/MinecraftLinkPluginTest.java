/*
 * Starts the Kabe router on a free port and writes a config and a WorldGuard region file into a
 * temporary server root. It then loads MinecraftLinkPlugin into ExampleServer and waits until the
 * plug-in's service answers through the router. Tests drive the game by feeding console lines such
 * as join, give or cmd to server.handle. They check the effects through ESPClient link23 requests,
 * WorldGuard regions, a MySQL table and the captured console. Server, console and regions are
 * shared by the class, so tests that join a player use a fresh name from uniqueName.
 */
package leigh.minecraft.link;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import leigh.eo.EO;
import leigh.eo.EOLoop;
import leigh.eo.io.EOInputStream;
import leigh.esp.sdk.ESPClient;
import leigh.esp.sdk.link23.Link23Response;
import leigh.mecha.net.NetworkPortUtils;
import leigh.minecraft.link.sdk.schema.v1.LandMemberAddRequestElementDAO;
import leigh.minecraft.link.sdk.schema.v1.LandMemberRemoveRequestElementDAO;
import leigh.minecraft.link.sdk.schema.v1.ShopElementDAO;

import org.bukkit.Bukkit;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.kabe.KabeRouter;
import stubs.server.ExampleServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The plug-in as the example server loads it, its micro-service reached through the Kabe stand-in.
 * The reputation test needs the database of the README (.ci/run creates it).
 */
public class MinecraftLinkPluginTest {

    /**
     * A class rule, so one temporary root serves as the server directory for all tests.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * All server output lands here and is never cleared, so console checks can also match lines
     * from earlier tests; unique player names keep them apart.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private static ExampleServer server;
    private static MinecraftLinkPlugin plugin;
    private static ESPClient link;
    private static String linkUrl;
    /**
     * Read right after loading, before any test creates a lot.
     */
    private static int firstLot;

    @BeforeClass
    public static void start() throws Exception {
        int kabePort = NetworkPortUtils.findFreePort();
        new KabeRouter(kabePort).start();
        linkUrl = "http://localhost:" + kabePort + "/link";
        link = new ESPClient(linkUrl);

        File root = folder.getRoot();
        Path config = root.toPath().resolve("plugins/MinecraftLink/config.yml");
        Files.createDirectories(config.getParent());
        // The bundled config.yml is copied with its localhost:8080 address pointed at the router's
        // free port.
        Files.writeString(config, new String(MinecraftLinkPluginTest.class.getResourceAsStream("/config.yml").readAllBytes())
                .replace("http://localhost:8080", "http://localhost:" + kabePort));
        Path regions = root.toPath().resolve("plugins/WorldGuard/worlds/world/regions.yml");
        Files.createDirectories(regions.getParent());
        // ne-3 starts with Y from 0 to 256 plus an owner and a member, which the enable test
        // expects to survive widening; the highest numbered lot is ne-7, which the test expects to
        // make the next lot number 8.
        Files.writeString(regions, "ne-3: {min: [0, 0, 0], max: [15, 256, 15], owners: [alice], members: [bob]}\n"
                + "ne-7: {min: [20, -64, 0], max: [30, 319, 10]}\n"
                + "ctl-spawn: {min: [200, -64, 200], max: [220, 319, 220]}\n"
                + "ne-market: {min: [600, -64, 600], max: [620, 319, 620]}\n");

        server = new ExampleServer(root, new PrintStream(console, true));
        plugin = (MinecraftLinkPlugin) server.load(MinecraftLinkPluginTest.class.getClassLoader());
        firstLot = plugin.getNewLotNumber();

        // KeikaiClient registers once a second; until then the router answers 404 without a content type.
        HttpClient http = HttpClient.newHttpClient();
        // Returns on the first answer that carries a Content-Type; it makes up to 100 tries 200 ms
        // apart, about 20 seconds, before failing.
        for (int i = 0; i < 100; i++) {
            HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(linkUrl + "/v1/none")).build(),
                    HttpResponse.BodyHandlers.ofString());
            if (r.headers().firstValue("Content-Type").isPresent()) {
                return;
            }
            Thread.sleep(200);
        }
        fail("the plug-in's service never registered with Kabe");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static RegionManager regions() {
        // The region manager of the world named "world", the one whose regions.yml start() wrote.
        return WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(Bukkit.getWorld("world")));
    }

    /**
     * Polls the growing console up to 100 times, 100 ms apart (about 10 seconds), then asserts
     * with the whole console in the message so a failure shows what was printed.
     */
    private static void awaitConsole(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !console.toString().contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue("console lacks: " + text + "\n" + console, console.toString().contains(text));
    }

    private static String uniqueName(String prefix) {
        // Appends nanoTime modulo 10^9 in base 36, at most six characters: for 123456789 the
        // suffix is 21i3v9, so "C" becomes C21i3v9.
        return prefix + Long.toString(System.nanoTime() % 1_000_000_000L, 36);
    }

    /** Reads the stream in the background, repeating the console line until an EO of that type comes. */
    private static EO streamUntil(String path, String line, String apiType, BlockingQueue<EO> received) throws Exception {
        // Collects every EO of the response stream into received until the stream ends; errors are
        // printed, not rethrown, so the caller sees them only as a timeout.
        new Thread(() -> {
            try (Link23Response response = link.link23Request(path, (EO) null); EOInputStream in = response.getResponseEoStream()) {
                for (EO eo = in.readEo(); eo != null; eo = in.readEo()) {
                    received.add(eo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        // Up to 40 rounds. Each round sends the line again, since the stream may not be open yet,
        // then drains received. It waits 500 ms for the first EO and 100 ms for each further one,
        // skipping other types such as heartbeats. Because the line may be sent more than once,
        // later matches can still be in received when this returns.
        for (int i = 0; i < 40; i++) {
            server.handle(line);
            for (EO eo = received.poll(500, TimeUnit.MILLISECONDS); eo != null; eo = received.poll(100, TimeUnit.MILLISECONDS)) {
                if (eo.isType(apiType)) {
                    return eo;
                }
            }
        }
        throw new AssertionError("nothing of " + apiType + " on " + path);
    }

    @Test
    public void enableReadsConfigWidensOldLotsAndFindsTheHighestLot() {
        assertEquals(8, firstLot);
        ProtectedRegion old = regions().getRegions().get("ne-3");
        // Y is widened to -64..319, while X and the owner and member of ne-3 are kept.
        assertEquals(-64, old.getMinimumPoint().getBlockY());
        assertEquals(319, old.getMaximumPoint().getBlockY());
        assertEquals(15, old.getMaximumPoint().getX());
        assertTrue(old.getOwners().contains("alice"));
        assertTrue(old.getMembers().contains("bob"));
        assertTrue(console.toString().contains("enabled MinecraftLink"));
    }

    @Test
    public void lcCommandIsStreamedWithHeartbeatsWhileIdle() throws Exception {
        String name = uniqueName("C");
        server.handle("join " + name);
        BlockingQueue<EO> received = new LinkedBlockingQueue<>();

        EO cmd = streamUntil("/v1/cmd/read", "cmd " + name + " /lc hello world", "leigh.minecraft.link.Command", received);

        assertEquals(name, cmd.getValueString("src"));
        assertEquals(Integer.valueOf(64), cmd.getValueInteger("posY"));
        assertEquals(Bukkit.getPlayer(name).getUniqueId(), cmd.getValueUUID("playerId"));
        List<String> args = new ArrayList<>();
        for (EO arg : cmd.getValueLoop("args")) {
            args.add(arg.getValueString("arg"));
        }
        assertEquals(List.of("lc", "hello", "world"), args);

        EO idle;
        // Drains leftover EOs, such as repeats of the resent command, until a heartbeat comes; a
        // 7-second gap with nothing at all leaves idle null and fails the test.
        do {
            idle = received.poll(7, TimeUnit.SECONDS);
        } while (idle != null && !idle.isType("leigh.esp.link23.Heartbeat"));
        assertTrue(idle != null);
    }

    @Test
    public void lcRepKeepsStandingAndGivesTheRivalHalfTheOpposite() throws Exception {
        String name = uniqueName("R");
        server.handle("join " + name);

        // Faction 1 gains 100, and its rival, faction 3, loses half as much: 50.
        server.handle("cmd " + name + " /lc rep 1 100");
        awaitConsole("[" + name + "] Your reputation with ACME Trading has increased by 100 points.");
        awaitConsole("[" + name + "] ACME Trading now consider you Neutral!");
        awaitConsole("[" + name + "] Your reputation with Returners has decreased by 50 points.");
        awaitConsole("[" + name + "] Returners now consider you Unfriendly!");

        // Faction 3 loses 6000 (-50 - 6000 = -6050), and faction 1 gains half of that, 3000 (100 +
        // 3000 = 3100).
        server.handle("cmd " + name + " /lc rep 3 -6000");
        awaitConsole("[" + name + "] Returners now consider you Hated!");
        awaitConsole("[" + name + "] Your reputation with ACME Trading has increased by 3000 points.");
        awaitConsole("[" + name + "] ACME Trading now consider you Friendly!");

        assertEquals(List.of("1:3100", "3:-6050"), standings(name));

        // three at once for a faction the player has no standing with yet
        for (int i = 0; i < 3; i++) {
            server.handle("cmd " + name + " /lc rep 2 10");
        }
        // Waits up to about 5 seconds for the sum to reach the table.
        for (int i = 0; i < 50 && !standings(name).contains("2:30"); i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of("1:3100", "2:30", "3:-6050"), standings(name));
    }

    private static List<String> standings(String player) throws Exception {
        // Reads the player's rows of lc_reputation as "faction:standing" strings ordered by
        // faction id, for example 1:3100.
        try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/neweden", "neweden", "neweden");
             PreparedStatement ps = con.prepareStatement("SELECT faction_id, standing FROM lc_reputation WHERE player_uuid=? ORDER BY faction_id")) {
            ps.setString(1, Bukkit.getPlayer(player).getUniqueId().toString());
            List<String> rows = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    rows.add(rs.getInt(1) + ":" + rs.getInt(2));
                }
            }
            return rows;
        }
    }

    @Test
    public void chatIsStreamedAsChatMessages() throws Exception {
        String name = uniqueName("T");
        server.handle("join " + name);

        EO msg = streamUntil("/v1/chat/read", "chat " + name + " hello there", "leigh.minecraft.link.v1.ChatMessage",
                new LinkedBlockingQueue<>());

        assertEquals(name, msg.getValueString("srcName"));
        assertEquals(Bukkit.getPlayer(name).getUniqueId(), msg.getValueUUID("srcId"));
        assertEquals("hello there", msg.getValueString("msg"));
    }

    @Test
    public void msgWriteReachesThePlayerByIdOrName() throws Exception {
        String name = uniqueName("M");
        server.handle("join " + name);

        // The responses are closed unread; delivery is checked on the console, where a message to
        // a player prints as [name] text.
        link.link23Request("/v1/msg/write", new EO().setValue("dstId", Bukkit.getPlayer(name).getUniqueId().toString()).setValue("msg", "by id")).close();
        link.link23Request("/v1/msg/write", new EO().setValue("dst", name).setValue("msg", "by name")).close();

        awaitConsole("[" + name + "] by id");
        awaitConsole("[" + name + "] by name");
    }

    private static String buyLot(String player, int price, int x1, int z1, int x2, int z2) throws Exception {
        EO request = new EO().setValue("src", player).setValue("price", price)
                .setValue("x1", x1).setValue("z1", z1).setValue("x2", x2).setValue("z2", z2);
        return link.link23Request("/v1/land/create", request).getResponse().getValueString("msg");
    }

    private static String lotName(String reply) {
        // Fails the test unless the reply is exactly the success text; returns the lot name, such
        // as NE-8, which callers lower-case to look the region up.
        Matcher m = Pattern.compile("Lot created\\. \\[name: (NE-\\d+)]").matcher(reply);
        assertTrue(reply, m.matches());
        return m.group(1);
    }

    @Test
    public void landCreateBuysFreeLandOnly() throws Exception {
        String buyer = uniqueName("L");
        server.handle("join " + buyer);
        server.handle("balance " + buyer + " 100");

        // The corners are given high first, yet the region starts at X 100, so the corners get put
        // in order. A price of 1000 with a balance of 100 leaves 90.0, so prices count hundredths.
        String lot = lotName(buyLot(buyer, 1000, 110, 110, 100, 100)).toLowerCase();
        ProtectedRegion region = regions().getRegions().get(lot);
        assertEquals(100, region.getMinimumPoint().getX());
        assertEquals(-64, region.getMinimumPoint().getBlockY());
        assertEquals(319, region.getMaximumPoint().getBlockY());
        assertTrue(region.getOwners().contains(Bukkit.getPlayer(buyer).getUniqueId()));
        server.handle("balance " + buyer);
        awaitConsole(buyer + "'s balance: 90.0");

        String overlaps = "Could not create lot due to overlaps with existing lots: ";
        // The area 10..105 by 12..105 overlaps both the new lot (100..110) and ne-3 (0..15); the
        // reply lists them comma-separated, and the set comparison ignores their order.
        String refused = buyLot(buyer, 100, 10, 12, 105, 105);
        assertTrue(refused, refused.startsWith(overlaps));
        assertEquals(Set.of(lot, "ne-3"), Set.of(refused.substring(overlaps.length()).split(",")));
        lotName(buyLot(buyer, 100, 205, 205, 210, 210));
        // 100_000 hundredths is 1000.0, more than the 89.0 left after purchases of 10.0 and 1.0.
        assertEquals("Insufficient funds.", buyLot(buyer, 100_000, 300, 300, 310, 310));
        assertEquals("Could not find player: nobody", buyLot("nobody", 100, 320, 320, 330, 330));
        // Only the first and third purchases succeeded; the test expects no region three numbers
        // past the first lot.
        assertEquals(null, regions().getRegions().get("ne-" + (Integer.parseInt(lot.substring(3)) + 3)));
    }

    private static String member(boolean add, UUID src, String player, String lot) throws Exception {
        // Each request is built from its DAO's create() and then filled with the same three
        // fields.
        EO request = add ? LandMemberAddRequestElementDAO.create() : LandMemberRemoveRequestElementDAO.create();
        request.setValue("src", src.toString());
        request.setValue("player", player);
        request.setValue("lot", lot);
        return link.link23Request(add ? "/v1/land/member/add" : "/v1/land/member/remove", request).getResponse().getValueString("msg");
    }

    @Test
    public void landMembersAreChangedByTheOwnerOnly() throws Exception {
        String owner = uniqueName("O");
        server.handle("join " + owner);
        server.handle("balance " + owner + " 10");
        String lot = lotName(buyLot(owner, 0, 400, 400, 410, 410)).toLowerCase();
        UUID ownerId = Bukkit.getPlayer(owner).getUniqueId();

        // An unknown lot and a sender other than the owner are refused, and a repeated add or
        // remove is reported rather than applied.
        assertEquals("Could not find lot: ne-999", member(true, ownerId, "bob", "ne-999"));
        assertEquals("Permission denied.", member(true, UUID.randomUUID(), "bob", lot));
        assertEquals("Survivor added to lot.", member(true, ownerId, "bob", lot));
        assertEquals("That Survivor is already a member of this lot.", member(true, ownerId, "bob", lot));
        assertTrue(regions().getRegions().get(lot).getMembers().contains("bob"));
        assertEquals("Permission denied.", member(false, UUID.randomUUID(), "bob", lot));
        assertEquals("Survivor removed from lot.", member(false, ownerId, "bob", lot));
        assertEquals("That Survivor is not a member of that lot.", member(false, ownerId, "bob", lot));
    }

    @Test
    public void shopsReadGivesTheShopsOfTheExportFile() throws Exception {
        // A fixed path outside the temporary root; the test is skipped when its folder cannot be
        // created or written, and the file's former contents are saved for the finally block.
        File export = new File("/opt/mc/plugins/QuickShop/export.txt");
        Assume.assumeTrue("needs to write " + export, export.getParentFile().mkdirs() || export.getParentFile().canWrite());
        byte[] before = export.exists() ? Files.readAllBytes(export.toPath()) : null;
        String name = uniqueName("S");
        server.handle("join " + name);
        UUID owner = Bukkit.getPlayer(name).getUniqueId();
        // One CSV line: world and three coordinates, the owner's UUID, a number, the item, and an
        // enchantment entry whose name part is SHARPNESS.
        Files.writeString(export.toPath(), "world,1,64,2," + owner + ",5,DIAMOND_SWORD,SHARPNESS:5\n");
        try (Link23Response response = link.link23Request("/v1/shops/read", (EO) null); EOInputStream in = response.getResponseEoStream()) {
            EO shop = in.readEo();
            assertEquals("DIAMOND_SWORD", ShopElementDAO.getItem(shop));
            assertEquals(owner, ShopElementDAO.getOwner(shop));
            assertEquals(name, ShopElementDAO.getLabelOrValueOwner(shop));
            EOLoop enchants = ShopElementDAO.getEnchants(shop);
            assertEquals("SHARPNESS", enchants.get(0).getValueString("name"));
            // The export holds one line, so the stream ends after one shop.
            assertEquals(null, in.readEo());
        } finally {
            if (before == null) {
                Files.delete(export.toPath());
            } else {
                Files.write(export.toPath(), before);
            }
        }
    }

    @Test
    public void otherPathsAre404() throws Exception {
        try {
            link.link23Request("/v1/nothing", new EO());
            fail();
        } catch (IOException e) {
            // Unknown paths surface as an IOException whose message carries [404].
            assertTrue(e.getMessage(), e.getMessage().contains("[404]"));
        }
    }

    @Test
    public void deathTakes55PercentOfWhatDurabilityRemains() throws Exception {
        String name = uniqueName("D");
        server.handle("join " + name);
        // A diamond sword has a maximum durability of 1561, so damage 561 leaves 1000; 55% of that
        // is 550, which brings damage to 1111. The pickaxe, already at 1561, stays there but is
        // still named in the message, and the chorus fruit has no durability and is left alone.
        server.handle("give " + name + " DIAMOND_SWORD name=Blade damage=561");
        server.handle("give " + name + " CHORUS_FRUIT 3");
        server.handle("give " + name + " DIAMOND_PICKAXE name=Worn damage=1561");

        server.handle("die " + name);
        awaitConsole("[" + name + "] Blade,Worn take 55% damage.");
        server.handle("inv " + name);
        awaitConsole("slot 0 (main hand): DIAMOND_SWORD x1 name=\"Blade\" damage=1111/1561");
        awaitConsole("slot 1: CHORUS_FRUIT x3\n");
        awaitConsole("slot 2: DIAMOND_PICKAXE x1 name=\"Worn\" damage=1561/1561");
    }

    @Test
    public void xpBottleBecomesAnOrbAndAGlassBottle() throws Exception {
        String name = uniqueName("X");
        server.handle("join " + name);
        // Using the main-hand potion (model 1) spawns a 100-experience orb and turns it into a
        // glass bottle, while the model 2 potion stays.
        server.handle("give " + name + " POTION model=1");
        server.handle("give " + name + " POTION model=2");

        server.handle("use " + name);
        awaitConsole("spawned ExperienceOrb experience=100");
        server.handle("inv " + name);
        awaitConsole("slot 0 (main hand): GLASS_BOTTLE x1\nslot 1: POTION x1 model=2");
    }

    @Test
    public void elytraFliesOnChorusFruitFuel() throws Exception {
        String pilot = uniqueName("F");
        server.handle("join " + pilot);
        server.handle("give " + pilot + " CHORUS_FRUIT 2");
        // Putting the elytra in the off hand burns one chorus fruit, 2 down to 1, before it
        // engages.
        server.handle("offhand " + pilot + " ELYTRA");
        awaitConsole("[" + pilot + "] 1 unit of chorus fuel consumed by Elytra.");
        awaitConsole("[" + pilot + "] Elytra engaged.");
        server.handle("inv " + pilot);
        awaitConsole("slot 0 (main hand): CHORUS_FRUIT x1");

        server.handle("offhand " + pilot + " none");
        awaitConsole("[" + pilot + "] Elytra disengaged.");

        String grounded = uniqueName("G");
        server.handle("join " + grounded);
        // A player with no chorus fruit cannot engage the elytra.
        server.handle("offhand " + grounded + " ELYTRA");
        awaitConsole("[" + grounded + "] Unable to engage Elytra. No fuel available.");
    }
}
