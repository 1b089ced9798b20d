package leigh.eo.yaml;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import leigh.eo.EO;
import leigh.eo.EOLoop;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Reads a YAML document into memory and presents it as an EOLoop.
 */
public class YamlInput implements Closeable {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(YamlInput.class);

    private final EOLoop loop;
    private int position = 0;


    // .. CONSTRUCTORS ..

    /**
     * Parse the inputstream and load as an EOLoop.
     * @param is Inputstream to parse
     */
    public YamlInput(final InputStream is) {
        final Yaml yaml = new Yaml(new SafeConstructor());
        final Map<String, Object> parsed = (Map) yaml.load(is);

        loop = new EOLoop();
        convert(loop, parsed);
    }

    /**
     * Read one root-level object from the Yaml document.
     *
     * @return EO parsed from the document. Null if no more objects are to be parsed.
     */
    public EO readEo()  {
        if (position >= loop.size()) {
            return null;
        }

        final EO obj = loop.get(position);
        position++;
        return obj;
    }

    // .. INTERFACE ..

    @Override
    public void close() throws IOException {
        // nothing!
    }

    // .. CONVERSION ..

    /**
     * Convert the entries of the map into EOs, translating nested maps into child loops.
     * @param dst Destination EOLoop
     * @param src Source Map to parse
     */
    public static void convert(final EOLoop dst, final Map<String, Object> src) {

        for (Map.Entry<String, Object> entry : src.entrySet()) {
            final EO child = new EO();
            dst.add(child);

            Object value = entry.getValue();
            if (value instanceof Map || value instanceof Set) {
                final EOLoop childLoop = child.getValueLoop(entry.getKey());
                convert(childLoop, (Map<String, Object>) value);
            } else {
                child.setValue(entry.getKey(), (Serializable) value);
            }
        }
    }
}
