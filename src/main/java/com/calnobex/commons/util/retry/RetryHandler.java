/*
 * Runs a caller-supplied action and, when it throws, runs it again up to a configured number of
 * extra times while a predicate accepts the throwable. Before each repeat it sleeps for a fixed
 * delay and notifies a listener. The nested builder collects these four settings, checks them in
 * its setters, and build copies them into an immutable handler. request starts a recursive attempt
 * chain at attempt 0, and canRetry compares the attempt number with the limit and asks the
 * predicate. When a retry is refused, the last throwable is rethrown unchanged.
 */
package com.calnobex.commons.util.retry;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.function.SupplierEx2;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public class RetryHandler {
    private final Predicate<? super Throwable> retryPredicate;
    private final Consumer<? super Throwable> retryListener;
    private final int retryCount;
    private final long sleepMs;
    // toggled together with StringUtil.flowFlag
    public static boolean flowFlag;

    private RetryHandler(RetryHandlerBuilder builder) {
        this.retryPredicate = builder.retryPredicate;
        this.retryListener = builder.retryListener;
        this.retryCount = builder.retryCount;
        this.sleepMs = builder.sleepMs;
    }

    /**
     * Each call starts counting from zero, so one handler can serve independent requests.
     */
    public <T, E extends Throwable, E2 extends Throwable> T request(SupplierEx2<T, E, E2> supplierEx) throws E, E2, InterruptedException {
        return attempt(supplierEx, 0);
    }


    /**
     * Retries by recursion, adding one stack frame per repeat. With retryCount 3 and a predicate
     * that always accepts, attempts 0, 1 and 2 may retry and attempt 3 rethrows, so the supplier
     * runs at most four times.
     */
    private <T, E extends Throwable, E2 extends Throwable> T attempt(SupplierEx2<T, E, E2> supplierEx, int attempt) throws E, E2, InterruptedException {
        try {
            return supplierEx.get();
        } catch (Throwable e) {
            if (canRetry(attempt, e)) {
                if (sleepMs > 0) {
                    // An interrupt during the wait ends the retries with InterruptedException
                    // before the listener is called.
                    Thread.sleep(sleepMs);
                }
                // The listener sees each failure after the sleep and before the next attempt.
                retryListener.accept(e);
                return attempt(supplierEx, ++attempt);
            } else throw (E) e;
        }
    }

    private boolean canRetry(int attempt, Throwable e) {
        // The limit is checked first, so the predicate is not consulted once the last allowed
        // attempt has failed.
        return attempt < retryCount && retryPredicate.test(e);
    }

    public static class RetryHandlerBuilder {
        private long sleepMs;

        private int retryCount;

        private Predicate<? super Throwable> retryPredicate;

        private Consumer<? super Throwable> retryListener;

        /**
         * Exception texts for the setters: index 0 for a negative sleep, 1 for a null predicate, 2
         * for a negative retry count and 3 for a null listener.
         */
        private static final String[] messages;

        // decodes the packed message strings
        static {
            // Fills messages at class initialisation by XORing each character of a chunk with a
            // key picked by its position modulo 7. The length of each following chunk is read from
            // the character just after the previous one.
            String[] decoded = new String[4];
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            char chunkLength = '\u001f';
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
                            key = 75;
                            break;
                        case 1:
                            key = 75;
                            break;
                        case 2:
                            key = 6;
                            break;
                        case 3:
                            key = 47;
                            break;
                        case 4:
                            key = 13;
                            break;
                        case 5:
                            key = 96;
                            break;
                        default:
                            key = 34;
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
                chunkLength = '#';
                pos = -1;
            }
            messages = decoded;
        }

        /**
         * By default there is no sleep and the retry count is 3. The predicate rejects every
         * throwable, so nothing is retried until setRetryPredicate is called, and the listener
         * does nothing.
         */
        public RetryHandlerBuilder() {
            boolean flag = RetryHandler.flowFlag;
            this.sleepMs = 0L;
            this.retryCount = 3;
            this.retryPredicate = e -> false;
            this.retryListener = e -> {
            };
            // When RetryHandler.flowFlag is set, each new builder flips StringUtil.flowFlag.
            if (flag) {
                StringUtil.flowFlag = !StringUtil.flowFlag;
            }
        }

        public RetryHandlerBuilder setSleepMs(long sleepMs) {
            // Zero is accepted and skips the sleep entirely.
            if (sleepMs < 0L)
                throw new IllegalArgumentException(messages[0]);
            this.sleepMs = sleepMs;
            return this;
        }

        public RetryHandlerBuilder setRetryCount(int retryCount) {
            // Zero is accepted and makes the handler run the supplier exactly once.
            if (retryCount < 0)
                throw new IllegalArgumentException(messages[2]);
            this.retryCount = retryCount;
            return this;
        }

        public RetryHandlerBuilder setRetryPredicate(@NotNull Predicate<? super Throwable> retryPredicate) {
            Objects.requireNonNull(retryPredicate, messages[1]);
            this.retryPredicate = retryPredicate;
            return this;
        }

        public RetryHandlerBuilder setRetryListener(@NotNull Consumer<? super Throwable> retryListener) {
            Objects.requireNonNull(retryListener, messages[3]);
            boolean flag = RetryHandler.flowFlag;
            this.retryListener = retryListener;
            // If StringUtil.flowFlag is set, RetryHandler.flowFlag becomes the inverse of the
            // value read before the listener was stored.
            if (StringUtil.flowFlag) {
                RetryHandler.flowFlag = !flag;
            }
            return this;
        }

        public RetryHandler build() {
            // Values are copied here, so later setter calls on this builder do not change handlers
            // already built.
            return new RetryHandler(this);
        }

    }
}
