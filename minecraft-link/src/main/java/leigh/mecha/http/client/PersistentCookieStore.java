/*
 * Writes the whole store through an ObjectPersister after each add, clear and expiry removal;
 * instances must come from loadOrNew, the only place that sets the persister save() uses.
 */
package leigh.mecha.http.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Date;

import leigh.mecha.io.ObjectPersister;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * A cookie store kept in a file: it is written back there on every change.
 */
public class PersistentCookieStore extends BasicCookieStore {
    private static final long serialVersionUID = 1L;

    /**
     * Transient so the persister is not written into the file with the cookies; loadOrNew attaches
     * it again after reading.
     */
    private transient ObjectPersister persister;

    /**
     * The store read from the file when it exists, else a new one.
     */
    public static PersistentCookieStore loadOrNew(Path file) throws IOException, ClassNotFoundException {
        ObjectPersister persister = new ObjectPersister(file);
        // A null read means no saved store, so an empty one is made.
        PersistentCookieStore store = (PersistentCookieStore) persister.read();
        if (store == null) {
            store = new PersistentCookieStore();
        }
        store.persister = persister;
        return store;
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        super.addCookie(cookie);
        save();
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean removed = super.clearExpired(date);
        if (removed) {
            save();
        }
        return removed;
    }

    @Override
    public synchronized void clear() {
        super.clear();
        save();
    }

    private void save() {
        try {
            // Rethrown unchecked because the overridden store methods declare no checked
            // exceptions.
            persister.write(this);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
