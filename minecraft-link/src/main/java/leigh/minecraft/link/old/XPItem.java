/*
 * Builds item stacks: a potion renamed to a gold "XP Bottle" and tagged with custom model data,
 * and a plain glass bottle.
 */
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

		ItemMeta meta = xp.getItemMeta();
		assert meta != null;
		meta.setDisplayName(ChatColor.GOLD + "XP Bottle");
		// Every stack built here carries the current CUSTOM_ITEM_ID value.
		meta.setCustomModelData(CUSTOM_ITEM_ID);
		xp.setItemMeta(meta);
		return xp;
	}

	public static ItemStack getGlassBottle(){
		return new ItemStack(Material.GLASS_BOTTLE);
	}
}
