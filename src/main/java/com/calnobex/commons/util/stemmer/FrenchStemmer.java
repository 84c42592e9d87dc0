/*
 * Stems French words with the Snowball French stemmer, using a new stemmer object per call since
 * it holds the current word.
 */
package com.calnobex.commons.util.stemmer;

import org.tartarus.snowball.ext.frenchStemmer;

public class FrenchStemmer implements Stemmer {

    @Override
    public String stem(String word) {
        frenchStemmer stemmer = new frenchStemmer();
        stemmer.setCurrent(word);
        stemmer.stem();
        return stemmer.getCurrent();
    }

    @Override
    public String language() {
        return "French";
    }
}
