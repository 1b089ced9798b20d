// Stand-in for the Bukkit API's JavaPlugin: finds its plugin.yml and config.yml through its own class loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Map<String, Command> commands = new LinkedHashMap<>();
    private final File dataFolder;
    private final Logger logger;
    private FileConfiguration config;

    public JavaPlugin() {
        URL description = getClass().getClassLoader().getResource("plugin.yml");
        if (description == null) {
            throw new IllegalStateException("No plugin.yml for " + getClass().getName());
        }
        Map<String, Object> yml = readYaml(description);
        String name = String.valueOf(yml.get("name"));
        if (yml.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
                commands.put(String.valueOf(command), new Command(String.valueOf(command)));
            }
        }
        dataFolder = new File(Bukkit.getServer().getWorldContainer(), "plugins/" + name);
        // A plain named logger; Bukkit's plugin logger also prefixes each message with the
        // plugin's name.
        logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    // config.yml from the data folder, else the default config.yml resource; read once.
    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            try {
                // Either the file or the resource; Bukkit reads the file and takes missing keys
                // from the resource.
                URL url = file.isFile() ? file.toURI().toURL() : getClass().getClassLoader().getResource("config.yml");
                config = new FileConfiguration(url == null ? new LinkedHashMap<>() : readYaml(url));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        URL url = getClass().getClassLoader().getResource("config.yml");
        // Skips a missing resource, where Bukkit's saveDefaultConfig throws
        // IllegalArgumentException.
        if (file.exists() || url == null) {
            return;
        }
        try (InputStream in = url.openStream()) {
            Files.createDirectories(dataFolder.toPath());
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> readYaml(URL url) {
        try (InputStream in = url.openStream()) {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? new LinkedHashMap<>() : map;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
