// Stand-in for the Bukkit API's Damageable meta: the meta of an item whose material has a durability.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {

    private int damage;

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && damage == ((Damageable) o).damage;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + damage;
    }
}
