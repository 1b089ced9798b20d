/*
 * Turns a QuickShop export file into Shop EOs. It reads the whole file at once as UTF-8 and
 * resolves each owner's UUID to a name through the given PlayerNameProvider.
 */
package leigh.minecraft.link.quickshop;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import leigh.eo.EO;
import leigh.minecraft.link.PlayerNameProvider;
import leigh.minecraft.link.sdk.schema.v1.ShopElementDAO;
import leigh.minecraft.link.sdk.schema.v1.ShopEnchantElementDAO;

/**
 * Reads QuickShop's export file: one shop a line, blank lines skipped, fields separated by commas:
 * world,x,y,z,owner UUID,price,item[,ENCHANTMENT:level...]
 */
public class QuickShopReader {

    private final File file;
    private final PlayerNameProvider nameProvider;

    public QuickShopReader(File file, PlayerNameProvider nameProvider) {
        this.file = file;
        this.nameProvider = nameProvider;
    }

    /**
     * One Shop EO per shop, the owner's name as the owner field's label.
     */
    public List<EO> getShops() throws IOException {
        List<EO> shops = new ArrayList<>();
        // The entire file is loaded before parsing; a line that fails to parse ends the call with
        // its exception and no list is returned.
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank()) {
                continue;
            }
            // Only the whole line is trimmed, so spaces around commas stay inside the values;
            // coordinates and price are stored as the strings read.
            String[] f = line.trim().split(",");
            EO shop = ShopElementDAO.create();
            ShopElementDAO.setWorld(shop, f[0]);
            ShopElementDAO.setX(shop, f[1]);
            ShopElementDAO.setY(shop, f[2]);
            ShopElementDAO.setZ(shop, f[3]);
            UUID owner = UUID.fromString(f[4]);
            ShopElementDAO.setOwner(shop, owner);
            // The name provider is asked once per line, even when several shops share an owner.
            ShopElementDAO.setOwnerLabel(shop, nameProvider.getPlayerName(owner));
            ShopElementDAO.setPrice(shop, f[5]);
            ShopElementDAO.setItem(shop, f[6]);
            // Fields from the eighth on are enchantments in file order; for example SHARPNESS:5
            // adds an enchant named SHARPNESS at level 5.
            for (int i = 7; i < f.length; i++) {
                String[] enchant = f[i].split(":");
                EO e = ShopEnchantElementDAO.create();
                ShopEnchantElementDAO.setName(e, enchant[0]);
                ShopEnchantElementDAO.setLevel(e, Integer.parseInt(enchant[1]));
                ShopElementDAO.getEnchants(shop).add(e);
            }
            shops.add(shop);
        }
        return shops;
    }
}
