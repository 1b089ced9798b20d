// Stand-in for the Bukkit API's EventPriority: handlers run in declaration order, lowest first.
package org.bukkit.event;

public enum EventPriority {
    NORMAL,
    HIGHEST
}
