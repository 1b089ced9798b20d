/*
 * Executor for /lc. A first argument of rep adjusts the sender's reputation with a faction
 * directly. Anything else is wrapped, with sender, command and arguments, into a PlayerCommand.
 * That PlayerCommand is written to a fanout on its own thread, so the command call returns at
 * once.
 */
package leigh.minecraft.link.cmd;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.mq.Fanout;
import leigh.minecraft.link.faction.Reputation;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LCCommandHandler implements CommandExecutor
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(LCCommandHandler.class);

    private final Fanout<PlayerCommand> playerCommandFanout = new Fanout<>();
    private final Reputation reputation;


    public LCCommandHandler(Reputation reputation) {
        this.reputation = reputation;
    }


    public Fanout<PlayerCommand> getPlayerCommandFanout() {
        return playerCommandFanout;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        logger.info("onCommand called. [sender: {}] [command: {}]", sender, command);

        // For example /lc rep 3 -10 calls adjustReputation with the sender's UUID, faction 3 and
        // amount -10; a sender that is not an online player, such as the console, changes nothing.
        if (args.length > 0 && "rep".equals(args[0])) {
            Player p = Bukkit.getPlayer(sender.getName());
            if (p != null) {
                int faction = Integer.parseInt(args[1]);
                int amount = Integer.parseInt(args[2]);
                reputation.adjustReputation(p.getUniqueId(), faction, amount);
            }
        }else{
            PlayerCommand pc = new PlayerCommand(sender, command, args);
            new Thread(() -> playerCommandFanout.write(pc)).start();
        }
        // Always true, so Bukkit never prints the command's usage text.
        return true;
    }
}
