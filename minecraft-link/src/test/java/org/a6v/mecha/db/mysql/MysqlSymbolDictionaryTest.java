/*
 * Checks against a live local MySQL database that MysqlSymbolDictionary gives a symbol the same id
 * on a second read and gives another symbol a different id.
 */
package org.a6v.mecha.db.mysql;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Needs the database of the README (.ci/run creates it).
 */
public class MysqlSymbolDictionaryTest {

    @Test
    public void aSymbolKeepsTheIdItWasGiven() throws Exception {
        ComboPooledDataSource ds = new ComboPooledDataSource();
        ds.setJdbcUrl("jdbc:mysql://localhost:3306/neweden");
        ds.setUser("neweden");
        ds.setPassword("neweden");
        try (Connection con = ds.getConnection(); Statement st = con.createStatement()) {
            // IF NOT EXISTS lets every run reuse the table, and the UNIQUE column allows only one
            // row per symbol.
            st.execute("CREATE TABLE IF NOT EXISTS test_symbol (id INT AUTO_INCREMENT PRIMARY KEY, symbol VARCHAR(64) NOT NULL UNIQUE)");
        }

        try (MysqlSymbolDictionary dictionary = new MysqlSymbolDictionary(ds, "test_symbol")) {
            // The table is never dropped, so the nanoTime suffix keeps the symbol new on each run.
            String symbol = "sym-" + System.nanoTime();
            int id = dictionary.read(symbol);
            assertEquals(id, dictionary.read(symbol));
            assertNotEquals(id, dictionary.read(symbol + "-other"));
        } finally {
            ds.close();
        }
    }
}
