package app.text.match.rules;

/**
 * A rule that text is matched against: a regular expression.
 */
public final class MatchRule {

    private final String regex;

    public MatchRule(String regex) {
        this.regex = regex;
    }

    public String getRegex() {
        return regex;
    }
}
