/*
 * Splits partly typed input such as "dimension=a, x=1, y" into finished key=value pairs plus the
 * term still being typed, and rebuilds the full text when a suggestion is accepted. Every
 * comma-separated part except the last becomes a variable. The last part decides whether a key or
 * a value is being typed.
 */
package com.bawnorton.searchable_ftbquests.suggestion.multivar;

public class MultiVariableContext {
    private final ParsedVariables parsedVariables;
    private final String currentKey;
    private final String currentValuePrefix;
    private final boolean typingKey;

    public MultiVariableContext(String valuePrefix) {
        // The -1 limit keeps trailing empty strings, so input ending in a comma yields an empty
        // last term, meaning a fresh key is being typed.
        String[] parts = valuePrefix.split(",", -1);
        ParsedVariables.Builder builder = ParsedVariables.builder();
        for (int i = 0; i < parts.length - 1; i++) {
            String[] kv = parts[i].split("=", 2);
            // Finished parts without '=' are dropped silently; a repeated key keeps its later
            // value but its first position, through the builder's map.
            if (kv.length != 2) continue;
            builder.add(kv[0].trim(), kv[1].trim());
        }
        this.parsedVariables = builder.build();
        String currentTerm = parts[parts.length - 1].trim();

        if (currentTerm.contains("=")) {
            this.typingKey = false;
            String[] kv = currentTerm.split("=", 2);
            this.currentKey = kv[0].trim();
            this.currentValuePrefix = kv[1].trim();
        } else {
            this.typingKey = true;
            this.currentKey = currentTerm;
            this.currentValuePrefix = "";
        }
    }

    public ParsedVariables  getParsedVariables() {
        return parsedVariables;
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public String getCurrentValuePrefix() {
        return currentValuePrefix;
    }

    public boolean isTypingKey() {
        return typingKey;
    }

    public String buildSuggestedValue(String suggestion) {
        return buildSuggestedValue(suggestion, false);
    }

    /**
     * Writes every parsed pair in insertion order, then either the suggested key plus '=' or the
     * current key with the suggested value; e.g. pairs {dimension=a} while typing "x" with
     * suggestion "x" gives "dimension=a, x=". startNewKey appends ", " so the next key can follow.
     */
    public String buildSuggestedValue(String suggestion, boolean startNewKey) {
        StringBuilder sb = new StringBuilder();
        for (ParsedVariables.Variable variable : parsedVariables) {
            sb.append(variable.key()).append("=").append(variable.value()).append(", ");
        }
        if (typingKey) {
            sb.append(suggestion).append("=");
        } else {
            sb.append(currentKey).append("=").append(suggestion);
        }
        if (startNewKey) sb.append(", ");
        return sb.toString();
    }
}
