/*
 * Writes an export file with two shop lines around a blank line, parses it with QuickShopReader
 * and a name provider that answers "Alice", then checks the fields of both shops. Three lines
 * giving two shops means the blank line yields no shop.
 */
package leigh.minecraft.link.quickshop;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import leigh.eo.EO;
import leigh.eo.EOLoop;
import leigh.minecraft.link.sdk.schema.v1.ShopElementDAO;
import leigh.minecraft.link.sdk.schema.v1.ShopEnchantElementDAO;
import leigh.minecraft.link.test.MockPlayerNameProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

public class QuickShopReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachLineIsAShopWithItsEnchantmentsAndOwnerName() throws Exception {
        UUID owner = UUID.randomUUID();
        File export = tmp.newFile("export.txt");
        // The assertions below show the field order: world first, z fourth, owner UUID fifth and
        // price sixth. Each NAME:LEVEL field after the seventh becomes one enchantment, kept in
        // order, so SHARPNESS:5 comes before UNBREAKING:3.
        Files.writeString(export.toPath(), "world,10,64,-5," + owner + ",12.5,DIAMOND_SWORD,SHARPNESS:5,UNBREAKING:3\n"
                + "\n"
                + "world_nether,1,2,3," + owner + ",1,COBBLESTONE\n");

        List<EO> shops = new QuickShopReader(export, new MockPlayerNameProvider("Alice")).getShops();

        assertEquals(2, shops.size());
        EO sword = shops.get(0);
        assertEquals("world", ShopElementDAO.getWorld(sword));
        assertEquals("-5", ShopElementDAO.getZ(sword));
        assertEquals(owner, ShopElementDAO.getOwner(sword));
        // The owner's label comes from the name provider, while getOwner gives the UUID itself.
        assertEquals("Alice", sword.getLabelOrValue(ShopElementDAO.KEY_OWNER));
        assertEquals("12.5", ShopElementDAO.getPrice(sword));
        EOLoop enchants = ShopElementDAO.getEnchants(sword);
        assertEquals(2, enchants.size());
        assertEquals("UNBREAKING", ShopEnchantElementDAO.getName(enchants.get(1)));
        assertEquals(3, ShopEnchantElementDAO.getLevel(enchants.get(1)).intValue());
        // A line with nothing after its seventh field still gets an enchantment loop, but an empty
        // one rather than null.
        assertEquals(0, ShopElementDAO.getEnchants(shops.get(1)).size());
    }
}
