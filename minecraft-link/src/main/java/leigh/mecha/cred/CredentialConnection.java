/*
 * Pairs a connection string with a Credential and reads the username and password through it on
 * each call; with a null credential those two getters throw NullPointerException.
 */
package leigh.mecha.cred;

/**
 * A connection string with the credential to use on it.
 */
public class CredentialConnection {
    private final String connectionString;
    private final Credential credential;

    public CredentialConnection(String connectionString, Credential credential) {
        this.connectionString = connectionString;
        this.credential = credential;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public String getUsername() {
        return credential.getUsername();
    }

    public String getPassword() {
        return credential.getPassword();
    }
}
