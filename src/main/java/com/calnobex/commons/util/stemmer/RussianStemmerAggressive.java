/*
 * Reduces a word to a stem by cutting endings off its tail in three passes on one shared
 * StringBuffer: an inflection pass, a verb-ending pass, then a final single-letter trim. Each
 * later pass sees whatever the earlier one left. The endings come from a static table of 86
 * strings that is decoded once when the class loads, and every check compares the word's tail with
 * a fixed index of that table. Within a pass, longer endings are tried first, and the length guard
 * on each tier ensures that at least three characters always remain after a cut. language()
 * returns one table entry as the language name.
 */
package com.calnobex.commons.util.stemmer;

import com.calnobex.commons.util.StringUtil;

public class RussianStemmerAggressive implements Stemmer {

    /**
     * Decoded ending table, filled once by the static initializer. The index of each entry is
     * hard-coded in the checks below, so reordering the encoded data changes which ending each
     * check matches.
     */
    private static final String[] suffixes;

    static {
        // The size must equal the total number of chunks across both data strings. One extra chunk
        // would throw ArrayIndexOutOfBoundsException during class loading, and a missing chunk
        // would leave a null entry that no tail can ever equal.
        String[] result = new String[86];
        int resultPointer = 0;
        // Suffixes are stored XOR-encoded in two data strings; every chunk after the first is preceded by its length.
        String data = "";
        // The length is cached so that the loop can tell when the current data string is used up.
        int dataLength = "".length();
        // The first chunk has no length character in front of it, so its length is given here.
        // Every later chunk takes its length from the character just before it.
        int codeLimit = 3;
        // The position starts at -1 because the loop increments it before reading. For example,
        // the first pass reads characters 0 to 2 and leaves the position at 3, where the length of
        // the next chunk sits. The next pass then steps to 4 and reads the chunk from there.
        int codePosition = -1;
        boolean lastBlock = false;

        while (true) {
            codePosition++;
            // The substring throws if a length character points past the end of the data, so the
            // encoded lengths must match the data exactly.
            String chunk = data.substring(codePosition, codePosition + codeLimit);
            char[] encodedChars = chunk.toCharArray();
            int encodedCharsPos = 0;
            // A do-while touches index 0 before testing the length, so every chunk must hold at
            // least one character or this throws.
            do {
                int key;
                // The key depends only on the character's position within its chunk, mod 7, and
                // restarts at 0 for every chunk. Because XOR with the same key reverses itself,
                // these seven values both encode and decode.
                switch (encodedCharsPos % 7) {
                    case 0:
                        key = 82;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 110;
                        break;
                    case 3:
                        key = 90;
                        break;
                    case 4:
                        key = 22;
                        break;
                    case 5:
                        key = 77;
                        break;
                    default:
                        key = 63;
                        break;
                }
                encodedChars[encodedCharsPos] ^= key;
                encodedCharsPos++;
            } while (encodedCharsPos < encodedChars.length);
            // Interning makes equal decoded strings share one instance. Matching below still uses
            // equals, so it does not depend on this.
            result[resultPointer++] = new String(encodedChars).intern();
            codePosition += codeLimit;
            // If data remains, the character at the current position is read as a number and
            // becomes the length of the next chunk.
            if (codePosition < dataLength) {
                codeLimit = data.charAt(codePosition);
                continue;
            }
            // The second data string has now been used up, so decoding ends.
            if (lastBlock) {
                break;
            }
            // This switches to the second data string. It starts with its own unprefixed chunk of
            // length 2, and the position resets so that its first read begins at 0.
            data = "";
            dataLength = "".length();
            codeLimit = 2;
            codePosition = -1;
            lastBlock = true;
        }
        // The final field is assigned exactly once, after both strings have been decoded.
        suffixes = result;
    }

    @Override
    public String stem(String word) {
        int controlFlag = EnglishPorterStemmer.controlFlag;
        // A new buffer is built from the word, so the caller's string is never changed. A null
        // word makes this constructor throw NullPointerException.
        StringBuffer stemmed = new StringBuffer(word);

        // The inflection pass runs first, and the verb pass then works on what it left. For
        // example, a 9-character word whose last four letters match entry 48 drops to 5
        // characters. The verb pass then sees length 5, so only its 2-character and 1-character
        // tiers can still apply.
        removeInflectionSuffix(stemmed);
        removeVerbEnding(stemmed);
        if (controlFlag != 0) {
            StringUtil.controlToggle = !StringUtil.controlToggle;

        }
        // The single-letter trim runs last, on the result of both earlier passes.
        removeTrailingLetter(stemmed);
        return stemmed.toString();
    }

