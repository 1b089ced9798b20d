/*
 * Tests for the schema tools. DAOGenerator must turn the four bundled schemas into Java that
 * compiles against the test classpath, and into ECMAScript 5 that node accepts. SchemaUtil's
 * setDefaults, fixCase and validate are checked against the small Person and Pet schema built in
 * personSchema.
 */
package leigh.eo.schema;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import leigh.eo.EO;
import leigh.eo.EOLoop;
import leigh.eo.schema.dao.Apotheosis;
import leigh.eo.schema.dao.ElementElementDAO;
import leigh.eo.schema.dao.FieldElementDAO;
import leigh.eo.schema.dao.FieldUtil;
import leigh.eo.schema.dao.LoopUtil;
import leigh.eo.schema.dao.SchemaElementDAO;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SchemaToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void everySchemaGeneratesDaosThatCompile() throws Exception {
        File src = tmp.newFolder("src");
        DAOGenerator gen = new DAOGenerator(src);
        // Each call writes one package of DAO sources under src, laid out by package path, which
        // the ShopElementDAO.java lookup below relies on.
        gen.generateJava("org.leigh.eo.schema", Apotheosis.generate());
        gen.generateJava("leigh.esp.sdk.link23.schema", leigh.esp.sdk.SchemaGeneratorApp.generate());
        gen.generateJava("leigh.esp.sdk.service.schema.v1", leigh.esp.sdk.service.schema.SchemaGeneratorApp.generate());
        gen.generateJava("leigh.minecraft.link.sdk.schema.v1", leigh.minecraft.link.sdk.SchemaGeneratorApp.generate());

        List<String> files;
        try (Stream<java.nio.file.Path> walk = Files.walk(src.toPath())) {
            files = walk.filter(p -> p.toString().endsWith(".java")).map(Object::toString).collect(Collectors.toList());
        }
        // Expected count of generated .java files across all four packages, 18 in total; it must
        // change whenever a schema gains or loses a generated class.
        assertEquals(9 + 1 + 1 + 7, files.size());
        String shop = Files.readString(src.toPath().resolve("leigh/minecraft/link/sdk/schema/v1/ShopElementDAO.java"));
        // Spot checks on the generated text: a UUID-typed getter and the key constant for the
        // enchants loop.
        assertTrue(shop.contains("public static java.util.UUID getOwner(EO eo)"));
        assertTrue(shop.contains("public static final String KEY_ENCHANTS = \"enchants\";"));

        // The test's own classpath goes to javac so the generated code can resolve EO and the
        // other library classes it uses.
        List<String> args = new ArrayList<>(List.of("-d", tmp.newFolder("classes").getPath(),
                "-cp", System.getProperty("java.class.path")));
        args.addAll(files);
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // javac.run returns 0 only when every file compiles; the null streams leave the compiler
        // on the standard input, output and error.
        assertEquals(0, javac.run(null, null, null, args.toArray(new String[0])));
    }

    @Test
    public void ecma5OutputParses() throws Exception {
        File js = tmp.newFile("schema.js");
        try (PrintWriter out = new PrintWriter(js)) {
            new DAOGenerator(tmp.getRoot()).generateEcma5(out, "leigh.eo.schema", Apotheosis.generate());
        }
        String code = Files.readString(js.toPath());
        assertTrue(code.contains("leigh.eo.schema.FieldElementDAO = {"));

        Process node;
        try {
            // node --check parses the file without running it; inherited output puts any syntax
            // error in the test log.
            node = new ProcessBuilder("node", "--check", js.getPath()).inheritIO().start();
        } catch (java.io.IOException e) {
            // When node can't be started the test is skipped rather than failed.
            Assume.assumeNoException("node is not installed", e);
            return;
        }
        assertEquals(0, node.waitFor());
    }

    private static EO personSchema() {
        // Fully qualified because the unqualified SchemaUtil in this test resolves to
        // leigh.eo.schema.SchemaUtil, the class under test.
        EO schema = leigh.eo.schema.dao.SchemaUtil.create(leigh.eo.schema.dao.SchemaUtil.API_KEY);

        EO person = ElementElementDAO.create();
        ElementElementDAO.setApiName(person, "test.Person");
        // name is required and case-insensitive, country defaults to NZ, nick is optional, and
        // pets holds test.Pet elements whose kind defaults to cat.
        ElementElementDAO.getFields(person).add(FieldUtil.createNotNullCaseInsensitive("name", "Name"));
        EO country = FieldUtil.create("country", "Country");
        FieldElementDAO.setDefaultValue(country, "NZ");
        ElementElementDAO.getFields(person).add(country);
        ElementElementDAO.getFields(person).add(FieldUtil.create("nick", "Nick name"));
        ElementElementDAO.getFields(person).add(LoopUtil.create("pets", "Pets", new String[] {"test.Pet"}));
        SchemaElementDAO.getElements(schema).add(person);

        EO pet = ElementElementDAO.create();
        ElementElementDAO.setApiName(pet, "test.Pet");
        EO kind = FieldUtil.create("kind", "Kind");
        FieldElementDAO.setDefaultValue(kind, "cat");
        ElementElementDAO.getFields(pet).add(kind);
        SchemaElementDAO.getElements(schema).add(pet);
        return schema;
    }

    @Test
    public void setDefaultsFillsMissingValuesAndWithinLoops() {
        EO schema = personSchema();
        EO person = new EO("test.Person").setValue("country", "AU");
        EOLoop pets = person.getValueLoop("pets");
        pets.add(new EO("test.Pet"));
        pets.add(new EO("test.Pet").setValue("kind", "dog"));

        // With false, only missing values are filled: country keeps AU, the first pet gets cat and
        // the dog keeps its kind, showing defaults reach into the pets loop.
        SchemaUtil.setDefaults(person, schema, false);
        assertEquals("AU", person.getValueString("country"));
        assertEquals("cat", pets.get(0).getValueString("kind"));
        assertEquals("dog", pets.get(1).getValueString("kind"));

        // With true, existing values are overwritten as well: AU becomes NZ and dog becomes cat.
        SchemaUtil.setDefaults(person, schema, true);
        assertEquals("NZ", person.getValueString("country"));
        assertEquals("cat", pets.get(1).getValueString("kind"));
    }

    @Test
    public void fixCaseUpperCasesCaseInsensitiveStringsOnly() {
        EO person = new EO("test.Person").setValue("name", "bob").setValue("nick", "bobby");

        // Only fields marked case-insensitive change; Locale.ROOT keeps the upper-casing
        // independent of the machine's locale.
        SchemaUtil.fixCase(person, personSchema(), Locale.ROOT);

        assertEquals("BOB", person.getValueString("name"));
        assertEquals("bobby", person.getValueString("nick"));
    }

    @Test
    public void validateKeepsAnErrorOnEachEmptyRequiredField() {
        EO schema = personSchema();
        // An empty string counts as missing for a not-null field, and the message is kept on the
        // EO under that field's key.
        EO empty = new EO("test.Person").setValue("name", "");
        SchemaUtil.validate(empty, schema);
        assertEquals("Value must not be empty.", empty.getError("name"));
        // nick is optional, so it gets no error.
        assertNull(empty.getError("nick"));

        EO complete = new EO("test.Person").setValue("name", "Bob");
        SchemaUtil.validate(complete, schema);
        assertNull(complete.getError("name"));
    }
}
