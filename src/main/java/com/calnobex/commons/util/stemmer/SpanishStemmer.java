/*
 * Stems a word by stripping accents with regex replacements and then cutting one of a few endings,
 * sometimes replacing it with 'z'. Words with fewer than five characters come back unchanged. The
 * endings and patterns come from an 11-entry table decoded once at class load, using the same
 * chunked XOR scheme as the other stemmers, with seven position-based keys. language() returns one
 * table entry.
 */
package com.calnobex.commons.util.stemmer;

public class SpanishStemmer implements Stemmer {


    /**
     * The indexes of this table are hard-coded in stem, stripAccents and language.
     */
    private static final String[] suffixes;

    static {
        String[] result = new String[11];
        int resultPointer = 0;
        // Suffixes are stored XOR-encoded in two data strings; every chunk after the first is preceded by its length.
        String data = "";
        int dataLength = "".length();
        // The first chunk of the first data string is seven characters long, and every later chunk
        // is preceded by its own length.
        int codeLimit = 7;
        int codePosition = -1;
        boolean lastBlock = false;

        while (true) {
            codePosition++;
            String chunk = data.substring(codePosition, codePosition + codeLimit);
            char[] encodedChars = chunk.toCharArray();
            int encodedCharsPos = 0;
            do {
                int key;
                switch (encodedCharsPos % 7) {
                    case 0:
                        key = 65;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 119;
                        break;
                    case 4:
                        key = 87;
                        break;
                    case 5:
                        key = 5;
                        break;
                    default:
                        key = 78;
                        break;
                }
                encodedChars[encodedCharsPos] ^= key;
                encodedCharsPos++;
            } while (encodedCharsPos < encodedChars.length);
            result[resultPointer++] = new String(encodedChars).intern();
            codePosition += codeLimit;
            if (codePosition < dataLength) {
                codeLimit = data.charAt(codePosition);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            // The second data string starts with an unprefixed chunk of three characters.
            codeLimit = 3;
            codePosition = -1;
            lastBlock = true;
        }
        suffixes = result;
    }


    @Override
    public String stem(String word) {
        // This index is taken before accent stripping, and all the substring cuts below are based
        // on it.
        int lastIndex = word.length() - 1;

        // This requires a length of at least five. For example, a 5-letter word has lastIndex 4
        // and passes.
        if (lastIndex > 3) {
            word = stripAccents(word);
            if (word.endsWith(suffixes[3])) {
                // substring(0, lastIndex - 1) keeps length minus two characters. For example,
                // length 8 gives lastIndex 7 and keeps 6.
                return word.substring(0, lastIndex - 1);
            }
            if (word.endsWith(suffixes[9])) {
                // This drops the last three characters and appends 'z'. For example, a 7-character
                // word keeps 4 characters and then adds 'z'.
                return word.substring(0, lastIndex - 2) + 'z';
            }
            if (word.endsWith(suffixes[4]) || word.endsWith(suffixes[6]) || word.endsWith(suffixes[8])) {
                return word.substring(0, lastIndex - 1);
            }
            if (word.endsWith("") || word.endsWith("") || word.endsWith("")) {
                return word.substring(0, lastIndex - 1);
            }
        }
        return word;

    }

    @Override
    public String language() {
        return suffixes[5];
    }

    private String stripAccents(String word) {
        // replaceAll treats each table entry as a regular expression and deletes every match. The
        // five replacements run in this order.
        return word.replaceAll(suffixes[0], "").replaceAll(suffixes[7], "").replaceAll(suffixes[1], "").replaceAll(suffixes[2], "").replaceAll(suffixes[10], "");
    }
}
