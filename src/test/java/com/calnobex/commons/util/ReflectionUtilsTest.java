/*
 * Tests ReflectionUtils: a proxy passed into a method forwards its calls' arguments to the
 * handler, and the proxy-class variant can hand over a subinterface. Method lookup is also tested
 * on an object of a non-public JDK class.
 */
package com.calnobex.commons.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class ReflectionUtilsTest {

	/**
	 * Public and static, so findPublicMethod can find its methods. registered keeps whatever proxy
	 * was passed in.
	 */
	public static class Target {
		Object registered;

		public void register(Consumer<String> consumer) {
			registered = consumer;
		}

		public void addCloseable(AutoCloseable closeable) {
			registered = closeable;
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	void proxyHandedToTheMethodPassesItsCallsToTheHandler() throws Exception {
		Target target = new Target();
		List<Object[]> calls = new ArrayList<>();
		ReflectionUtils.invokeMethodWithParams("register", target, new String[] {"java.util.function.Consumer"}, calls::add);
		((Consumer<String>) target.registered).accept("hello");
		// equals on the proxy is answered by the proxy itself, so calls still holds just the
		// accept call.
		assertTrue(target.registered.equals(target.registered));
		assertEquals(1, calls.size());
		// The handler receives the call's argument array unchanged.
		assertArrayEquals(new Object[] {"hello"}, calls.get(0));
	}

	@Test
	void proxyClassVariantPassesAProxyOfTheSubInterface() throws Exception {
		Target target = new Target();
		List<Object[]> calls = new ArrayList<>();
		// The method declares AutoCloseable while the proxy implements Closeable, so the cast
		// below works.
		ReflectionUtils.invokeMethodWithParams("addCloseable", target, new String[] {"java.lang.AutoCloseable"},
				new String[] {"java.io.Closeable"}, calls::add);
		((Closeable) target.registered).close();
		assertEquals(1, calls.size());
	}

	@Test
	void invokeMethodReturnsTheResultEvenOnANonPublicClass() throws Exception {
		// Collections.singletonList returns a JDK class that isn't public, so size must be found
		// through a public supertype.
		assertEquals(1, ReflectionUtils.invokeMethod("size", Collections.singletonList("x")));
	}
}
