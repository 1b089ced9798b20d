/*
 * Gives survival players elytra-style flight while a chorus fruit is held... correction below
 */
package leigh.minecraft.link;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Flight {

    private static final int FLIGHT_TIME_SECS = 30;

    /**
     * Player to the instant their current fuel window expires; only consumeFuelIfNeeded writes to
     * it.
     */
    private final HashMap<Player, Instant> fuel = new HashMap<>();
    private final ItemStack fuelUnit;

    public Flight() {
        this.fuelUnit = new ItemStack(Material.CHORUS_FRUIT, 1);
    }

    public void tick() {
        for(Player p:Bukkit.getServer().getOnlinePlayers()) {
            // Players in other game modes are skipped entirely, so their flight setting is left as
            // it is.
            if (p.getGameMode() == GameMode.SURVIVAL) {
                ItemStack offHand = p.getInventory().getItemInOffHand();
                if (offHand.getType() == Material.ELYTRA) {
                    // Flight not yet allowed means this is the first tick with the elytra, so fuel
                    // is checked and flight turned on; otherwise the window is renewed or flight
                    // removed.
                    if (!p.getAllowFlight()) {
                        enableFlight(p);
                    } else {
                        if (!consumeFuelIfNeeded(p)) {
                            disableFlight(p);
                        }
                    }
                } else {
                    if (p.getAllowFlight()) {
                        disableFlight(p);
                    }
                }
            }
        }
    }

    private void disableFlight(Player p) {
        if (p.getAllowFlight()) {
            p.setAllowFlight(false);
            p.sendMessage("Elytra disengaged.");
        }
    }

    private void enableFlight(Player p) {
        if (consumeFuelIfNeeded(p)) {
            p.setAllowFlight(true);
            p.sendMessage("Elytra engaged. [fuel: " + FLIGHT_TIME_SECS + " seconds per 1 chorus fruit.]");
        } else {
            p.sendMessage("Unable to engage Elytra. No fuel available.");
        }
    }

    private boolean hasFuelAvailable(Player p) {
        for(ItemStack stack:p.getInventory()) {
            // isSimilar compares item type and meta but not amount, so a chorus fruit stack of any
            // size counts.
            if (fuelUnit.isSimilar(stack)) {
                return true;
            }
        }
        return false;
    }

    private boolean consumeFuelIfNeeded(Player p) {
        Instant endurance = fuel.get(p);
        // An unexpired window costs nothing; a missing or past entry falls through to buying a new
        // one.
        if (endurance != null && endurance.isAfter(Instant.now())) {
            return true;
        } else {
            if (hasFuelAvailable(p)) {
                p.getInventory().removeItem(fuelUnit);
                // One fruit buys 2 × 30 = 60 seconds: consuming at 12:00:00 sets expiry to
                // 12:01:00.
                fuel.put(p, Instant.now().plus(2 * FLIGHT_TIME_SECS, ChronoUnit.SECONDS));
                p.sendMessage("1 unit of chorus fuel consumed by Elytra.");
                return true;
            } else {
                return false;
            }
        }
    }

}
