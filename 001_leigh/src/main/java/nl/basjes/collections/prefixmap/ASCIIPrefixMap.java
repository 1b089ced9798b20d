package nl.basjes.collections.prefixmap;

public class ASCIIPrefixMap<V> extends StringPrefixMap<V> {

    public ASCIIPrefixMap(boolean caseSensitive) {
        super(caseSensitive);
    }

    @Override
    PrefixTrie<V> createTrie(boolean caseSensitive) {
        return new ASCIIPrefixTrie<>(caseSensitive);
    }
}
