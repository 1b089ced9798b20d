/*
 * Checks the reflection helpers in leigh.mecha.lang on a Person fixture, together with Instancer,
 * EventRouter, a SortPolicy built from MultiComparator, and the counting collections. Introspector
 * reaches properties through getters and setters, public fields, boolean is-methods and dotted
 * paths into maps. The other tests trace small inputs to a fixed expected result.
 */
package leigh.mecha.lang;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import leigh.mecha.sort.FieldSort;
import leigh.mecha.sort.SortCardinality;
import leigh.mecha.sort.SortPolicy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class LangTest {

    /**
     * Each member gives Introspector a different route: nick is a public field with no accessors,
     * name and age go through getters and setters, adult exists only as isAdult, and extra is a
     * map reached with dotted paths.
     */
    public static class Person {
        public String nick;
        private String name;
        private int age;
        private final Map<String, Object> extra = new HashMap<>();

        public Person() {
        }

        /**
         * Writes "made <name>" into the builder, so the Instancer test can tell this constructor
         * was chosen.
         */
        public Person(String name, StringBuilder log) {
            this.name = name;
            log.append("made ").append(name);
        }

        public Person(String name, int age) {
            this.name = name;
            this.age = age;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public boolean isAdult() {
            return true;
        }

        public Map<String, Object> getExtra() {
            return extra;
        }
    }

    @Test
    public void introspectorUsesGettersSettersFieldsAndMaps() {
        Person p = new Person();
        Introspector.setValueInObject(p, "name", "Alice");
        Introspector.setValueInObject(p, "nick", "Al");
        // The part after the dot is a key in the map returned by getExtra, so 3 lands in extra
        // under "level".
        Introspector.setValueInObject(p, "extra.level", 3);
        Introspector.setValueInObject(p, "age", 42);

        assertEquals("Alice", p.getName());
        assertEquals(42, p.getAge());
        assertEquals("Al", Introspector.getValueInObject(p, "nick"));
        assertEquals(true, Introspector.getValueInObject(p, "adult"));
        assertEquals(3, Introspector.getValueInObject(p, "extra.level"));
        // getProperties maps each property name to a type; extra is reported as Map, matching
        // getExtra's return type.
        assertEquals(Map.class, Introspector.getProperties(p).get("extra"));
        assertSame(p, Introspector.findByParameter(List.of(new Person(), p), "name", "Alice"));
    }

    @Test
    public void instancerReplacesPointersWithTheirObjects() throws Exception {
        Instancer instancer = new Instancer();
        Pointer logRef = new Pointer();
        StringBuilder log = new StringBuilder();
        // Registers log under logRef; loadClass passes the builder in place of the Pointer, and
        // that is what selects the (String, StringBuilder) constructor.
        instancer.addObjectReference(logRef, log);

        Person p = (Person) instancer.loadClass(Person.class.getName(), "Bob", logRef);

        assertEquals("Bob", p.getName());
        assertEquals("made Bob", log.toString());
        // An int argument picks the (String, int) constructor instead, which sets age to 30.
        assertEquals(30, ((Person) instancer.loadClass(Person.class.getName(), "Carol", 30)).getAge());
    }

    @Test
    public void eventRouterDeliversByKeyAndNullKeyGetsAll() {
        EventRouter<String> router = new EventRouter<>();
        List<String> seen = new ArrayList<>();
        Event evt = new Event() {
        };
        router.addHandler("a", e -> seen.add("a"));
        // A null key receives every event: sending "a" reaches the "a" handler and then this one,
        // and sending "b" reaches only this one, giving a, all, all.
        router.addHandler(null, e -> seen.add("all"));

        router.send("a", evt);
        router.send("b", evt);

        assertEquals(List.of("a", "all", "all"), seen);
    }

    @Test
    public void sortPolicyComparesFieldByFieldInOrder() {
        SortPolicy<Person> policy = new SortPolicy<>(Locale.ROOT) {
            @Override
            public Comparator<Person> buildComparator() {
                MultiComparator<Person> c = new MultiComparator<>();
                // One comparator per field, in the order the fields were added, reversed for
                // DESCENDING; the String cast limits this to String properties.
                for (FieldSort f : getFields()) {
                    Comparator<Person> byField = Comparator.comparing(p -> (String) Introspector.getValueInObject(p, f.getKey()));
                    c.add(f.getCardinality() == SortCardinality.DESCENDING ? byField.reversed() : byField);
                }
                return c;
            }
        };
        policy.addField(new FieldSort("name", SortCardinality.ASCENDING));
        policy.addField(new FieldSort("nick", SortCardinality.DESCENDING));
        Person a = new Person();
        a.setName("a");
        a.nick = "1";
        Person b = new Person();
        b.setName("a");
        b.nick = "2";
        Person c = new Person();
        c.setName("b");
        c.nick = "3";

        List<Person> people = new ArrayList<>(List.of(c, a, b));
        people.sort(policy.buildComparator());

        // c sorts last on name "b"; a and b tie on name "a", and descending nick puts b ("2")
        // ahead of a ("1").
        assertEquals(List.of(b, a, c), people);
    }

    @Test
    public void countersTallyAndSortByCount() {
        Counter<String> counter = new Counter<>();
        counter.count(List.of("x", "y", "y"));
        // The keys of getCounts run from the highest count to the lowest: y appears twice and x
        // once.
        assertEquals(List.of("y", "x"), new ArrayList<>(counter.getCounts().keySet()));

        CountingList<String> list = new CountingList<>();
        list.increment("x", 2);
        list.increment("x", 3);
        // Increments for the same key add up: 2 + 3 = 5.
        assertEquals(5, list.total());
    }
}
