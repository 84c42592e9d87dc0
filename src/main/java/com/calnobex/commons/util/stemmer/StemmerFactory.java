package com.calnobex.commons.util.stemmer;

/**
 * Supplies a Stemmer for the given lang argument; implementations may throw any exception.
 */
public interface StemmerFactory {

    Stemmer getStemmer(String lang) throws Exception;
}
