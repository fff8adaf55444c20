package com.bawnorton.searchable_ftbquests.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls an instance method reflectively, private methods included. The overload is picked by the
 * number of arguments. A method that cannot be found does not fail here but on {@link #invoke}.
 */
public final class MethodReference<R> {
    private final List<Method> methods;
    private final String description;

    private MethodReference(List<Method> methods, String description) {
        this.methods = methods;
        this.description = description;
    }

    /**
     * Collects the instance methods of owner and its superclasses that have the given name and
     * return returnType. owner may be null.
     */
    public static <R> MethodReference<R> ofInstance(Class<?> owner, String methodName, Class<R> returnType) {
        String description = (owner == null ? "?" : owner.getName()) + "." + methodName;
        List<Method> methods = new ArrayList<>();
        try {
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.getName().equals(methodName)
                            && !Modifier.isStatic(method.getModifiers())
                            && returnType.isAssignableFrom(method.getReturnType())) {
                        method.trySetAccessible();
                        methods.add(method);
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // a method that cannot be made accessible is left out
        }
        return new MethodReference<>(methods, description);
    }

    /**
     * @throws IllegalStateException if no method takes this many arguments, or the call fails
     */
    @SuppressWarnings("unchecked")
    public R invoke(Object instance, Object... args) {
        for (Method method : methods) {
            if (method.getParameterCount() != args.length) continue;
            try {
                return (R) method.invoke(instance, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot call " + description, e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(description + " threw", e.getCause());
            }
        }
        throw new IllegalStateException("Method not found: " + description + " with " + args.length + " argument(s)");
    }
}
