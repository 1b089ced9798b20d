package leigh.minecraft.link.cmd;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.mq.Fanout;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class LCCommandHandler implements CommandExecutor
{
	private final static MechaLogger logger = MechaLoggerFactory.getLogger(leigh.minecraft.link.cmd.LCCommandHandler.class);

	private final Fanout<PlayerCommand> playerCommandFanout = new Fanout<>();
	public Fanout<PlayerCommand> getPlayerCommandFanout(){ return playerCommandFanout; }

	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args)
	{
		logger.info("onCommand called. [sender: {}] [command: {}]", sender, command);

		final PlayerCommand pc = new PlayerCommand(sender, command, args);
		new Thread(() -> playerCommandFanout.write(pc)).start();

		return true;
	}
}
