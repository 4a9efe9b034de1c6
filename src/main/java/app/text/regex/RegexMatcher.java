/*
 * Tests a name against a rule's regex, compiled through a per-instance cache of 100 patterns; the
 * match must begin at the name's start and, unless ignoreIncomplete, cover all of it.
 */
package app.text.regex;

import app.text.match.rules.MatchRule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexMatcher implements TextMatcher {

    private final PatternCache patternCache = new PatternCache(100);

    private RegexMatcher() {

    }

    public static TextMatcher create() {
        return new RegexMatcher();
    }

    private static boolean matchesPattern(final CharSequence name, final Pattern regex, boolean ignoreIncomplete) {
        Matcher matcher = regex.matcher(name);
        if (!matcher.lookingAt()) {
            return false;
        }
        // For regex "ab" and name "abc", lookingAt succeeds but matches fails, so the result
        // equals ignoreIncomplete.
        return matcher.matches() || ignoreIncomplete;
    }

    @Override
    public boolean matches(final CharSequence name, final MatchRule aMatchRule, boolean ignoreIncomplete) {
        String regex = aMatchRule.getRegex();
        // An empty regex never matches.
        if (regex.length() == 0) {
            return false;
        }
        return matchesPattern(name, patternCache.getPattern(regex), ignoreIncomplete);
    }
}
