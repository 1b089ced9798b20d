/*
 * Builds, in code, an EO schema for seven v1 message types and hands it to DAOGenerator to write
 * typed Java accessor classes. generate creates an empty schema. Then, in one block per type, it
 * creates an element, appends it to the schema's element list, names it and appends its fields.
 * main runs generate once and passes the result to the generator, so adding a message type means
 * adding a block here and rerunning main.
 */
package leigh.minecraft.link.sdk;

import java.io.File;
import java.io.FileNotFoundException;

import leigh.eo.EO;
import leigh.eo.EODataType;
import leigh.eo.schema.DAOGenerator;
import leigh.eo.schema.dao.ElementElementDAO;
import leigh.eo.schema.dao.FieldUtil;
import leigh.eo.schema.dao.SchemaElementDAO;
import leigh.eo.schema.dao.SchemaUtil;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.util.UniversalJob;

public class SchemaGeneratorApp {
	private static final MechaLogger logger = MechaLoggerFactory.getLogger(SchemaGeneratorApp.class);
	
	/**
	 * Each braced block has its own el variable, so a block can be copied for a new type without
	 * renaming anything. The v1 DAO classes read uuid-typed fields such as srcId as UUID, and
	 * fields given no type, such as msg, as String.
	 */
	public static EO generate() {
		final var schema = SchemaUtil.create(SchemaUtil.API_KEY);
		
		{
			final var el = ElementElementDAO.create();
			
			SchemaElementDAO.getElements(schema).add(el);
			
			ElementElementDAO.setApiName(el, "leigh.minecraft.link.v1.MoveEvent");
			// x, y and z use the two-argument createNotNull, so they take FieldUtil's default type
			// rather than EODataType.number as level does below.
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("x", "X Coordinate"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("y", "Y Coordinate"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("z", "Z Coordinate"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("srcId", "Player ID", EODataType.uuid));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("srcName", "Player Name"));
		}
		
		{
			final var el = ElementElementDAO.create();
			
			SchemaElementDAO.getElements(schema).add(el);
			
			ElementElementDAO.setApiName(el, "leigh.minecraft.link.v1.ShopEnchant");
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("name", "Name"));
			// level is the only field in this schema typed number.
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("level", "Level", EODataType.number));
		}
		
		{
			final var el = ElementElementDAO.create();
			
			SchemaElementDAO.getElements(schema).add(el);
			
			ElementElementDAO.setApiName(el, "leigh.minecraft.link.v1.Shop");
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("x", "X Coordinate"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("y", "Y Coordinate"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("z", "Z Coordinate"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("owner", "Shop Owner", EODataType.uuid));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("world", "World"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("price", "Item Price"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("item", "Item"));
			// enchants is the only field made with FieldUtil.create rather than createNotNull, and
			// the only one typed EODataType.loop.
			ElementElementDAO.getFields(el).add(FieldUtil.create("enchants", "Enchantments",EODataType.loop));
		}
		
		{
			final var el = ElementElementDAO.create();
			
			SchemaElementDAO.getElements(schema).add(el);
			
			ElementElementDAO.setApiName(el, "leigh.minecraft.link.v1.ChatMessage");
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("srcId", "Player ID", EODataType.uuid));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("srcName", "Player Name"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("msg", "Message"));
		}
		
		{
			final var el = ElementElementDAO.create();
			
			SchemaElementDAO.getElements(schema).add(el);
			
			ElementElementDAO.setApiName(el, "leigh.minecraft.link.v1.SimpleResponse");
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("msg", "Message"));
		}
				
		{
			final var el = ElementElementDAO.create();
			
			SchemaElementDAO.getElements(schema).add(el);
			
			// LandMemberRemoveRequest and LandMemberAddRequest declare the same three fields, so
			// only the API name separates the two request types.
			ElementElementDAO.setApiName(el, "leigh.minecraft.link.v1.LandMemberRemoveRequest");
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("lot", "Lot Name"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("src", "Request Source", EODataType.uuid));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("player", "Player Name"));
		}
		
		{
			final var el = ElementElementDAO.create();
			
			SchemaElementDAO.getElements(schema).add(el);
			
			ElementElementDAO.setApiName(el, "leigh.minecraft.link.v1.LandMemberAddRequest");
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("lot", "Lot Name"));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("src", "Request Source", EODataType.uuid));
			ElementElementDAO.getFields(el).add(FieldUtil.createNotNull("player", "Player Name"));
		}
		
		return schema;
	}	
	
	public static void main(String... args) throws FileNotFoundException {		
		UniversalJob.banner(logger, "Apotheosis mk3", "2014 Example Author");
		
		final EO schema = generate();
		
		// The output folder is a relative path, so it resolves against the working directory the
		// JVM starts in. Running main from another directory writes the classes somewhere else.
		final DAOGenerator gen = new DAOGenerator(new File("leigh-minecraft-link-sdk/src/main/java"));
		gen.generateJava("leigh.minecraft.link.sdk.schema.v1", schema);
				
		logger.info("Generated schema: {}", schema);
	}
}
