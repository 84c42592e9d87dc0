/*
 * Calls methods on objects whose types are known only at run time. invokeMethod calls a
 * no-argument method. invokeMethodWithParams loads classes by name and hands the target dynamic
 * proxies that forward their calls' arguments to a Consumer. Both resolve the method through
 * findPublicMethod, so Method.invoke is not refused for an implementation class that isn't public.
 */
package com.calnobex.commons.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

public class ReflectionUtils {
	private ReflectionUtils() {
	}

	public static Object invokeMethod(String methodName, Object target) throws Exception {
		return findPublicMethod(target.getClass(), methodName).invoke(target);
	}

	/**
	 * Each proxy implements exactly the declared parameter type here, because the parameter names
	 * double as the proxy names.
	 */
	public static void invokeMethodWithParams(String methodName, Object target, String[] parameterClassNames,
			Consumer<Object[]> handler) throws Exception {
		invokeMethodWithParams(methodName, target, parameterClassNames, parameterClassNames, handler);
	}

	/**
	 * Calls target's method that takes the parameter classes, handing it a proxy of each proxy class
	 * whose calls pass their arguments to the handler.
	 */
	public static void invokeMethodWithParams(String methodName, Object target, String[] parameterClassNames,
			String[] proxyClassNames, Consumer<Object[]> handler) throws Exception {
		// Parameter and proxy names pair up by index, so both arrays need the same length.
		Class<?>[] parameterClasses = new Class<?>[parameterClassNames.length];
		Object[] proxies = new Object[proxyClassNames.length];
		for (int i = 0; i < parameterClassNames.length; i++) {
			// A missing class fails here with ClassNotFoundException before any method is looked
			// up.
			parameterClasses[i] = Class.forName(parameterClassNames[i]);
			proxies[i] = newProxy(Class.forName(proxyClassNames[i]), handler);
		}
		findPublicMethod(target.getClass(), methodName, parameterClasses).invoke(target, proxies);
	}

	private static Object newProxy(Class<?> proxyClass, Consumer<Object[]> handler) {
		// Each proxy implements a single interface, so proxyClass must be an interface or Proxy
		// rejects it.
		return Proxy.newProxyInstance(ReflectionUtils.class.getClassLoader(), new Class<?>[] {proxyClass},
				(proxy, method, args) -> {
					// Object's methods are answered by the proxy itself with identity semantics,
					// so comparing, hashing or printing a proxy never reaches the handler.
					if (method.getDeclaringClass() == Object.class) {
						switch (method.getName()) {
							case "equals":
								return proxy == args[0];
							case "hashCode":
								return System.identityHashCode(proxy);
							default:
								// toString gives the proxied interface name, then '@', then the
								// hex identity hash.
								return proxyClass.getName() + '@' + Integer.toHexString(System.identityHashCode(proxy));
						}
					}
					// Every other call passes its argument array to the handler and returns null,
					// which fits void callback methods. The array is null when the method has no
					// parameters.
					handler.accept(args);
					return null;
				});
	}

	// The object's own class may not be accessible (e.g. a JDK implementation class), so the
	// method is looked up on a public class or interface that it extends or implements.
	private static Method findPublicMethod(Class<?> type, String methodName, Class<?>... parameterTypes)
			throws NoSuchMethodException {
		// Each class from type upward is tried first, if public, then its directly implemented
		// public interfaces. getMethod on an interface also finds methods inherited from its
		// superinterfaces.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			if (Modifier.isPublic(c.getModifiers())) {
				try {
					return c.getMethod(methodName, parameterTypes);
				} catch (NoSuchMethodException e) {
					// look further up
				}
			}
			for (Class<?> i : c.getInterfaces()) {
				if (Modifier.isPublic(i.getModifiers())) {
					try {
						return i.getMethod(methodName, parameterTypes);
					} catch (NoSuchMethodException e) {
						// look further up
					}
				}
			}
		}
		// Reached only when no public class or interface in the hierarchy has a matching method.
		throw new NoSuchMethodException(type.getName() + '.' + methodName);
	}
}
