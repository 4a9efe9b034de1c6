package app.text.regex;

import app.text.match.rules.MatchRule;

/**
 * Tells whether text matches a rule; with ignoreIncomplete a match of the text's start is enough.
 */
public interface TextMatcher {

    boolean matches(CharSequence name, MatchRule aMatchRule, boolean ignoreIncomplete);
}
