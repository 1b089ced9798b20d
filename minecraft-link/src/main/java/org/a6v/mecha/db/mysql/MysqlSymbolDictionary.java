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
            try (PreparedStatement lookupQuery = con.prepareStatement("SELECT id FROM " + tableName + " WHERE symbol = ?")) {
                lookupQuery.setString(1, symbol);
                try (ResultSet rs = lookupQuery.executeQuery()) {
                    if (rs.next()) {
                        int output = rs.getInt(1);
                        return output;
                    }
                }
            }

            // Unknown symbol: insert it and return the generated id
            try (PreparedStatement insertQuery = con.prepareStatement("INSERT INTO " + tableName + " (symbol) VALUES (?)", Statement.RETURN_GENERATED_KEYS)) {
                insertQuery.setString(1, symbol);
                insertQuery.execute();

                //noinspection UnnecessaryLocalVariable
                int val = JdbcUtil.getFirstGeneratedKey(insertQuery);
                return val;
            }
        }
    }

    @Override
    public void close() {
    }
}
