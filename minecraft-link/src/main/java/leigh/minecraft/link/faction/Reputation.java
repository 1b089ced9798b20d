/*
 * Keeps reputation standings per player and faction in the lc_reputation table through a pooled
 * JDBC data source. Each change, and each move into a new named level, is reported to a
 * ReputationEventHandler. adjustReputation starts a background thread for the adjustment. For the
 * two rival factions it also starts a thread that applies minus half the amount to the other
 * faction. Each thread runs adjustReputationSync, which reads, then updates or inserts, the row in
 * one transaction, commits, and then calls the handler.
 */
package leigh.minecraft.link.faction;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.UUID;

import leigh.mecha.cred.Credential;
import leigh.mecha.cred.CredentialConnection;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

public class Reputation
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(Reputation.class);

    private final ComboPooledDataSource cpds;
    private final ReputationEventHandler handler;
    private final ReputationLevels levels = new ReputationLevels();
    private final Faction faction;


    /**
     * Only the pool settings are made here; each adjustment borrows a connection from this pool
     * with the credential's connection string, user name and password.
     */
    public Reputation(CredentialConnection cred, ReputationEventHandler handler, Faction faction) {
        this.handler = handler;
        this.faction = faction;

        cpds = new ComboPooledDataSource();
        cpds.setJdbcUrl(cred.getConnectionString());
        cpds.setUser(cred.getUsername());
        cpds.setPassword(cred.getPassword());
    }


    /**
     * Manual exercise: reads a database password from test.properties, then applies 0, 5000 and 10
     * to the first faction for a random player. Each call runs on its own thread, so their order
     * is not fixed.
     */
    public static void main(String[] args) throws SQLException, IOException {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream("test.properties")) {
            p.load(in);
        }

        Reputation r = new Reputation(
            new CredentialConnection("jdbc:mysql://db1.example/neweden",
                new Credential("neweden", p.getProperty("db1_neweden_password"))),
            new ReputationEventHandler() {
                @Override
                public void reputationChanged(UUID playerId, String factionDisplayName, int delta) {
                    logger.info("Reputation changed. [faction: {}] [delta: {}]", factionDisplayName, delta);
                }

                @Override
                public void reputationLevelChanged(UUID playerId, String factionDisplayName, String factionLevel) {
                    logger.info("Reputation changed. [faction: {}] [level: {}]", factionDisplayName, factionLevel);
                }
            },
            new Faction());
        UUID player = UUID.randomUUID();

        r.adjustReputation(player, Faction.ID_LEIGHCO, 0);
        r.adjustReputation(player, Faction.ID_LEIGHCO, 5000);
        r.adjustReputation(player, Faction.ID_LEIGHCO, 10);
    }


    // Synchronized, so that two adjustments of one standing never read it at once.
    private synchronized void adjustReputationSync(UUID playerId, int factionId, int amount) throws SQLException {
        // levelChanged stays null unless the named level differs before and after the change.
        String levelChanged = null;
        try(Connection con = cpds.getConnection()) {
            // With auto-commit off, the read and the write that follows it are committed together.
            con.setAutoCommit(false);

            try(PreparedStatement selectPs = con.prepareStatement("SELECT (standing) FROM lc_reputation WHERE player_uuid=? AND faction_id=?")) {
                selectPs.setString(1, playerId.toString());
                selectPs.setInt(2, factionId);
                try(ResultSet rs = selectPs.executeQuery()) {
                    if (rs.next()) {
                        int oldAmt = rs.getInt(1);
                        // For example, an old standing of 2900 plus 200 gives 3100, which moves
                        // from Neutral to Friendly, so levelChanged becomes Friendly.
                        int newAmt = oldAmt + amount;

                        try(PreparedStatement updatePs = con.prepareStatement("UPDATE lc_reputation SET standing=? WHERE player_uuid=? AND faction_id=?")) {
                            updatePs.setInt(1, newAmt);
                            updatePs.setString(2, playerId.toString());
                            updatePs.setInt(3, factionId);
                            updatePs.execute();
                        }

                        String oldLevel = levels.getDisplayText(oldAmt);
                        String newLevel = levels.getDisplayText(newAmt);
                        if (!oldLevel.equals(newLevel))
                            levelChanged = newLevel;
                    }else{
                        try(PreparedStatement insertPs = con.prepareStatement("INSERT INTO lc_reputation (player_uuid,faction_id,standing) VALUES (?,?,?)")) {
                            insertPs.setString(1, playerId.toString());
                            insertPs.setInt(2, factionId);
                            insertPs.setInt(3, amount);
                            insertPs.execute();
                        }
                        // A first adjustment always reports a level, even Neutral for an amount of
                        // 0, because there is no earlier level to compare.
                        levelChanged = levels.getDisplayText(amount);
                    }
                }
            }

            // The handler calls come after commit, so an SQLException from the read or write skips
            // them entirely.
            con.commit();

            String factionName = faction.getDisplayText(factionId);
            handler.reputationChanged(playerId, factionName, amount);
            if (levelChanged != null)
                handler.reputationLevelChanged(playerId, factionName, levelChanged);
        }
    }


    private void adjustReputationAsync(UUID playerId, int faction, int amount) {
        // Each call starts a new thread; an SQLException is only printed to standard error and
        // never reaches the caller.
        new Thread(() -> {
            try {
                adjustReputationSync(playerId, faction, amount);
            }catch(SQLException e) {
                e.printStackTrace();
            }
        }).start();
    }


    public void adjustReputation(UUID playerId, final int factionId, int amount) {
        adjustReputationAsync(playerId, factionId, amount);
        // Integer division rounds toward zero: 5000 gives -2500 and -7 gives 3, while amounts of
        // 1, 0 or -1 give 0 and no rival change.
        int rivalAmount = -amount / 2;
        if (rivalAmount != 0) {
            // Only ID_LEIGHCO and ID_RETURNER are rivals of each other; any other faction changes
            // alone.
            switch (factionId) {
            case Faction.ID_LEIGHCO:
                adjustReputationAsync(playerId, Faction.ID_RETURNER, rivalAmount);
                break;
            case Faction.ID_RETURNER:
                adjustReputationAsync(playerId, Faction.ID_LEIGHCO, rivalAmount);
                break;
            }
        }
    }
}
