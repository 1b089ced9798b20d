/*
 * Small helpers for path strings, built on Apache Commons.
 */
package leigh.mecha.io;

import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.apache.commons.lang.StringUtils;

public class FilenameUtils
{
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(FilenameUtils.class);

    public static String collapsePathToFile(String path)
    {
        // Leading slashes go first, then the rest become underscores, e.g. "/a/b.txt" gives
        // "a_b.txt".
        String p = StringUtils.stripStart(path, "/");
        p = p.replace("/", "_");
        logger.info("Collapsed path: {}", p);
        return p;
    }

    public static String filenameOnlyWithoutExtension(String path)
    {
        // Only the last extension is removed: "dir/x.tar.gz" gives "x.tar".
        return org.apache.commons.io.FilenameUtils.removeExtension(org.apache.commons.io.FilenameUtils.getName(path));
    }
}
