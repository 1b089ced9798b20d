-- Reputation's table: each player's standing with each faction.
CREATE TABLE IF NOT EXISTS lc_reputation (
    player_uuid CHAR(36) NOT NULL,
    faction_id INT NOT NULL,
    standing INT NOT NULL,
    PRIMARY KEY (player_uuid, faction_id)
);
