// Stand-in for Vault's Economy: the economy service a server's economy plug-in provides.
package net.milkbowl.vault.economy;

import java.util.List;

public interface Economy {

    List<String> getBanks();

    EconomyResponse withdrawPlayer(String playerName, double amount);
}
