/*
 * Tests AdjustableSemaphore's limit handling: a maximum below one is rejected, acquire blocks once
 * the maximum is held until a release, and lowering the maximum removes permits. Blocking is
 * detected by running acquire on a helper thread and checking whether it is still alive after a
 * timed join.
 */
package com.calnobex.commons.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AdjustableSemaphoreTest {

	/**
	 * An interrupt ends the helper quietly, which lets a test clean up a thread still blocked in
	 * acquire.
	 */
	private static Thread acquireInThread(AdjustableSemaphore semaphore) {
		Thread thread = new Thread(() -> {
			try {
				semaphore.acquire();
			} catch (InterruptedException e) {
				// ends the thread
			}
		});
		thread.start();
		return thread;
	}

	@Test
	void fewerThanOnePermitIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> new AdjustableSemaphore().setMaxPermits(0));
	}

	@Test
	void acquireWaitsOnceTheMaximumIsTakenUntilARelease() throws InterruptedException {
		AdjustableSemaphore semaphore = new AdjustableSemaphore(true);
		semaphore.setMaxPermits(2);
		semaphore.acquire();
		semaphore.acquire();
		Thread third = acquireInThread(semaphore);
		// Still alive after 200 ms means the third acquire is blocked on the full semaphore.
		third.join(200);
		assertTrue(third.isAlive());
		semaphore.release();
		// The longer 2000 ms wait leaves room for the woken thread to finish on a slow machine.
		third.join(2000);
		assertFalse(third.isAlive());
	}

	@Test
	void loweringTheMaximumTakesPermitsAway() throws InterruptedException {
		AdjustableSemaphore semaphore = new AdjustableSemaphore();
		semaphore.setMaxPermits(3);
		// Going from 3 to 1 leaves one permit, so the single acquire below uses it and the second
		// one blocks.
		semaphore.setMaxPermits(1);
		semaphore.acquire();
		Thread second = acquireInThread(semaphore);
		second.join(200);
		assertTrue(second.isAlive());
		// The interrupt frees the blocked thread so it does not outlive the test.
		second.interrupt();
		second.join(2000);
	}
}
