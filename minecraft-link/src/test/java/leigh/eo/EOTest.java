/*
 * JUnit tests fixing how EO behaves. JSON round trips keep typed values, labels and nested loops,
 * and a reader returns EOs in order and then null. A YAML document yields one EO per root key. An
 * edit tracker reports only real changes, including changes in EOs inside loops and loop adds and
 * removes. EOUtil.join attaches children to matching parents. Setting null removes a key, while an
 * EO is refused as a plain value.
 */
package leigh.eo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import leigh.eo.io.QueueEOInputStream;
import leigh.eo.json.JsonInput;
import leigh.eo.json.JsonOutput;
import leigh.eo.util.EOUtil;
import leigh.eo.yaml.YamlInput;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EOTest {

    @Test
    public void jsonRoundTripKeepsTypedValuesLabelsAndLoops() throws Exception {
        UUID id = UUID.randomUUID();
        EO eo = new EO("test.Thing");
        eo.setValue("id", id);
        eo.setValue("count", 42);
        // Stored as the text 12.50 but read back by getValueDouble as 12.5, so numeric getters
        // parse string values.
        eo.setValue("price", "12.50");
        eo.setValue("enabled", true);
        eo.setValue("locale", Locale.CANADA_FRENCH);
        // owner gets both a value and a label: getLabelOrValue returns the label Alice, while
        // getValueString still returns the UUID as text.
        eo.setValue("owner", id);
        eo.setLabel("owner", "Alice");
        eo.getValueLoop("parts").add(new EO("test.Part").setValue("name", "wheel"));

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Two EOs go into one stream; the reader must return them in order and then null, which
        // marks the end.
        try (JsonOutput out = new JsonOutput(bos)) {
            out.writeEO(eo);
            out.writeEO(new EO("test.Other"));
        }

        try (JsonInput in = new JsonInput(new ByteArrayInputStream(bos.toByteArray()))) {
            EO back = in.readEo();
            assertTrue(back.isType("test.Thing"));
            assertEquals(id, back.getValueUUID("id"));
            assertEquals(Integer.valueOf(42), back.getValueInteger("count"));
            assertEquals(12.5, back.getValueDouble("price"), 0);
            assertTrue(back.getValueBoolean("enabled"));
            assertEquals(Locale.CANADA_FRENCH, back.getValueLocale("locale"));
            assertEquals("Alice", back.getLabelOrValue("owner"));
            assertEquals(id.toString(), back.getValueString("owner"));
            EOLoop parts = back.getValueLoop("parts");
            assertEquals(1, parts.size());
            assertEquals("wheel", parts.get(0).getValueString("name"));
            assertTrue(parts.get(0).isType("test.Part"));

            assertTrue(in.readEo().isType("test.Other"));
            assertNull(in.readEo());
        }
    }

    @Test
    public void yamlDocumentBecomesOneEoPerRootEntry() {
        YamlInput in = new YamlInput(new ByteArrayInputStream(
                "name: Alice\nhome:\n  x: 10\n  world: nether\n".getBytes(StandardCharsets.UTF_8)));

        EO name = in.readEo();
        assertEquals("Alice", name.getValueString("name"));
        // The nested home map becomes a loop with one EO per key in document order: x is entry 0,
        // read back as the Integer 10, and world is entry 1.
        EOLoop home = in.readEo().getValueLoop("home");
        assertEquals(Integer.valueOf(10), home.get(0).getValueInteger("x"));
        assertEquals("nether", home.get(1).getValueString("world"));
        assertNull(in.readEo());
    }

    @Test
    public void editTrackerReportsChangesOnlyAndFollowsLoops() {
        EditEventGenerator tracker = new EditEventGenerator();
        List<String> events = new ArrayList<>();
        EO eo = new EO("test.Thing");
        EO part = new EO("test.Part");
        eo.getValueLoop("parts").add(part);
        // Listeners are added after the tracker is attached; the part listener still fires because
        // tracking reaches EOs already inside the parts loop.
        eo.setEditTracker(tracker);
        tracker.addListener(eo, (obj, key, oldValue, newValue) -> events.add(key + "=" + newValue));
        tracker.addListener(part, (obj, key, oldValue, newValue) -> events.add("part." + key + "=" + newValue));
        tracker.addLoopListener(eo.getValueLoop("parts"), new EOLoopListener() {
            @Override
            public void removed(EOLoop loop, EO removed, int idx) {
                events.add("removed " + idx);
            }

            @Override
            public void added(EOLoop loop, EO added) {
                events.add("added");
            }
        });

        eo.setValue("name", "a");
        // Setting the same value again produces no event, so name=a appears only once.
        eo.setValue("name", "a");
        part.setValue("name", "b");
        eo.getValueLoop("parts").add(new EO());
        // Index 0 is the original part, not the EO just added.
        eo.getValueLoop("parts").remove(0);

        assertEquals(List.of("name=a", "part.name=b", "added", "removed 0"), events);
    }

    @Test
    public void joinPutsEachChildInItsParentsLoop() {
        EOLoop parents = new EOLoop();
        parents.add(new EO().setValue("id", 1));
        parents.add(new EO().setValue("id", 2));
        EOLoop children = new EOLoop();
        children.add(new EO().setValue("parentId", 2).setValue("name", "x"));
        children.add(new EO().setValue("parentId", 3));
        children.add(new EO());

        // The callback names the loop each child goes into. The child with parentId 2 goes to
        // parent 2. The child with parentId 3 matches no parent, and the child without a parentId
        // is skipped; neither raises an error.
        EOUtil.join(parents, children, "id", "parentId", (parent, child) -> "children");

        // Parent 1 got no children, yet getValueLoop still returns an empty loop rather than null.
        assertEquals(0, parents.get(0).getValueLoop("children").size());
        assertEquals("x", parents.get(1).getValueLoop("children").get(0).getValueString("name"));
    }

    @Test
    public void nullRemovesAValueAndNestedEosAreRefused() throws Exception {
        EO eo = new EO().setValue("a", "x");
        // The cast picks the Serializable overload of setValue; null there removes the key
        // entirely.
        eo.setValue("a", (Serializable) null);
        assertFalse(eo.containsKey("a"));

        try {
            // A whole EO is not accepted as a plain value; nesting goes through loops.
            eo.setValue("b", new EO());
            throw new AssertionError("an EO value was accepted");
        } catch (IllegalArgumentException expected) {
        }

        LinkedList<EO> queue = new LinkedList<>(List.of(eo));
        // QueueEOInputStream serves queued EOs in order and returns null once the queue is empty.
        QueueEOInputStream in = new QueueEOInputStream(queue);
        assertEquals(eo, in.readEo());
        assertNull(in.readEo());
    }
}
