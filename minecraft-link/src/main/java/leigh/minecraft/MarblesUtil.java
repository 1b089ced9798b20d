/*
 * Formats whole-cent amounts as text prefixed with "M", and keeps a shared currency formatter, set
 * up once in the static block, for the two deprecated double-based methods.
 */
package leigh.minecraft;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class MarblesUtil {

    private static final NumberFormat marbleFormatter;

    static {
        marbleFormatter = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setCurrencySymbol("M");
        dfs.setGroupingSeparator('.');
        dfs.setMonetaryDecimalSeparator('.');
        ((DecimalFormat)marbleFormatter).setDecimalFormatSymbols(dfs);
    }

    /**
     * Builds whole units from integer division and appends two digits only when the remainder is
     * positive: 1234 gives "M12.34", 1205 gives "M12.05", 1200 gives "M12".
     */
    public static String formatCents(int cents) {
        StringBuffer sb = new StringBuffer();
        sb.append("M");
        sb.append(cents / 100);
        int rem = cents % 100;
        if (rem > 0) {
            sb.append(".");
            sb.append(String.format("%02d", cents % 100));
        }
        return sb.toString();
    }

    @Deprecated
    public static String formatMarbles(double amount) {
        return marbleFormatter.format(amount);
    }

    @Deprecated
    public static String formatGeneric(double amount) {
        // Drops the first character of the formatted text, which is the "M" symbol when the locale
        // pattern puts the symbol first.
        return marbleFormatter.format(amount).substring(1);
    }

}
