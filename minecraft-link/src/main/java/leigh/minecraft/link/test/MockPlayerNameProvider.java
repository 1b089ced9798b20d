/*
 * Supplies one fixed player name for tests, whatever UUID is asked about. Equality, hashing and
 * the text form all rest on that one string.
 */
package leigh.minecraft.link.test;

import java.util.Objects;
import java.util.UUID;

import leigh.minecraft.link.PlayerNameProvider;

public class MockPlayerNameProvider implements PlayerNameProvider {
    private final String fakeName;

    public MockPlayerNameProvider(String fakeName) {
        this.fakeName = fakeName;
    }

    @Override
    public String getPlayerName(UUID playerId) {
        // The playerId is never read, so every lookup, null included, yields the same fakeName.
        return fakeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance is never equal to a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        MockPlayerNameProvider that = (MockPlayerNameProvider) o;
        return Objects.equals(fakeName, that.fakeName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fakeName);
    }

    @Override
    public String toString() {
        return "MockUsernameProvider{" +
                "fakeName='" + fakeName + '\'' +
                '}';
    }
}
