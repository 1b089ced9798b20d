/*
 * Stores named attribute values for one typed object, along with per-attribute metadata,
 * validation errors and an optional EditTracker. Writes go through setValue, which rejects nested
 * EOs, hands EOLoop values the same tracker, drops weak metadata on non-string writes and reports
 * changed values to the tracker. Getters read the raw stored value and convert it through Snavig.
 * Metadata keys are stored with a '#' prefix when strong and '_' when weak, and reads prefer the
 * strong entry. recurse follows a slash-separated path through nested loops to collect EOs.
 */
package leigh.eo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import leigh.mecha.lang.NotImplementedException;
import leigh.mecha.log.MechaLogger;
import leigh.mecha.log.MechaLoggerFactory;
import leigh.mecha.math.IntIntervals;
import leigh.mecha.util.Snavig;

import org.apache.commons.lang.StringUtils;

/**
 * Extensible Object.
 */
public class EO implements Serializable, Cloneable {

	private static final MechaLogger logger = MechaLoggerFactory.getLogger(EO.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Weak meta keys carry this prefix; removeWeakMeta deletes every key starting with it, which
	 * setValue does on each non-string write.
	 */
	private static final String WEAK_META_PREFIX = "_";

	/**
	 * When building up meta for an EO, this prefix indicates that the meta data is hard
	 * and should persist.
	 */
	private static final String STRONG_META_PREFIX = "#";

	private static final String META_LABEL_KEY = "label";

	private static final String META_UOM_KEY = "uom";

	/**
	 * Quoted so that String.split treats "/" as a literal separator rather than as a regex.
	 */
	private static String pathPattern = Pattern.quote("/");

	private String typeName;

	/**
	 * Attribute name to value; setValue removes a key instead of storing null and refuses EO
	 * values.
	 */
	@SuppressWarnings("rawtypes")
	private final HashMap<String, Serializable> data = new HashMap<>();

	// custom metadata, set by the user. These values should not interfere with the EO internals.
	// strong items are prefixed with '#', weak items are prefixed with '_'

	private transient EditTracker editTracker;

	/**
	 * attrName -> (metaKey -> meta)
	 */
	@SuppressWarnings("rawtypes")
	private HashMap<String, HashMap<String, Serializable>> meta;

	/**
	 * Validation errors: per attribute, and for the EO as a whole.
	 */
	private final HashMap<String, String> errors = new HashMap<>();
	/**
	 * Whole-object errors in insertion order; duplicates are kept.
	 */
	private final ArrayList<String> globalErrors = new ArrayList<>();

	public EO(String apiType) {
		this.typeName = apiType;
	}

	public EO() {
		// With a null type, isType(null) is true because StringUtils.equals treats two nulls as
		// equal.
		this.typeName = null;
	}

	public EditTracker getEditTracker() {
		return editTracker;
	}

	/**
	 * Pushes the tracker into every EOLoop value, and each loop sets it on its EOs, so a whole
	 * tree shares one tracker. The field is transient, so after deserialisation it is null until
	 * set again.
	 */
	public EO setEditTracker(EditTracker editTracker) {
		this.editTracker = editTracker;

		for (Map.Entry<String, Serializable> val : data.entrySet()) {
			if(val.getValue() instanceof EOLoop) {
				((EOLoop)val.getValue()).setEditTracker(editTracker);
			}
		}

		return this;
	}

	public void setApiType(String type) {
		this.typeName = type;
	}

	/**
	 * With create false this returns null instead of allocating, so reads never add empty maps;
	 * with create true it lazily builds both the outer map and the per-attribute map.
	 */
	@SuppressWarnings("rawtypes")
	private HashMap<String, Serializable> getMetaMap(String key, boolean create) {
		if(meta == null) {
			if(! create) {
				return null;
			} else {
				meta = new HashMap<>();
			}
		}

		HashMap<String, Serializable> attrMeta = meta.get(key);
		if(attrMeta != null) {
			return attrMeta;
		}

		if(create) {
			attrMeta = new HashMap<>();
			meta.put(key, attrMeta);
			return attrMeta;
		}

		return null;
	}

	@SuppressWarnings("rawtypes")
	private HashMap<String, Serializable> getMetaMap(String key) {
		return getMetaMap(key, false);
	}

	/**
	 * Sets a weak or strong meta value, replacing the other kind for the same key.
	 */
	public void setMetaValue(String apiName, String metaKey, Serializable value, boolean isWeak) {
		logger.debug("setMetaValue(): [apiName: {}] [metaKey: {}] [value: {}] [isWeak: {}]", apiName, metaKey, value, isWeak);

		if(meta == null) {
			meta = new HashMap<>();
		}

		HashMap<String, Serializable> attMeta = null;
		attMeta = meta.get(apiName);
		if(attMeta == null) {
			attMeta = new HashMap<>();
			meta.put(apiName, attMeta);
		}

		// Removing the opposite prefix keeps at most one of "#k" and "_k". Example: a weak label
		// "x" stores "_label"; a later strong "y" removes "_label" and stores "#label".
		if(isWeak) {
			attMeta.remove(STRONG_META_PREFIX + metaKey);
			attMeta.put(WEAK_META_PREFIX + metaKey, value);
		} else {
			attMeta.remove(WEAK_META_PREFIX + metaKey);
			attMeta.put(STRONG_META_PREFIX + metaKey, value);
		}
	}

	/**
	 * Returns the live map, or null when no meta has ever been set.
	 */
	public Map<String, HashMap<String, Serializable>> getMeta() {
		return meta;
	}

	public Serializable getMetaValue(String apiName, String metaKey) {
		HashMap<String, Serializable> attMeta = getMetaMap(apiName);
		if(attMeta == null) {
			return null;
		}

		// If both "#k" and "_k" are present, which setAllMeta allows, the strong one is returned.
		Serializable s = attMeta.get(STRONG_META_PREFIX + metaKey);
		if(s != null) {
			return s;
		}

		return attMeta.get(WEAK_META_PREFIX + metaKey);
	}


	public void removeAllMeta(String apiName) {
		if(meta != null) {
			meta.remove(apiName);
		}
	}

	public void setAllMeta(String apiName, Map<String, Serializable> metaValues) {
		HashMap<String, Serializable> attrMeta = getMetaMap(apiName, true);
		// Keys are copied as given, so they must already carry a '#' or '_' prefix; merge passes
		// another EO's raw map here.
		attrMeta.putAll(metaValues);
	}

	/**
	 * Remove the weak metadata of an attribute; strong metadata is kept.
	 */
	public void removeWeakMeta(String apiName) {
		HashMap<String, Serializable> attMeta = getMetaMap(apiName);
		if(attMeta == null) {
			return;
		}

		List<String> toRemove = new ArrayList<>();
		for(String metaKey : attMeta.keySet()) {
			if(metaKey.startsWith(WEAK_META_PREFIX)) {
				toRemove.add(metaKey);
			}
		}
		// Keys are collected first and removed afterwards, since removing while iterating the key
		// set would throw ConcurrentModificationException.
		attMeta.keySet().removeAll(toRemove);
	}

	public boolean containsKey(String key) {
		return data.containsKey(key);
	}

	public boolean isType(String apiName) {
		return StringUtils.equals(typeName, apiName);
	}

	@Override
	public Object clone() {
		throw new NotImplementedException();
	}

	/**
	 * Returns the stored value, converted to the type of obj where possible.
	 */
	public Serializable getMatchingType(String key, Serializable obj) {
		Serializable v = getValue(key);

		if(v == null) {
			return null;
		}

		if(obj == null) {
			return v;
		}

		// The stored value is returned unchanged when obj's class is the stored class or a
		// subclass of it. Example: a stored Instant with a String obj falls through to
		// getValueString.
		if(v.getClass().isAssignableFrom(obj.getClass())) {
			return v;
		}

		if(obj instanceof String) {
			return getValueString(key);
		}

		if(obj instanceof UUID) {
			return getValueUUID(key);
		}

		if(obj instanceof Instant) {
			return getValueInstant(key);
		}

		if(obj instanceof Date) {
			return getValueDate(key);
		}

		// Any other target type, such as an Integer for a stored String, throws.
		throw new IllegalArgumentException("Unable to match types. " + v.getClass() + " -> " + obj.getClass());
	}

	public boolean isMultiDimensional() {
		for (Map.Entry<String, Serializable> entry : data.entrySet()) {
			@SuppressWarnings("rawtypes")
			Object v = entry.getValue();
			if(v instanceof EOLoop) {
				return true;
			}
		}

		return false;
	}

	public void clear() {
		// Errors, global errors, the type and the tracker are kept, and no edit is reported.
		data.clear();
		if(meta != null) {
			meta.clear();
		}
	}

	public String getValueString(String key, String def) {
		String x = getValueString(key);
		// StringUtils.isEmpty is true for both null and "", so either falls back to def.
		if(StringUtils.isEmpty(x)) {
			return def;
		} else {
			return x;
		}
	}

	public String getValueString(String key) {
		return Snavig.convertToString(data.get(key));
	}

	public String getValueStringLowercase(String key) {
		return Snavig.convertToLowercaseString(data.get(key));
	}

	public Pattern getValuePattern(String key) {
		return Snavig.convertToPattern(data.get(key));
	}

	public Serializable get(String key) {
		return getValue(key);
	}

	public List<String> getGlobalErrors() {
		return globalErrors;
	}

	@SuppressWarnings("rawtypes")
	protected HashMap<String, Serializable> getData() {
		return data;
	}

	/**
	 * Drops the attribute's meta together with its value; unlike setValue(key, null), no edit is
	 * reported to the tracker.
	 */
	public Serializable remove(String key) {
		if(meta != null) {
			meta.remove(key);
		}

		return data.remove(key);
	}

	public boolean getValueBoolean(String key) {
		return Snavig.convertToBoolean(data.get(key));
	}

	public Integer getValueInteger(String key) {
		return Snavig.convertToInteger(data.get(key));
	}

	public Double getValueDouble(String key) {
		return Snavig.convertToDouble(data.get(key));
	}

	public Float getValueFloat(String key) {
		return Snavig.convertToFloat(data.get(key));
	}

	public Instant getValueInstant(String key) {
		return Snavig.convertToInstant(data.get(key));
	}

	public BigDecimal getNumber(String key) {
		return Snavig.convertToBigDecimal(data.get(key));
	}

	public Duration getValueDuration(String key) {
		return Snavig.convertToDuration(data.get(key));
	}

	public UUID getValueUUID(String key) {
		return Snavig.convertToUUID(data.get(key));
	}

	public IntIntervals getValueIntIntervals(String key) {
		return Snavig.convertToIntIntervals(data.get(key));
	}

	public Date getValueDate(String key) {
		return Snavig.convertToDate(data.get(key));
	}

	/**
	 * Convenience method that returns the label meta value or the string value of the API key.
	 */
	public String getLabelOrValue(String apiKey) {
		// The label is read with the strong entry preferred over the weak one.
		String label = getMetaValueString(apiKey, META_LABEL_KEY);
		return label != null ? label : getValueString(apiKey);
	}

	/**
	 * Set a soft label.
	 */
	public void setLabel(String apiKey, String label) {
		// The label is stored as weak, so the next non-string setValue on this key discards it.
		setMetaValue(apiKey, META_LABEL_KEY, label, true);
	}

	public EODataType getValueEspType(String key) {
		Object value = data.get(key);
		if(value == null) {
			return null;
		} else if(value instanceof EODataType) {
			return (EODataType)value;
		} else {
			// valueOf matches constant names exactly and throws IllegalArgumentException on no
			// match; for example "String" fails.
			return EODataType.valueOf(String.valueOf(value));
		}
	}

	public void recurse(EOLoop dst, String path) {
		// Example: path "a/b" takes the loop under "a", and for each EO in it adds every EO of its
		// "b" loop to dst. Any segment whose value is not a loop ends that branch silently.
		recurse(dst, path.split(pathPattern), 0);
	}

	@SuppressWarnings("rawtypes")
	private void recurse(EOLoop dst, String[] path, int index) {
		Object value = data.get(path[index]);
		logger.debug("recurse(). [idx: {}] [path: {}] [value: {}]", index, path, value);

		if(!(value instanceof EOLoop)) {
			return;
		}

		int next = index + 1;
		// At the last segment, dst.addAll calls add for each EO, so a tracker on dst is set on
		// each EO and told of each addition.
		if(next == path.length) {
			dst.addAll((EOLoop)value);
			return;
		}

		for(Object eo : (EOLoop)value) {
			((EO)eo).recurse(dst, path, next);
		}
	}

	/**
	 * A missing key gets a new empty loop that is stored, so a read adds the key without reporting
	 * an edit. A value that is not a loop is logged, and then the cast throws ClassCastException.
	 */
	public EOLoop getValueLoop(String key) {
		Serializable debug = data.get(key);
		if(debug != null && !(debug instanceof EOLoop)) {
			logger.warn("found bad value. [key: {}] [data: {}]", key, debug);
		}

		@SuppressWarnings("unchecked")
		EOLoop value = ((EOLoop)data.get(key));
		if(value == null) {
			value = new EOLoop();
			value.setEditTracker(editTracker);

			data.put(key, value);
		}

		return value;
	}

	public EO addAll(EO src) {
		// Each key goes through setValue, so copies are tracked and lose weak meta; src's metadata
		// is not copied.
		for(String key : src.getKeys()) {
			setValue(key, src.getValue(key));
		}
		return this;
	}

	public void addGlobalError(String msg) {
		globalErrors.add(msg);
	}

	public EO putError(String apiName, String text) {
		errors.put(apiName, text);
		return this;
	}

	private void dirty(String key, Serializable oldValue, Serializable newValue, EOListener listener) {
		// Only changes that differ by equals are reported; writing "x" over "x" sends nothing.
		if(editTracker != null && !Objects.equals(oldValue, newValue)) {
			editTracker.dirty(this, key, oldValue, newValue, listener);
		}
	}

	/**
	 * The API Key. I can't call this method `put`, because that has different semantics for a Map.
	 *
	 * @param value could be anything, String, Loop, etc.
	 */
	@SuppressWarnings("unchecked")
	public EO setValue(String apiName, Serializable value, EOListener listener) {
		// Objects nest only through EOLoop values.
		if(value instanceof EO) {
			throw new IllegalArgumentException("EO cannot be set as a value in an EO");
		}

		Serializable oldValue = data.get(apiName);

		// A null value removes the key and leaves the attribute's meta untouched.
		if(value == null) {
			data.remove(apiName);
			dirty(apiName, oldValue, value, listener);
			return this;
		}

		// Strings return early, so weak meta such as a soft label survives string edits.
		if(value instanceof String) {
			data.put(apiName, value);
			dirty(apiName, oldValue, value, listener);
			return this;
		}

		// A loop being stored is given this EO's tracker so that its children are tracked.
		if(value instanceof EOLoop) {
			((EOLoop)value).setEditTracker(editTracker);
		}

		data.put(apiName, value);
		// Only non-string values reach this point, so weak meta is dropped for them.
		removeWeakMeta(apiName);
		dirty(apiName, oldValue, value, listener);

		return this;
	}

	@SuppressWarnings("unchecked")
	public EO setValue(String apiName, Serializable value) {
		return setValue(apiName, value, null);
	}

	/**
	 * The object reference is copied, so Loop's are not deep copied.
	 */
	public EO setAll(EO obj) {
		// Direct puts bypass the tracker and leave all meta untouched.
		for(String key : obj.getKeys()) {
			data.put(key, obj.get(key));
		}
		return this;
	}

	/**
	 * If there's any conflict, obj wins.
	 *
	 * Objects values are references not copied.
	 */
	public EO merge(EO obj) {
		for(String key : obj.getKeys()) {
			// Direct put with no tracking. Meta is combined through setAllMeta, so obj's entries
			// replace the same keys and keep the others.
			data.put(key, obj.get(key));	// value

			HashMap<String, Serializable> metaAttr = obj.getMetaMap(key);
			if(metaAttr != null) {
				setAllMeta(key, metaAttr);
			}
		}

		logger.info("Merge: {} -> {}", obj, this);

		return this;
	}

	@SuppressWarnings("unchecked")
	public boolean setValueIfUnset(String apiName, Serializable value) {
		// Any stored key counts as set, even one holding an empty string.
		if(data.containsKey(apiName)) {
			return false;
		}

		setValue(apiName, value);
		return true;
	}

	public boolean contains(String key) {
		Serializable o = data.get(key);
		return o != null;
	}

	public String getError(String apiName) {
		return errors.get(apiName);
	}

	public Serializable getValue(String apiName) {
		return data.get(apiName);
	}

	public boolean isEmpty(String apiName) {
		// "" counts as empty, but every non-String value, an empty EOLoop included, counts as
		// non-empty.
		Object o = data.get(apiName);
		if(o == null) {
			return true;
		} else if(o instanceof String) {
			return StringUtils.isEmpty((String)o);
		} else {
			return false;
		}
	}

	public Locale getValueLocale(String apiName) {
		return Snavig.convertToLocale(data.get(apiName));
	}

	public Inet4Address getInet4Address(String apiName) {
		return Snavig.convertToInet4Address(data.get(apiName));
	}

	public Inet6Address getInet6Address(String apiName) {
		return Snavig.convertToInet6Address(data.get(apiName));
	}

	public BigDecimal getValueBigDecimal(String apiName) {
		return Snavig.convertToBigDecimal(data.get(apiName));
	}

	@SuppressWarnings("unchecked")
	public Serializable getFloat(String apiName) {
		return Snavig.convertToFloat(data.get(apiName));
	}

	public String getApiType() {
		return typeName;
	}

	@Override
	public String toString() {
		return "EO{" +
				"typeName='" + typeName + '\'' +
				", data=" + data +
				", meta=" + meta +
				'}';
	}

	public Set<String> getKeys() {
		// Live key-set view: removing through it also removes values, but leaves meta alone and
		// reports nothing.
		return data.keySet();
	}

	public int size() {
		return data.size();
	}

	public boolean isValueLoop(String apiName) {
		Serializable s = data.get(apiName);
		if(s != null && s instanceof EOLoop) {
			return true;
		}

		return false;
	}

	/**
	 * The second argument is a meta key such as "label"; a strong value wins over a weak one.
	 */
	public String getMetaValueString(String key, String keyDisplayValue) {
		return Snavig.convertToString(getMetaValue(key, keyDisplayValue));
	}

}
