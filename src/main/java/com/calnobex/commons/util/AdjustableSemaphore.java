package com.calnobex.commons.util;

import java.util.concurrent.Semaphore;

public class AdjustableSemaphore {
	private final FairSemaphore semaphore;
	private final static String ERROR_PREFIX =
			"";

	private int maxPermits = 0;

	public AdjustableSemaphore() {
		this(false);
	}

	public AdjustableSemaphore(boolean fair) {
		semaphore = new FairSemaphore(fair);
	}

	
	public synchronized void setMaxPermits(int newMaxPermits) {
        if (newMaxPermits < 1) {
            throw new IllegalArgumentException(ERROR_PREFIX + newMaxPermits);
        }
        if ((newMaxPermits - maxPermits) == 0) {
            return;
        }
        int delta = newMaxPermits - maxPermits;
        if (delta > 0) {
            semaphore.release(delta);
        } else {
            semaphore.reducePermits(delta * -1);
        }
        maxPermits = newMaxPermits;
    }

	
	public void release() {
		semaphore.release();
	}

	
	public void acquire() throws InterruptedException {
		semaphore.acquire();
	}

    
	private static final class FairSemaphore extends Semaphore {
		private static final long serialVersionUID = 1L;
		
		FairSemaphore(boolean fair) {
			super(0, fair);
		}
		
		// Overridden so the enclosing class can call the protected method.
		@Override
		protected void reducePermits(int reduction) {
			super.reducePermits(reduction);
		}
	}
}
