/*
 * Describes what is typed inside a bracket (bracket context, key and value so far) and turns a
 * candidate value into a Suggestion whose replacement is the whole rewritten input. Multi-value
 * variants build the value through a MultiVariableContext made from the same prefix.
 */
package com.bawnorton.searchable_ftbquests.suggestion;

import com.bawnorton.searchable_ftbquests.suggestion.multivar.MultiVariableContext;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public record SuggestionContext(
        BracketContext bracketContext,
        String key,
        String valuePrefix
) {
    public static SuggestionContext decode(FriendlyByteBuf buf) {
        BracketContext context = BracketContext.decode(buf);
        String key = buf.readUtf();
        String valuePrefix = buf.readUtf();
        return new SuggestionContext(context, key, valuePrefix);
    }

    public Suggestion createSuggestion(String suggestedValue) {
        // The shorthand overloads reuse the value as display, default to an empty name and place
        // the cursor after the closing bracket.
        return createSuggestion(suggestedValue, suggestedValue, CommonComponents.EMPTY, false);
    }

    public Suggestion createSuggestion(String suggestedValue, Component friendlyName) {
        return createSuggestion(suggestedValue, suggestedValue, friendlyName, false);
    }

    public Suggestion createSuggestion(String suggestedValue, Component friendlyName, boolean keepInside) {
        return createSuggestion(suggestedValue, suggestedValue, friendlyName, keepInside);
    }

    public Suggestion createSuggestion(String displayValue, String replacementValue, Component friendlyName, boolean keepInside) {
        // Example: prefix 'foo ', key item, value minecraft:stone, suffix 'bar', no closing
        // bracket. fullVal is 'item: minecraft:stone]' (22 chars), and a spacer is added because
        // 'bar' lacks a leading space, giving 'foo [item: minecraft:stone] bar'. The cursor is 4 +
        // 22 + 1 = 27, just after ']', or 26, just before it, when keepInside is set.
        String fullVal = key + ": " + replacementValue + "]";
        boolean needsSpacer = !bracketContext.hasClosingBracket() && !bracketContext.suffix().isEmpty() && !bracketContext.suffix().startsWith(" ");
        String spacer = needsSpacer ? " " : "";
        String replacement = bracketContext.prefix() + "[" + fullVal + spacer + bracketContext.suffix();
        int cursorPos = bracketContext.prefix().length() + fullVal.length() + (keepInside ? 0 : 1);
        return new Suggestion(displayValue, replacement, friendlyName, cursorPos);
    }

    public Suggestion createMultiSuggestion(MultiVariableContext multiCtx, String suggestedValue, boolean startNewKey) {
        return createMultiSuggestion(multiCtx, suggestedValue, CommonComponents.EMPTY, startNewKey);
    }

    public Suggestion createMultiSuggestion(MultiVariableContext multiCtx, String suggestedValue, Component friendlyName, boolean startNewKey) {
        String replacementValue = multiCtx.buildSuggestedValue(suggestedValue, startNewKey);
        // Display stays the bare value while the replacement carries the combined text. The cursor
        // stays before ']' while a key is typed or a new key starts.
        return createSuggestion(suggestedValue, replacementValue, friendlyName, multiCtx.isTypingKey() || startNewKey);
    }

    public MultiVariableContext createMultiVariableContext() {
        return new MultiVariableContext(valuePrefix);
    }

    public void encode(FriendlyByteBuf buf) {
        bracketContext.encode(buf);
        buf.writeUtf(key);
        buf.writeUtf(valuePrefix);
    }
}
