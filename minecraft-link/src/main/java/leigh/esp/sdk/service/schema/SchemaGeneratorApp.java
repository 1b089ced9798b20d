/*
 * Builds an in-memory schema EO with one element, named leigh.esp.sdk.service.v1.MicroServiceCfg,
 * holding the fields kabeUrl and srcUri, each made by FieldUtil.createNotNull. main passes that
 * schema to DAOGenerator, which writes Java sources for the package
 * leigh.esp.sdk.service.schema.v1, then logs the schema.
 */
package leigh.esp.sdk.service.schema;

import java.io.File;
import java.io.FileNotFoundException;

import leigh.eo.EO;
import leigh.eo.schema.DAOGenerator;
import leigh.eo.schema.dao.ElementElementDAO;
import leigh.eo.schema.dao.FieldUtil;
import leigh.eo.schema.dao.SchemaElementDAO;
import leigh.eo.schema.dao.SchemaUtil;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.util.UniversalJob;

/**
 * Generate the microservice schema
 */
public class SchemaGeneratorApp {
	private final static MechaLogger logger = MechaLoggerFactory.getLogger(SchemaGeneratorApp.class);

	public static EO generate() {
		EO schema = SchemaUtil.create(SchemaUtil.API_KEY);

		EO microSvcCfg = ElementElementDAO.create();
		SchemaElementDAO.getElements(schema).add(microSvcCfg);

		ElementElementDAO.setApiName(microSvcCfg, "leigh.esp.sdk.service.v1.MicroServiceCfg");
		ElementElementDAO.getFields(microSvcCfg).add(FieldUtil.createNotNull("kabeUrl", "Kabe URL"));
		ElementElementDAO.getFields(microSvcCfg).add(FieldUtil.createNotNull("srcUri", "Source URI"));

		return schema;
	}

	public static void main(String... args) throws FileNotFoundException {
		UniversalJob.banner(logger, "Apotheosis mk3", "2014 Example Author") ;

		EO schema = generate();
		// The relative path is resolved against the process working directory, so the job must be
		// started from the directory that contains leigh-esp-sdk-service.
		DAOGenerator gen = new DAOGenerator(new File("leigh-esp-sdk-service/src/main/java"));
		gen.generateJava("leigh.esp.sdk.service.schema.v1", schema);

		logger.info("Generated schema: {}", schema);
	}
}
