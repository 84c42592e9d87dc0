/*
 * Demonstrates the library's utilities in sequence on the command-line words. It stems each word
 * in three languages, then sums the word lengths. It compares two versions and runs a call that
 * always fails under a custom failure handler. Last, it reports clipboard and macOS application
 * state.
 */
import com.calnobex.commons.util.Aggregator;
import com.calnobex.commons.util.ApplicationVersion;
import com.calnobex.commons.util.ClipboardUtil;
import com.calnobex.commons.util.errorproof.ErrorProofUtil;
import com.calnobex.commons.util.errorproof.UnexpectedExceptionHandlerFactory;
import com.calnobex.commons.util.os.osx.application.OsxApplication;
import com.calnobex.commons.util.os.osx.application.OsxApplicationProvider;
import com.calnobex.commons.util.stemmer.EnglishPorterStemmer;
import com.calnobex.commons.util.stemmer.FrenchStemmer;
import com.calnobex.commons.util.stemmer.GermanStemmer;
import com.calnobex.commons.util.stemmer.Stemmer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Runs each job of the library once on the words given on the command line.
public class Example {
    public static void main(String[] args) {
        for (Stemmer stemmer : new Stemmer[] {new GermanStemmer(), new FrenchStemmer(), new EnglishPorterStemmer()}) {
            List<String> stems = new ArrayList<>();
            for (String word : args) {
                // Words are lowercased first, matching the lowercase input StemmersTest uses for
                // every stemmer.
                stems.add(stemmer.stem(word.toLowerCase()));
            }
            System.out.println(stemmer.language() + " stems: " + stems);
        }

        List<Long> lengths = new ArrayList<>();
        for (String word : args) {
            // The cast makes each item a Long, which is the type Aggregator.sumLong works on.
            lengths.add((long) word.length());
        }
        // With no arguments the list is empty and reduce returns the start value, so this prints
        // 0.
        System.out.println("Total length: " + Aggregator.reduce(lengths, 0L, Aggregator.sumLong()));

        ApplicationVersion older = new ApplicationVersion(1, 2);
        ApplicationVersion newer = new ApplicationVersion(1, 2, 3);
        // A version without a build compares like build 0, so 1.2 against 1.2.3 prints true.
        System.out.println(older + " < " + newer + ": " + (older.compareTo(newer) < 0));

        // The handler must be installed before the failing call, because that call reports its
        // throwable here rather than throwing it.
        UnexpectedExceptionHandlerFactory.setUnexpectedExceptionHandler(t -> System.out.println("Reported failure: " + t));
        // Index args.length is one past the end, so get always throws IndexOutOfBoundsException,
        // even for empty args.
        Object result = ErrorProofUtil.executeAsErrorProofThreadAndReturn(() -> Arrays.asList(args).get(args.length));
        System.out.println("Failing action returned: " + result);

        System.out.println("Clipboard empty: " + ClipboardUtil.isClipboardEmpty());
        // Off macOS the provider returns OsxApplication.EMPTY, so this prints true there.
        System.out.println("macOS application is EMPTY: " + (OsxApplicationProvider.getApplication() == OsxApplication.EMPTY));
    }
}
