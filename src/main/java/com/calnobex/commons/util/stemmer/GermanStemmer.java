/*
 * Stems German words with the Snowball German stemmer, using a new stemmer object per call since
 * it holds the current word.
 */
package com.calnobex.commons.util.stemmer;

import org.tartarus.snowball.ext.germanStemmer;

public class GermanStemmer implements Stemmer {

    @Override
    public String stem(String word) {
        germanStemmer stemmer = new germanStemmer();
        stemmer.setCurrent(word);
        stemmer.stem();
        return stemmer.getCurrent();
    }

    @Override
    public String language() {
        return "German";
    }
}
