/*
 * Applies schema rules to objects. setDefaults fills in default values and recurses into loops.
 * validate records an error on the object for each failed not-empty check. fixCase upper-cases
 * case-insensitive string fields, and addSchemaMap indexes schemas by name. setDefaults finds the
 * element description matching the object's API type, whereas validate and fixCase always use the
 * schema's root element.
 */
package leigh.eo.schema;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import leigh.eo.EO;
import leigh.eo.EODataType;
import leigh.eo.EOLoop;
import leigh.eo.schema.dao.ElementElementDAO;
import leigh.eo.schema.dao.FieldElementDAO;
import leigh.eo.schema.dao.LoopElementDAO;
import leigh.eo.schema.dao.SchemaElementDAO;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;

import org.apache.commons.lang.StringUtils;

public final class SchemaUtil {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(SchemaUtil.class);

	/**
	 * Applies the schema's default field values to an EO object and its loops.
	 * 
	 */
	public static void setDefaults(EO eo, EO schema, boolean replace) {
		EO elementSchema = leigh.eo.schema.dao.SchemaUtil.getElement(schema, eo.getApiType());

		logger.debug("Validating against schema: {}", schema);

		if (elementSchema == null) {
			throw new IllegalArgumentException("Element not found in schema: " + eo.getApiType());
		}

		// Only Field entries are visited here; loops are handled in a second pass below.
		Iterator<EO> it = ElementElementDAO.getFields(elementSchema).iterator("org.a6v.esp.eo.schema.Field");

		while (it.hasNext()) {
			EO field = it.next();

			String defaultValue = FieldElementDAO.getDefaultValue(field);

			if (defaultValue == null) {
				continue;
			}

			// With replace false, a field already present keeps its value; with replace true,
			// every field that has a default is overwritten.
			if (replace || !eo.contains(FieldElementDAO.getApiName(field))) {
				eo.setValue(FieldElementDAO.getApiName(field), defaultValue);
			}
		}
		
		it = ElementElementDAO.getFields(elementSchema).iterator("org.a6v.esp.eo.schema.Loop");
		
		while(it.hasNext()) {
			EO loopSchema = it.next();
			
			EOLoop loop = eo.getValueLoop(LoopElementDAO.getApiName(loopSchema));
			
			if (loop == null) continue;
			
			for(EO loopObject : loop) {
				// Each loop entry is looked up by its own API type, so it needs a matching element
				// in the same schema just as the top-level object does.
				setDefaults(loopObject, schema, replace);
			}
		}
	}

	/**
	 * Validates data against an EnterpriseObject schema.
	 * 
	 */
	public static void validate(EO eo, EO schema) {
		EO elementSchema = leigh.eo.schema.dao.SchemaUtil.getRootElement(schema);
		
		logger.debug("Validating against schema: {}", schema);
		
		if (elementSchema == null) {
			throw new IllegalArgumentException("Element not found in schema: " + eo.getApiType());
		}
		
		for (EO field : ElementElementDAO.getFields(elementSchema)) {
			logger.debug("Validating field: {}", field);
			logger.debug("Validators: {}", FieldElementDAO.getValidators(field));
			
			// Only the not-empty validator is acted on; other validator types fall through the
			// switch and are ignored.
			for (EO validator : FieldElementDAO.getValidators(field)) {
				logger.debug("Found validator {} for {}", validator, field);
				switch (validator.getApiType()) {
				case "org.a6v.esp.eo.schema.ValidatorNotEmpty":
					logger.debug("Checking empty...");
					if (eo.isEmpty(FieldElementDAO.getApiName(field))) {
						logger.debug("VAL FAIL");
						// Failures are recorded on the object instead of thrown, so validation
						// continues and callers inspect the errors afterwards.
						eo.putError(FieldElementDAO.getApiName(field), "Value must not be empty.");
					}
					break;
				}
			}
		}
	}

	/**
	 * Upper-cases the values of case-insensitive string fields.
	 * 
	 * @param locale The locale used for upper-casing.
	 */
	public static void fixCase(EO eo, EO schema, Locale locale) {
		logger.debug("fixCase() called against: {}", schema);
		
		EO elementSchema = leigh.eo.schema.dao.SchemaUtil.getRootElement(schema);
		
		if (elementSchema == null) {
			throw new IllegalArgumentException("Element not found in schema: " + eo.getApiType());
		}
		
		for (EO field : ElementElementDAO.getFields(elementSchema)) {
			if (!FieldElementDAO.assertType(field)) {
				logger.debug("Field was not a field");
				continue;
			}
			if (!FieldElementDAO.getIsCaseInsensitive(field)) {
				logger.debug("Field was not set as case insensitive");
				continue;
			}
			
			if (field.getValueEspType("type") != EODataType.string) {
				logger.debug("Field was not a string: {}", FieldElementDAO.getType(field));
				continue;
			}
			
			logger.debug("Asserting case for: {}", field);
			
			String apiName = FieldElementDAO.getApiName(field);
			logger.debug("apiName: {}", apiName);
			
			String value = eo.getValueString(apiName);
			logger.debug("value: {}", value);
			
			if (value == null) continue;
			// isAllUpperCase is false if any character is not an upper-case letter. So "AB 1" is
			// rewritten to itself, while "abc" becomes "ABC".
			if (StringUtils.isAllUpperCase(value)) continue;
			
			// The locale decides letters whose upper case differs by language, such as the Turkish
			// dotted i.
			eo.setValue(apiName, value.toUpperCase(locale));
		}		
	}
	
	public static void addSchemaMap(Map<String, EO> dst, EO src) {
		// Keyed by the schema's API name; a second schema with the same name replaces the first.
		dst.put(SchemaElementDAO.getApiName(src), src);
	}
}
