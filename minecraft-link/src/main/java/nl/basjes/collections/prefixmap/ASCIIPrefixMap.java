/*
 * A string prefix map that stores its entries in an ASCIIPrefixTrie, picked by overriding the
 * createTrie factory with the same case flag.
 */
package nl.basjes.collections.prefixmap;

import java.io.Serializable;

public class ASCIIPrefixMap<V extends Serializable> extends StringPrefixMap<V> {

    public ASCIIPrefixMap(boolean caseSensitive) {
        super(caseSensitive);
    }

    @Override
    PrefixTrie<V> createTrie(boolean caseSensitive) {
        return new ASCIIPrefixTrie<>(caseSensitive);
    }
}
