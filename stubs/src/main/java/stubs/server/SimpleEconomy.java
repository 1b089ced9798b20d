// The example server's economy: a balance per player (names without case), no banks.
package stubs.server;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

public class SimpleEconomy implements Economy {

    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public List<String> getBanks() {
        return List.of();
    }

    @Override
    public synchronized EconomyResponse withdrawPlayer(String playerName, double amount) {
        double balance = getBalance(playerName);
        if (amount > balance) {
            return new EconomyResponse(amount, balance, false, "Insufficient funds");
        }
        setBalance(playerName, balance - amount);
        return new EconomyResponse(amount, balance - amount, true, null);
    }

    public synchronized double getBalance(String playerName) {
        return balances.getOrDefault(playerName.toLowerCase(Locale.ROOT), 0d);
    }

    public synchronized void setBalance(String playerName, double balance) {
        balances.put(playerName.toLowerCase(Locale.ROOT), balance);
    }
}
