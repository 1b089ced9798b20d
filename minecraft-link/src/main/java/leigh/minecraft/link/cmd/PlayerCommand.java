/*
 * Wraps one command issued through Bukkit and turns it into an EO record of type
 * leigh.minecraft.link.Command. The record carries the sender name, the player's block position,
 * view angles, UUID and the argument list. Equality and hashing compare sender, command and the
 * argument array element by element.
 */
package leigh.minecraft.link.cmd;

import java.util.Arrays;
import java.util.Objects;

import leigh.eo.EO;
import leigh.eo.EOLoop;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerCommand
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(PlayerCommand.class);

    private final CommandSender sender;
    private final Command command;
    private final String[] args;


    public PlayerCommand(CommandSender sender, Command command, String[] args) {
        this.sender = sender;
        this.command = command;
        this.args = args;
    }


    public CommandSender getSender() {
        return sender;
    }


    public Command getCommand() {
        return command;
    }


    public String[] getArgs() {
        return args;
    }


    public EO makeEo() {
        EO cmd = new EO("leigh.minecraft.link.Command");
        cmd.setValue("src", sender.getName());

        // The player is looked up again by the sender's name on the sender's server, so the sender
        // must be an online player; the location and UUID are read from that player.
        Player player = sender.getServer().getPlayer(sender.getName());
        Location loc = player.getLocation();
        // Block coordinates are whole-block integers, while pitch and yaw keep their float values.
        cmd.setValue("posX", loc.getBlockX());
        cmd.setValue("posY", loc.getBlockY());
        cmd.setValue("posZ", loc.getBlockZ());
        cmd.setValue("pitch", loc.getPitch());
        cmd.setValue("yaw", loc.getYaw());
        cmd.setValue("playerId", player.getUniqueId());

        EOLoop argsLoop = cmd.getValueLoop("args");
        // The command is always the first in the list!
        argsLoop.add(new EO().setValue("arg", command.getName()));
        // Arguments follow the command name in their given order: a command rep with args give and
        // 5 fills the loop with rep, give, 5.
        for (String arg : args)
            argsLoop.add(new EO().setValue("arg", arg));

        return cmd;
    }


    @Override
    public String toString() {
        return "PlayerCommand{" +
            "sender=" + sender +
            ", command=" + command +
            ", args=" + Arrays.toString(args) +
            '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerCommand that = (PlayerCommand) o;

        return Objects.equals(sender, that.sender)
            && Objects.equals(command, that.command)
            && Arrays.equals(args, that.args);
    }


    @Override
    public int hashCode() {
        int result = Objects.hash(sender, command);
        // The array is hashed by content, which matches Arrays.equals in equals; passing it to
        // Objects.hash would use the array's identity instead.
        result = 31 * result + Arrays.hashCode(args);
        return result;
    }
}
