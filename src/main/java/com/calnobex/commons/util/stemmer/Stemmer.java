/*
 * Defines a stemmer as a mapping from a word to its stem, plus a language name. EMPTY is a
 * pass-through stemmer: stem returns its argument as is. Its language name is decoded once, when
 * the instance is built, using a seven-key XOR keyed on character position.
 */
package com.calnobex.commons.util.stemmer;

public interface Stemmer {

    String stem(String word);

    String language();

    /**
     * A shared constant for when no real stemming is wanted. stem returns the very same string
     * reference it was given.
     */
    public static Stemmer EMPTY = new Stemmer() {

        private final String languageName;
        {
            // The language name is stored XOR-encoded.
            char[] encryptedChars = "".toCharArray();
            int i = 0;
            // The do-while touches index 0 first, so the encoded name must be non-empty.
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 64;
                        break;
                    case 1:
                        key = 50;
                        break;
                    case 2:
                        key = 73;
                        break;
                    case 3:
                        key = 38;
                        break;
                    case 4:
                        key = 89;
                        break;
                    case 5:
                        key = 124;
                        break;
                    default:
                        key = 120;
                        break;
                }
                encryptedChars[i] ^= key;
                i++;
            } while (i < encryptedChars.length);

            languageName = new String(encryptedChars).intern();
        }

        @Override
        public String stem(String word) {
            return word;
        }

        @Override
        public String language() {
            return languageName;
        }
    };
}
