/*
 * Checks two known stems for each language's Snowball-backed stemmer, using lowercase input
 * throughout.
 */
package com.calnobex.commons.util.stemmer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StemmersTest {

    @Test
    void eachStemmerGivesTheKnownStemsOfItsLanguage() {
        Stemmer german = new GermanStemmer();
        // The umlaut in "häuser" is folded away, so the stem is "haus".
        assertEquals("haus", german.stem("häuser"));
        assertEquals("katz", german.stem("katzen"));
        Stemmer french = new FrenchStemmer();
        assertEquals("maison", french.stem("maisons"));
        // The French stemmer removes the adverb ending, leaving "continuel".
        assertEquals("continuel", french.stem("continuellement"));
        Stemmer english = new EnglishPorterStemmer();
        assertEquals("run", english.stem("running"));
        assertEquals("connect", english.stem("connections"));
    }
}
