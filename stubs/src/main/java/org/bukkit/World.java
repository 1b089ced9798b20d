// Stand-in for the Bukkit API's World: a named world that keeps the entities spawned in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {

    private final String name;
    private final List<Object> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized <T> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entities.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getName(), e);
        }
    }

    public synchronized List<Object> getEntities() {
        return new ArrayList<>(entities);
    }
}
