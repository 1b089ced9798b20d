// Stand-in for the Bukkit API's Material: the materials the plug-in names plus a few tools, with durability.
package org.bukkit;

public enum Material {
    AIR(0),
    CHORUS_FRUIT(0),
    POTION(0),
    GLASS_BOTTLE(0),
    ELYTRA(432),
    IRON_SWORD(250),
    DIAMOND_SWORD(1561),
    DIAMOND_PICKAXE(1561);

    private final short maxDurability;

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
