package com.calnobex.commons.util.stemmer;

import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfile;
import com.optimaize.langdetect.profiles.LanguageProfileReader;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class DetectorStemmerFactory implements StemmerFactory {
    private static final String[] labels;
    private static final DetectorStemmerFactory INSTANCE;

    // decodes the packed label strings
    static {
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0002';
        int pos = -1;
        boolean lastPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 41;
                        break;
                    case 1:
                        key = 116;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 103;
                        break;
                    case 4:
                        key = 71;
                        break;
                    case 5:
                        key = 73;
                        break;
                    default:
                        key = 56;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u0002';
            pos = -1;
        }
        labels = decoded;
        INSTANCE = new DetectorStemmerFactory();
    }

    public static DetectorStemmerFactory getInstance() {
        return INSTANCE;
    }


    private DetectorStemmerFactory() {
    }

    private final Object lock = new Object();
    private volatile LanguageDetector detector;

    @Override
    public Stemmer getStemmer(String text) throws Exception {
        String detectedLang = detectLanguage(text);
        int stemmerIndex = -1;
        switch (detectedLang.hashCode()) {
            case 3201:
                if (detectedLang.equals(labels[9])) {
                    stemmerIndex = 0;
                }
                break;
            case 3276:
                if (detectedLang.equals(labels[6])) {
                    stemmerIndex = 1;
                }
                break;
            case 3246:
                if (detectedLang.equals(labels[11])) {
                    stemmerIndex = 2;
                }
                break;
            case 3651:
                if (detectedLang.equals(labels[8])) {
                    stemmerIndex = 3;
                }
                break;
            case 3241:
                if (detectedLang.equals(labels[2])) {
                    stemmerIndex = 4;
                }
                break;
            default:
                break;
        }
        switch (stemmerIndex) {
            case 0:
                return new GermanStemmer();
            case 1:
                return new FrenchStemmer();
            case 2:
                return new SpanishStemmer();
            case 3:
                return new RussianStemmerAggressive();
            case 4:
                return new EnglishPorterStemmer();
            default:
                return Stemmer.EMPTY;
        }
    }

    private String detectLanguage(String text) throws IOException {
        LanguageDetector detector = getDetector();
        try {
            return detector.detect(text).transform(LdLocale::getLanguage).or(labels[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return labels[4];
        }
    }

    private LanguageDetector getDetector() throws IOException {
        if (detector == null) {
            synchronized (lock) {
                if (detector == null) {
                    List<LanguageProfile> languageProfiles = new LanguageProfileReader().read(Arrays.asList(
                            labels[3],
                            labels[5],
                            labels[0],
                            labels[7],
                            labels[10]));
                    detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                            .withProfiles(languageProfiles)
                            .minimalConfidence(0.7)
                            .build();
                }
            }
        }
        return detector;
    }
}