    @Override
    public String language() {
        // The language name is the decoded table entry at index 62.
        return suffixes[62];
    }

    /**
     * Cuts at most one trailing character, and only from a word longer than three characters, so
     * at least three always remain.
     */
    private void removeTrailingLetter(StringBuffer stemmed) {
        int stemmedLength = stemmed.length();
        if (stemmedLength > 3) {
            if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[64])) {
                // When the last two characters equal entry 64, only the final character is
                // deleted, and the first of the pair is kept.
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            }
        }
    }

    /**
     * Removes at most one ending. Tiers run from 4-character endings down to 1-character endings,
     * and each match returns at once. stemmedLength is read only once; that works because a
     * successful cut always ends the method.
     */
    private void removeInflectionSuffix(StringBuffer stemmed) {
        int stemmedLength = stemmed.length();
        // A word longer than six characters keeps at least three after a 4-character cut. The
        // guard also keeps the substring start index from going negative.
        if (stemmedLength > 6) {
            if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[48])) {

                // Within a tier, the first matching entry wins. Reordering the checks can change
                // the result when more than one entry matches the same tail.
                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[11])) {

                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            }
        }
        // This tier is reached only if no 4-character ending matched. A word longer than five
        // keeps at least three after losing three characters.
        if (stemmedLength > 5) {
            if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[82])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[57])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[53])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[81])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[35])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[49])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[59])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[75])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[76])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[15])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[42])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[9])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[78])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[60])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[47])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            }
        }
        // A word longer than four keeps at least three after a 2-character cut. This tier is
        // reached only when no longer ending matched.
        if (stemmedLength > 4) {
            if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[7])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[84])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[20])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[40])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[23])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[71])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[24])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[32])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[72])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[66])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[36])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[63])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[5])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[85])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[68])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[18])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[65])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[3])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[74])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[50])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[31])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[58])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[43])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[77])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[55])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[1])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[61])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[56])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[67])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[19])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            }
        }
        // The last tier removes a single character. No return is needed because nothing follows it
        // in the method.
        if (stemmedLength > 3) {
            if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            }
        }
    }

    /**
     * Works like the inflection pass, with an extra 5-character tier at the top. The passes run
     * from 5 characters down to 1, each match ends the method, and each tier's guard leaves at
     * least three characters.
     */
    private void removeVerbEnding(StringBuffer stemmed) {
        int stemmedLength = stemmed.length();
        // A word longer than seven keeps at least three after a 5-character cut. For example, an
        // 8-character word matching entry 73 keeps 3 characters.
        if (stemmedLength > 7) {
            if (stemmed.substring(stemmedLength - 5, stemmedLength).equals(suffixes[73])) {

                stemmed.delete(stemmedLength - 5, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 5, stemmedLength).equals(suffixes[33])) {

                stemmed.delete(stemmedLength - 5, stemmedLength);
                return;
            }
        }
        // This tier is reached only when neither 5-character ending matched. Its guard and length
        // match the 4-character tier of the inflection pass.
        if (stemmedLength > 6) {
            if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[21])) {

                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[2])) {

                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[16])) {

                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[70])) {

                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[22])) {

                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 4, stemmedLength).equals(suffixes[34])) {

                stemmed.delete(stemmedLength - 4, stemmedLength);
                return;
            }
        }
        // This tier holds the 3-character verb endings, checked in this order. The first match
        // wins and ends the method.
        if (stemmedLength > 5) {
            if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[29])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[17])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[30])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[27])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[45])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[8])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[0])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[41])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[37])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[13])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[38])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[79])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[28])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[14])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 3, stemmedLength).equals(suffixes[6])) {

                stemmed.delete(stemmedLength - 3, stemmedLength);
                return;
            }
        }
        // This tier holds the 2-character verb endings. The length is still the one read on entry,
        // which is valid because every earlier cut has returned.
        if (stemmedLength > 4) {
            if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[44])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[51])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[4])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[80])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[26])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[39])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[69])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[10])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[83])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[52])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[12])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[46])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[54])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            } else if (stemmed.substring(stemmedLength - 2, stemmedLength).equals(suffixes[25])) {

                stemmed.delete(stemmedLength - 2, stemmedLength);
                return;
            }
        }
        // The final 1-character tier. The second branch returns explicitly, while the first simply
        // falls through to the end of the method.
        if (stemmedLength > 3) {
            if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
            } else if (stemmed.substring(stemmedLength - 1, stemmedLength).equals("")) {
                stemmed.delete(stemmedLength - 1, stemmedLength);
                return;
            }
        }
    }
}
