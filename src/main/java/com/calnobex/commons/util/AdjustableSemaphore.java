/*
 * Wraps a semaphore whose permits start at zero and can be raised or lowered at runtime. Nothing
 * can be acquired until setMaxPermits is first called with a value of at least one. acquire and
 * release pass straight through to the inner semaphore.
 */
package com.calnobex.commons.util;

import java.util.concurrent.Semaphore;

public class AdjustableSemaphore {
	private final ReducibleSemaphore semaphore;
	private final static String ERROR_PREFIX =
			"";

	private int maxPermits = 0;

	public AdjustableSemaphore() {
		this(false);
	}

	public AdjustableSemaphore(boolean fair) {
		semaphore = new ReducibleSemaphore(fair);
	}

	
	public synchronized void setMaxPermits(int newMaxPermits) {
        if (newMaxPermits < 1) {
            throw new IllegalArgumentException(ERROR_PREFIX + newMaxPermits);
        }
        if (newMaxPermits == maxPermits) {
            return;
        }
        // The difference from the last maximum is applied. For example, going from 3 to 5 releases
        // two permits. Going from 5 to 2 removes three permits, which can leave the available
        // count negative until holders release.
        int delta = newMaxPermits - maxPermits;
        if (delta > 0) {
            semaphore.release(delta);
        } else {
            semaphore.reducePermits(-delta);
        }
        maxPermits = newMaxPermits;
    }

	
	public void release() {
		semaphore.release();
	}

	
	public void acquire() throws InterruptedException {
		semaphore.acquire();
	}

    
	private static final class ReducibleSemaphore extends Semaphore {
		private static final long serialVersionUID = 1L;
		
		ReducibleSemaphore(boolean fair) {
			super(0, fair);
		}
		
		// Overridden so the enclosing class can call the protected method.
		@Override
		protected void reducePermits(int reduction) {
			super.reducePermits(reduction);
		}
	}
}
