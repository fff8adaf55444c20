package com.bawnorton.searchable_ftbquests.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads an instance field reflectively, private fields included. A field that cannot be found
 * does not fail here but on {@link #get}.
 */
public final class FieldReference<T> {
    private final Field field;
    private final String description;

    private FieldReference(Field field, String description) {
        this.field = field;
        this.description = description;
    }

    /**
     * Looks the field up on owner and its superclasses. owner may be null.
     */
    public static <T> FieldReference<T> ofInstance(Class<?> owner, String fieldName, Class<T> type) {
        String description = (owner == null ? "?" : owner.getName()) + "." + fieldName;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                if (Modifier.isStatic(field.getModifiers()) || !type.isAssignableFrom(field.getType())) break;
                field.trySetAccessible();
                return new FieldReference<>(field, description);
            } catch (NoSuchFieldException ignored) {
            } catch (RuntimeException e) {
                break;
            }
        }
        return new FieldReference<>(null, description);
    }

    /**
     * @throws IllegalStateException if the field was not found or cannot be read
     */
    @SuppressWarnings("unchecked")
    public T get(Object instance) {
        if (field == null) throw new IllegalStateException("Field not found: " + description);
        try {
            return (T) field.get(instance);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + description, e);
        }
    }
}
