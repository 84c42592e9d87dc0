/*
 * Tests ErrorProofUtil and ErrorProofRunnable through a recording handler. Before each test the
 * handler is installed globally in UnexpectedExceptionHandlerFactory, and afterwards the previous
 * one is put back so reports do not leak between tests. Failed calls are expected to return null
 * and report their throwable. How often a repeated failure is reported depends on the report-first
 * argument, and getObject is expected to rethrow as well.
 */
package com.calnobex.commons.util.errorproof;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ErrorProofUtilTest {
	/**
	 * Every throwable passed to the installed handler is collected here, in order.
	 */
	private final List<Throwable> reported = new ArrayList<>();
	private UnexpectedExceptionHandler defaultHandler;

	@BeforeEach
	void recordReports() {
		defaultHandler = UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler();
		UnexpectedExceptionHandlerFactory.setUnexpectedExceptionHandler(reported::add);
	}

	@AfterEach
	void restoreHandler() {
		// The handler is global static state, so it must be restored after each test.
		UnexpectedExceptionHandlerFactory.setUnexpectedExceptionHandler(defaultHandler);
	}

	private static String fail() {
		throw new IllegalStateException("failed");
	}

	@Test
	void successfulCallReturnsItsValue() {
		assertEquals("value", ErrorProofUtil.executeAsErrorProofThreadAndReturn(() -> "value"));
		assertEquals(0, reported.size());
	}

	@Test
	void sameFailureIsReportedOnceWhileReportFirst() {
		for (int i = 0; i < 2; i++) {
			// The same failure is raised twice, and with the default call only the first one is
			// reported.
			assertNull(ErrorProofUtil.executeAsErrorProofThreadAndReturn(ErrorProofUtilTest::fail));
		}
		assertEquals(1, reported.size());
	}

	@Test
	void newFailureIsReportedOnceWhenErrorProofEnabled() {
		// errorProofEnabled is a global static flag, so finally resets it even when the assertion
		// fails.
		ErrorProofRunnable.errorProofEnabled = true;
		try {
			assertNull(ErrorProofUtil.executeAsErrorProofThreadAndReturn(() -> {
				throw new IllegalArgumentException("new failure");
			}));
		} finally {
			ErrorProofRunnable.errorProofEnabled = false;
		}
		assertEquals(1, reported.size());
	}

	@Test
	void everyFailureIsReportedWithoutReportFirst() {
		for (int i = 0; i < 2; i++) {
			// Passing false reports each failure, giving two reports for two calls.
			assertNull(ErrorProofUtil.executeAsErrorProofThreadAndReturn(ErrorProofUtilTest::fail, false));
		}
		assertEquals(2, reported.size());
	}

	@Test
	void getObjectReportsAndRethrows() {
		// getObject both reports and rethrows the very same exception instance.
		IllegalStateException thrown = assertThrows(IllegalStateException.class, () -> ErrorProofUtil.getObject(ErrorProofUtilTest::fail));
		assertEquals(1, reported.size());
		assertSame(thrown, reported.get(0));
	}

	@Test
	void errorProofRunnableReportsInsteadOfThrowing() {
		RuntimeException failure = new RuntimeException("in runnable");
		// run is expected to report the failure to the handler instead of throwing it.
		ErrorProofRunnable.newInstance(() -> {
			throw failure;
		}).run();
		assertEquals(1, reported.size());
		assertSame(failure, reported.get(0));
	}
}
