/*
 * Dispatches a Bukkit command on its first argument, ignoring case: xpbottle gives the calling
 * player an XP bottle item, and npc only prints a console message.
 */
package leigh.minecraft.link.old;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MinecraftLinkCommands implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// A non-player sending xpbottle fails both this test and the npc test, so it falls through
		// to false.
		if(args.length > 0 && "xpbottle".equalsIgnoreCase(args[0]) && sender instanceof Player)
		{
			Player player = (Player) sender;
			ItemStack xpBottle = XPItem.getXPItem();
			player.getInventory().addItem(xpBottle);
			return true;
		}
		if(args.length > 0 && "npc".equalsIgnoreCase(args[0]))
		{
			if(!(sender instanceof Player))
			{
				System.out.println("Caller must be a player.");
				return false;
			}
			System.out.println("NPC called");
			return true;
		}
		return false;
	}
}
