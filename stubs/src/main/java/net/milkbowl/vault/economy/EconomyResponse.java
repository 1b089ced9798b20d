// Stand-in for Vault's EconomyResponse: the outcome of one transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public final double amount;
    public final double balance;
    public final String errorMessage;
    private final boolean success;

    /**
     * Takes a boolean, where Vault's constructor takes a ResponseType.
     */
    public EconomyResponse(double amount, double balance, boolean success, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean transactionSuccess() {
        return success;
    }
}
