package com.bawnorton.searchable_ftbquests.client.search.filter;

/**
 * The families of filters. A filter key may be written with its type, as in "[task/item:stone]";
 * the Chinese alias stands for the type key.
 */
public enum FilterType {
    STATE("quest", "任务"),
    TEXT("text", "文本"),
    TASK("task", "目标");

    private final String key;
    private final String alias;

    FilterType(String key, String alias) {
        this.key = key;
        this.alias = alias;
    }

    public String key() {
        return key;
    }

    public String alias() {
        return alias;
    }

    public boolean hasKey() {
        return !key.isEmpty();
    }
}
