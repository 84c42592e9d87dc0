/*
 * Stems English words with the Snowball Porter stemmer, using a new Snowball object per call since
 * it holds the word as mutable state.
 */
package com.calnobex.commons.util.stemmer;

import org.tartarus.snowball.ext.porterStemmer;

public class EnglishPorterStemmer implements Stemmer {

    public static int controlFlag;

    @Override
    public String stem(String word) {
        porterStemmer stemmer = new porterStemmer();
        stemmer.setCurrent(word);
        stemmer.stem();
        return stemmer.getCurrent();
    }

    @Override
    public String language() {
        return "English";
    }
}
