/*
 * Reads private data from ObservationTask objects through reflection: the toObserve string and,
 * when the ObserveType enum can be found, the observe type. The static block resolves the class
 * and field references once, leaving the observe-type references null if the enum class is absent,
 * and getObserveType then returns empty. ObserveTypeExtension wraps an enum value and calls its
 * name() reflectively. ObserveTypeMirror is a local enum keyed by lowercase constant names, for
 * turning such names back into types.
 */
package com.bawnorton.searchable_ftbquests.extensions;

import com.bawnorton.searchable_ftbquests.reflection.FieldReference;
import com.bawnorton.searchable_ftbquests.reflection.MethodReference;

import dev.ftb.mods.ftbquests.quest.task.ObservationTask;

import java.util.Locale;
import java.util.Optional;

public class ObservationTaskExtension {
    private static final Class<?> observeTypeClass;
    private static final FieldReference<?> observeTypeReference;
    private static final FieldReference<String> toObserveReference;

    // the ObserveType enum is looked up reflectively since it may not exist in every version
    static {
        Class<?> clazz;
        FieldReference<?> observeTypeRef;
        try {
            clazz = Class.forName("dev.ftb.mods.ftbquests.quest.task.ObservationTask$ObserveType");
            observeTypeRef = FieldReference.ofInstance(ObservationTask.class, "observeType", clazz);
        } catch(ClassNotFoundException e) {
            clazz = null;
            observeTypeRef = null;
        }
        observeTypeClass = clazz;
        observeTypeReference = observeTypeRef;
        // Unlike observeType, the toObserve reference is built unconditionally.
        toObserveReference = FieldReference.ofInstance(ObservationTask.class, "toObserve", String.class);
    }

    private final ObservationTask instance;

    public ObservationTaskExtension(ObservationTask instance) {
        this.instance = instance;
    }

    /**
     * Returns empty for any object that is not an ObservationTask; a null argument throws at
     * getClass().
     */
    public static Optional<ObservationTaskExtension> wrap(Object instance) {
        if(ObservationTask.class.isAssignableFrom(instance.getClass())) {
            return Optional.of(new ObservationTaskExtension((ObservationTask) instance));
        }
        return Optional.empty();
    }

    public String getToObserve() {
        return toObserveReference.get(instance);
    }

    public Optional<ObserveTypeExtension> getObserveType() {
        // Empty too when the enum class, and so the field reference, was not found.
        return observeTypeReference == null ? Optional.empty() : ObserveTypeExtension.wrap(observeTypeReference.get(instance));
    }

    public static class ObserveTypeExtension {
        private static final MethodReference<String> nameRef = MethodReference.ofInstance(observeTypeClass, "name", String.class);
        private final Object instance;

        public ObserveTypeExtension(Object instance) {
            this.instance = instance;
        }

        public static Optional<ObserveTypeExtension> wrap(Object o) {
            // Checking observeTypeClass first makes wrap return empty when the enum class was not
            // found.
            if(observeTypeClass != null && observeTypeClass.isInstance(o)) {
                return Optional.of(new ObserveTypeExtension(o));
            }
            return Optional.empty();
        }

        public String getName() {
            // Calls the enum's name(), giving the constant name such as "BLOCK_TAG".
            return nameRef.invoke(instance);
        }
    }

    public enum ObserveTypeMirror {
        BLOCK,
        BLOCK_TAG,
        BLOCK_STATE,
        BLOCK_ENTITY,
        BLOCK_ENTITY_TYPE,
        ENTITY_TYPE,
        ENTITY_TYPE_TAG;

        private final String key;

        ObserveTypeMirror() {
            // Each key is the lowercase constant name, e.g. BLOCK_TAG becomes "block_tag".
            this.key = name().toLowerCase(Locale.ROOT);
        }

        /**
         * Linear, case-sensitive search over the constants; "BLOCK" matches nothing and yields
         * null, while "block" yields BLOCK.
         */
        public static ObserveTypeMirror fromKey(String key) {
            for(ObserveTypeMirror type : ObserveTypeMirror.values()) {
                if(type.key.equals(key)) {
                    return type;
                }
            }
            return null;
        }

        public String getKey() {
            return key;
        }

        /**
         * True only for BLOCK_TAG and ENTITY_TYPE_TAG.
         */
        public boolean isTag() {
            return this == BLOCK_TAG || this == ENTITY_TYPE_TAG;
        }
    }
}
