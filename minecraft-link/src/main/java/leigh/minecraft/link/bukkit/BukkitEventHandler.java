/*
 * Bukkit listener that forwards chat to a fanout and wears down equipment when a player dies. Its
 * constructor looks up a Vault economy provider and, if one is registered, logs each bank through
 * the plugin's logger. Chat lines become ChatMessage values written to the fanout on a fresh
 * thread. A death takes 55% of each damageable item's remaining durability.
 */
package leigh.minecraft.link.bukkit;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.mq.Fanout;
import leigh.mecha.util.StringAccumulatorV2;
import leigh.minecraft.link.MinecraftLinkPlugin;
import leigh.minecraft.link.event.ChatMessage;

import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;

public class BukkitEventHandler implements Listener
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(BukkitEventHandler.class);

    private final Fanout<ChatMessage> chatFanout = new Fanout<>();
    /**
     * Set only when a Vault economy provider is registered; otherwise it stays null.
     */
    private Economy econ;


    public BukkitEventHandler(MinecraftLinkPlugin rezrov) {
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);

        if (economyProvider != null) {
            econ = economyProvider.getProvider();
            for (String bank : econ.getBanks())
                rezrov.getLogger().info("Bank: " + bank);
        }
    }


    public Fanout<ChatMessage> getChatFanout() {
        return chatFanout;
    }


    @EventHandler
    public void onPlayerChat(PlayerChatEvent event) {
        Player p = event.getPlayer();
        ChatMessage msg = new ChatMessage(p.getUniqueId(), p.getPlayerListName(), event.getMessage());
        // Writing on a new thread keeps the chat event from waiting on whatever reads the fanout.
        new Thread(() -> {
            chatFanout.write(msg);
        }).start();
    }


    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        logger.info("Player has died. [p: {}]", event);

        Player player = event.getEntity();

        StringAccumulatorV2 sa = new StringAccumulatorV2(",");
        // The inventory iterator yields null for empty slots, hence the null check.
        for (ItemStack item : player.getInventory()) {
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                if (meta instanceof Damageable) {
                    short maxDurability = item.getType().getMaxDurability();
                    int currentDamage = ((Damageable) meta).getDamage();
                    int remaining = maxDurability - currentDamage;
                    int todo = (int) (remaining * 0.55);

                    logger.info("Item: [max: {}] [current: {}] [remaining: {}] [todo: {}]", maxDurability, currentDamage, remaining, todo);

                    if ((currentDamage + todo) >= maxDurability)
                        todo = Math.max(0, maxDurability - 1 - currentDamage);
                    ((Damageable) meta).setDamage(currentDamage + todo);
                    // getItemMeta hands back a copy, so the new damage only reaches the item
                    // through setItemMeta.
                    item.setItemMeta(meta);
                    sa.pushUnique(item.getItemMeta().getDisplayName());
                }
            }
        }

        String things = sa.asString();
        if (!StringUtils.isEmpty(things))
            player.sendMessage(sa.asString() + " receives 55% damage.");
    }
}
