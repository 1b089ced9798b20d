// Stand-in for WorldGuard's RegionManager: a world's regions, kept in a plain YAML file.
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// File format, per region id:
//   ne-1:
//     min: [0, 0, 0]
//     max: [15, 256, 15]
//     owners: [alice, 0b5a...-uuid]    (names, or UUIDs)
//     members: []
//     flags: {}                        (optional)
public class RegionManager {

    private final File file;
    private final Map<String, ProtectedRegion> regions = new TreeMap<>();

    public RegionManager(File file) {
        this.file = file;
        if (file.isFile()) {
            load();
        }
    }

    // A copy: callers may add and remove regions while going through it.
    public synchronized Map<String, ProtectedRegion> getRegions() {
        return new TreeMap<>(regions);
    }

    // The regions whose boxes overlap the given region's box.
    public synchronized ApplicableRegionSet getApplicableRegions(ProtectedRegion region) {
        List<ProtectedRegion> found = new ArrayList<>();
        BlockVector3 min = region.getMinimumPoint();
        BlockVector3 max = region.getMaximumPoint();
        for (ProtectedRegion r : regions.values()) {
            BlockVector3 rmin = r.getMinimumPoint();
            BlockVector3 rmax = r.getMaximumPoint();
            if (rmin.getX() <= max.getX() && min.getX() <= rmax.getX()
                    && rmin.getY() <= max.getY() && min.getY() <= rmax.getY()
                    && rmin.getZ() <= max.getZ() && min.getZ() <= rmax.getZ()) {
                found.add(r);
            }
        }
        return new ApplicableRegionSet(found);
    }

    /**
     * Writes the whole file on every add, while WorldGuard's RegionManager keeps the change in
     * memory until save() or its own periodic save.
     */
    public synchronized void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
        save();
    }

    public synchronized void removeRegion(String id) {
        regions.remove(id.toLowerCase(Locale.ROOT));
        save();
    }

    /**
     * Throws UncheckedIOException when the write fails, while WorldGuard's save() declares the
     * checked StorageException.
     */
    public synchronized void save() {
        Map<String, Object> all = new LinkedHashMap<>();
        for (ProtectedRegion r : regions.values()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("min", point(r.getMinimumPoint()));
            entry.put("max", point(r.getMaximumPoint()));
            entry.put("owners", domain(r.getOwners()));
            entry.put("members", domain(r.getMembers()));
            if (!r.getFlags().isEmpty()) {
                entry.put("flags", new TreeMap<>(r.getFlags()));
            }
            all.put(r.getId(), entry);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.AUTO);
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                new Yaml(options).dump(all, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        Map<Object, Map<String, Object>> all;
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // Reads only the layout shown above, so a regions.yml written by WorldGuard, with its
            // top-level regions key and x/y/z maps for the corners, would not load here.
            all = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (all == null) {
            return;
        }
        for (Map.Entry<Object, Map<String, Object>> e : all.entrySet()) {
            Map<String, Object> entry = e.getValue();
            ProtectedRegion r = new ProtectedCuboidRegion(String.valueOf(e.getKey()),
                    point((List<Number>) entry.get("min")), point((List<Number>) entry.get("max")));
            r.setOwners(domain((List<Object>) entry.get("owners")));
            r.setMembers(domain((List<Object>) entry.get("members")));
            if (entry.get("flags") != null) {
                r.setFlags((Map<String, Object>) entry.get("flags"));
            }
            regions.put(r.getId(), r);
        }
    }

    private static List<Integer> point(BlockVector3 v) {
        return List.of(v.getX(), v.getY(), v.getZ());
    }

    private static BlockVector3 point(List<Number> p) {
        return BlockVector3.at(p.get(0).intValue(), p.get(1).intValue(), p.get(2).intValue());
    }

    private static List<String> domain(DefaultDomain d) {
        List<String> list = new ArrayList<>(d.getPlayers());
        for (UUID id : d.getUniqueIds()) {
            list.add(id.toString());
        }
        return list;
    }

    private static DefaultDomain domain(List<Object> list) {
        DefaultDomain d = new DefaultDomain();
        if (list != null) {
            for (Object o : list) {
                String s = String.valueOf(o);
                // Owners and members share one list, and a 36-character entry with a hyphen at
                // index 8 is taken as a UUID. WorldGuard's own file keeps names and UUIDs under
                // separate keys.
                if (s.length() == 36 && s.charAt(8) == '-') {
                    d.addPlayer(UUID.fromString(s));
                } else {
                    d.addPlayer(s);
                }
            }
        }
        return d;
    }
}
