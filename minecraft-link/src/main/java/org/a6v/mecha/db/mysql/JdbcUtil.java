package org.a6v.mecha.db.mysql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JdbcUtil {

    public static Integer getFirstGeneratedKey(Statement st) throws SQLException {
        ResultSet generatedKeys = st.getGeneratedKeys();
        if (generatedKeys.next()) {
            return generatedKeys.getInt(1);
        }
        // Null, not zero, means no key row came back.
        return null;
    }
}
