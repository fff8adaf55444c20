// Stand-in for Minecraft's NonNullList: a list that refuses nulls, fixed-size or growable.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E fill) {
        return new NonNullList<>(java.util.Arrays.asList(Collections.nCopies(size, Objects.requireNonNull(fill)).toArray((E[]) new Object[0])));
    }

    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
    /**
     * On a withSize list this throws, since its fixed-size backing list can't shrink; Minecraft
     * refills every slot with the fill value instead.
     */
    @Override public void clear() { list.clear(); }
}
