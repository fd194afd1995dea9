// Stand-in for Catnip's Lang: the entry to its text builder.
package net.createmod.catnip.lang;

public class Lang {
    public static LangBuilder builder(String namespace) {
        return new LangBuilder(namespace);
    }
}
