// Stand-in for the Bukkit API's CommandSender: who ran a command.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

    String getName();

    Server getServer();

    void sendMessage(String message);
}
