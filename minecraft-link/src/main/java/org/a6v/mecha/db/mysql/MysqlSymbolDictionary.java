/*
 * Maps string symbols to integer ids kept in a MySQL table. Each call looks the symbol up first
 * and inserts it when absent, so a new symbol gets its id on first use. Each call borrows a
 * connection from the pooled data source.
 */
package org.a6v.mecha.db.mysql;

import com.mchange.v2.c3p0.PooledDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import leigh.db.SymbolDictionary;

public class MysqlSymbolDictionary implements SymbolDictionary {
    private final String tableName;

    private final PooledDataSource ds;

    public MysqlSymbolDictionary(final PooledDataSource ds, final String tableName) throws SQLException {
        this.tableName = tableName;
        this.ds = ds;
    }


    @Override
    public synchronized int read(final String symbol) throws SQLException {
        try (Connection con = ds.getConnection()) {
            // The table name is joined into the SQL because JDBC cannot bind identifiers as
            // parameters; only the symbol is bound.
            try (PreparedStatement lookupQuery = con.prepareStatement("SELECT id FROM " + tableName + " WHERE symbol = ?")) {
                lookupQuery.setString(1, symbol);
                try (ResultSet rs = lookupQuery.executeQuery()) {
                    if (rs.next()) {
                        return rs.getInt(1);
                    }
                }
            }

            // Unknown symbol: insert it and return the generated id
            try (PreparedStatement insertQuery = con.prepareStatement("INSERT INTO " + tableName + " (symbol) VALUES (?)", Statement.RETURN_GENERATED_KEYS)) {
                insertQuery.setString(1, symbol);
                insertQuery.execute();

                return JdbcUtil.getFirstGeneratedKey(insertQuery);
            }
        }
    }

    @Override
    public void close() {
    }
}
