/*
 * Builds a schema EO holding a single Heartbeat element and passes it to DAOGenerator. The
 * generator writes Java sources under a fixed package into a fixed source folder. generate only
 * builds the schema; main prints a banner, then generates, writes and logs it.
 */
package leigh.esp.sdk;

import java.io.File;
import java.io.FileNotFoundException;

import leigh.eo.EO;
import leigh.eo.schema.DAOGenerator;
import leigh.eo.schema.dao.ElementElementDAO;
import leigh.eo.schema.dao.SchemaElementDAO;
import leigh.eo.schema.dao.SchemaUtil;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.util.UniversalJob;

public class SchemaGeneratorApp {
    private static final MechaLogger logger = MechaLoggerFactory.getLogger(SchemaGeneratorApp.class);



    public static EO generate() {

        final EO schema = SchemaUtil.create(SchemaUtil.API_KEY);

        final EO heartbeat = ElementElementDAO.create();
        SchemaElementDAO.getElements(schema).add(heartbeat);
        ElementElementDAO.setApiName(heartbeat, "leigh.esp.link23.Heartbeat");

        return schema;
    }


    public static void main(final String... args) throws FileNotFoundException {
        UniversalJob.banner(logger, "Apotheosis mk3", "2014 Jane Doe");
        final EO schema = generate();


        // The path is relative and is resolved against the process working directory.
        DAOGenerator gen = new DAOGenerator(new File("leigh-esp-sdk/src/main/java"));
        gen.generateJava("leigh.esp.sdk.link23.schema", schema);

        logger.info("Generated schema: {}", schema);
    }
}
