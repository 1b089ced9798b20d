package leigh.minecraft.link.old;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class XPItem
{
	public static int CUSTOM_ITEM_ID = 1;
	public static ItemStack getXPItem(){
		ItemStack xp = new ItemStack(Material.POTION);

		ItemMeta xpItem = xp.getItemMeta();
		assert xpItem != null;
		xpItem.setDisplayName(ChatColor.GOLD + "XP Bottle");
		xpItem.setCustomModelData(CUSTOM_ITEM_ID);
		xp.setItemMeta(xpItem);
		return xp;
	}

	public static ItemStack getGlassBottle(){
		ItemStack xp = new ItemStack(Material.GLASS_BOTTLE);
		return xp;
	}
}
