/*
 * Splits a search string into free-text and bracketed filter tokens. The input is first normalised
 * so that full-width and CJK punctuation acts as its ASCII form. A single pass then collects text
 * until an unescaped '[' starts a filter. The filter runs to the next unescaped ']', or to the end
 * of input when there is none. A backslash escapes the next character, both in text and inside
 * brackets. Tokens record start and end offsets into the normalised input and keep their raw text
 * with escapes intact. Filter tokens also carry a key and value, split at the first colon.
 */
package com.bawnorton.searchable_ftbquests.client.search.query;

import java.util.ArrayList;
import java.util.List;

public class QueryLexer {
    public static String normalizeInput(String input) {
        // Null becomes an empty string; an empty string is returned as it is.
        if (input == null || input.isEmpty()) return input == null ? "" : input;
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each swap replaces one char with one char, so the normalised string keeps the
            // input's length and offsets.
            switch (chars[i]) {
                case '：' -> chars[i] = ':';
                case '［', '【' -> chars[i] = '[';
                case '］', '】' -> chars[i] = ']';
                case '＼' -> chars[i] = '\\';
                case '（' -> chars[i] = '(';
                case '）' -> chars[i] = ')';
                case '＃' -> chars[i] = '#';
                case '、', '，' -> chars[i] = ',';
                case '　' -> chars[i] = ' ';
                case '＝' -> chars[i] = '=';
            }
        }
        return new String(chars);
    }

    public enum TokenType {TEXT, FILTER}

    /**
     * rawText keeps its backslashes; isClosed is false only for a filter that has no ']', and text
     * tokens carry an empty key and value.
     */
    public record Token(TokenType type, int start, int end, String rawText, boolean isClosed, String key, String value) {
        public String getUnescapedText() {
            return unescape(rawText);
        }

        public boolean isEmpty() {
            // Text tokens always count as empty here; so do filters like "[]" or "[:]".
            return this.key.isEmpty() && this.value.isEmpty();
        }
    }

    public record LexerResult(String originalInput, List<Token> tokens) {}

    public static LexerResult lex(String input) {
        input = normalizeInput(input);
        List<Token> tokens = new ArrayList<>();
        int pos = 0;
        StringBuilder textBuffer = new StringBuilder();
        int textStart = 0;

        while (pos < input.length()) {
            char c = input.charAt(pos);

            // The backslash stays in the buffer so rawText still shows it; unescape drops it
            // later, and a lone trailing backslash is likewise kept raw.
            if (c == '\\') {
                textBuffer.append(c);
                // The escaped char is consumed along with its backslash, so "\[" stays text
                // instead of opening a filter.
                if (pos + 1 < input.length()) {
                    textBuffer.append(input.charAt(pos + 1));
                    pos += 2;
                    continue;
                } else {
                    pos++;
                    continue;
                }
            }

            if (c == '[') {
                // Flush accumulated TEXT
                if (!textBuffer.isEmpty()) {
                    tokens.add(new Token(TokenType.TEXT, textStart, pos, textBuffer.toString(), true, "", ""));
                    textBuffer.setLength(0);
                }
                int startIdx = pos;
                // The search starts after '[' and skips escaped chars, so "[a\]b]" closes at the
                // last ']'.
                int closeIdx = findClosingBracket(input, pos + 1);
                if (closeIdx != -1) {
                    String rawInside = input.substring(startIdx + 1, closeIdx);
                    // Splitting happens after unescaping, so "[a\:b:c]" becomes "a:b:c", giving
                    // key "a" and value "b:c".
                    String[] kv = splitFilter(unescape(rawInside));
                    tokens.add(new Token(TokenType.FILTER, startIdx, closeIdx + 1, input.substring(startIdx, closeIdx + 1), true, kv[0], kv[1]));
                    pos = closeIdx + 1;
                } else {
                    // An unclosed filter takes the rest of the input; isClosed false lets the
                    // parser treat it as text.
                    String rawInside = input.substring(startIdx + 1);
                    String[] kv = splitFilter(unescape(rawInside));
                    tokens.add(new Token(TokenType.FILTER, startIdx, input.length(), input.substring(startIdx), false, kv[0], kv[1]));
                    pos = input.length();
                }
                // The next text token starts right after the filter.
                textStart = pos;
                continue;
            }

            textBuffer.append(c);
            pos++;
        }

        // Flushes any text that follows the last filter.
        if (!textBuffer.isEmpty()) {
            tokens.add(new Token(TokenType.TEXT, textStart, pos, textBuffer.toString(), true, "", ""));
        }

        // originalInput holds the normalised string, not the raw argument.
        return new LexerResult(input, tokens);
    }

    /**
     * Returns the index of the first unescaped ']' at or after start, or -1 if there is none.
     */
    private static int findClosingBracket(String s, int start) {
        boolean escaped = false;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (escaped) {
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == ']') {
                return i;
            }
        }
        return -1;
    }

    private static String[] splitFilter(String inside) {
        // Only the first colon splits; with no colon the whole trimmed text becomes the key and
        // the value is empty.
        int colonIdx = inside.indexOf(':');
        if (colonIdx != -1) {
            return new String[]{inside.substring(0, colonIdx).trim(), inside.substring(colonIdx + 1).trim()};
        } else {
            return new String[]{inside.trim(), ""};
        }
    }

    /**
     * Drops each backslash and keeps the char after it, so "a\]b" gives "a]b" and a trailing lone
     * backslash disappears.
     */
    public static String unescape(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        boolean escaped = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (escaped) {
                sb.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
