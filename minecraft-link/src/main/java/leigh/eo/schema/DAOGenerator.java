/*
 * Generates source code from a schema object by merging Apache Velocity templates loaded from the
 * classpath. For each schema element a fresh context receives the class name, the element, its
 * fields and this generator itself. Templates can therefore call capitalize, toUpperCase,
 * inferType, inferAccessor and elementClassName while rendering. generateJava writes one file per
 * element under a package directory, while generateEcma5 appends every element to a single writer
 * supplied by the caller.
 */
package leigh.eo.schema;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.Properties;

import leigh.eo.EO;
import leigh.eo.EODataType;
import leigh.eo.schema.dao.ElementElementDAO;
import leigh.eo.schema.dao.FieldElementDAO;
import leigh.eo.schema.dao.SchemaElementDAO;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.util.StringUtil;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.apache.velocity.util.StringUtils;

/**
 * Generates DAO source code for external programming languages.
 * 
 *
 */
public final class DAOGenerator {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(DAOGenerator.class);
	
	/**
	 * Context variable names the templates refer to; renaming one means changing the templates
	 * too.
	 */
	private static final String KEY_JAVACLASS = "javaClass",
								KEY_JAVAPKG	  = "javaPackage",
								KEY_ELEMENT	  = "element",
								KEY_FIELDS	  = "fields",
								KEY_GENERATOR = "generator",
								KEY_ECMAPKG	  = "ecmaPackage";

	
	private final File baseDirectory;
	private final VelocityEngine velocity;

	public DAOGenerator(File baseDirectory) {
		this.baseDirectory = baseDirectory;

		velocity = new VelocityEngine();
		
		Properties props  = new Properties();
		
		// Templates are resolved on the classpath, so the paths passed to getTemplate are
		// classpath resource names.
		props.setProperty("resource.loader", "classpath");
		props.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());
		
		velocity.init(props);		
	}
	
	public String capitalize(String str) {
		return StringUtils.capitalizeFirstLetter(str);
	}
	public String toUpperCase(String str) {
		return str.toUpperCase();
	}
	

	public String inferType(EO field) {
		// Loop fields are typed as EOLoop directly. Other fields map their declared type name
		// through EODataType.valueOf, which throws IllegalArgumentException if the name matches no
		// constant.
		if (field.getApiType().equals("org.a6v.esp.eo.schema.Loop")) return "EOLoop";
		logger.debug("Inferring type on {}", field);
		return EODataType.getType(EODataType.valueOf(FieldElementDAO.getType(field))).getCanonicalName();
	}

	public String inferAccessor(EO field) {
		if (field.getApiType().equals("org.a6v.esp.eo.schema.Loop")) return "getValueLoop";
		
		return EODataType.getAccessor(EODataType.valueOf(FieldElementDAO.getType(field)));
	}

	public String elementClassName(EO element) {
		return StringUtils
				.capitalizeFirstLetter(StringUtil.last(ElementElementDAO.getApiName(element) + "ElementDAO", "\\."));
	}

	/**
	 * Writes one Java DAO source file per schema element.
	 * 
	 * @param basePkg The output package directory structure for Java
	 * @param schema  The parent schema 
	 * @throws FileNotFoundException
	 */
	public void generateJava(String basePkg, EO schema) throws FileNotFoundException {
		Template javaTemplate = velocity.getTemplate("leigh/eo/schema/JavaDAO.vm");
		
		// A package such as com.example.dao becomes the relative directory com/example/dao under
		// the base directory.
		String pkgBase = basePkg.replace('.', '/');
		
		logger.info("Creating new DAO source-code file: {}", pkgBase);
		
		File classPkg = new File(baseDirectory, pkgBase);
		classPkg.mkdirs();

		for (EO element : SchemaElementDAO.getElements(schema)) {
			VelocityContext vc = new VelocityContext();

			vc.put(KEY_JAVACLASS, elementClassName(element));
			vc.put(KEY_JAVAPKG  , basePkg);
			vc.put(KEY_ELEMENT  , element);
			vc.put(KEY_FIELDS   , ElementElementDAO.getFields(element));
			vc.put(KEY_GENERATOR, this);
			
			File javaClassFile = new File(classPkg, elementClassName(element) + ".java");
			
			logger.info("Writing class: {}", javaClassFile);
			
			// An existing file of the same name is truncated and overwritten; try-with-resources
			// closes each file after merging.
			try (PrintWriter javaPw = new PrintWriter(javaClassFile)) {
				javaTemplate.merge(vc, javaPw);
			}
		}
	}

	/**
	 * Writes ECMA5 code for every schema element.
	 * 
	 * @param output  The writer receiving the generated code.
	 * @param ecmaPkg The output namespace.
	 * @param schema  The parent schema
	 * @throws FileNotFoundException
	 */
	public void generateEcma5(PrintWriter output, String ecmaPkg, EO schema) throws FileNotFoundException {
		Template jsTemplate = velocity.getTemplate("leigh/eo/schema/ECMA5.vm");

		for (EO element : SchemaElementDAO.getElements(schema)) {
			VelocityContext vc = new VelocityContext();

			vc.put(KEY_JAVACLASS, elementClassName(element));
			vc.put(KEY_ECMAPKG  , ecmaPkg);
			vc.put(KEY_ELEMENT  , element);
			vc.put(KEY_FIELDS   , ElementElementDAO.getFields(element));
			vc.put(KEY_GENERATOR, this);
			
			// All elements go into the same writer in schema order, and this method neither
			// flushes nor closes it.
			jsTemplate.merge(vc, output);
		}
	}
}
