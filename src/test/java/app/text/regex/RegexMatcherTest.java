package app.text.regex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.text.match.rules.MatchRule;
import java.util.regex.Pattern;
import org.junit.Test;

public class RegexMatcherTest {

    private final TextMatcher matcher = RegexMatcher.create();

    @Test
    public void fullMatchOrPrefixWhenIncompleteIsIgnored() {
        MatchRule rule = new MatchRule("ab+");
        assertTrue(matcher.matches("abbb", rule, false));
        assertFalse(matcher.matches("abc", rule, false));
        assertTrue(matcher.matches("abc", rule, true));
        assertFalse(matcher.matches("xab", rule, true));
    }

    @Test
    public void emptyRegexMatchesNothing() {
        assertFalse(matcher.matches("", new MatchRule(""), true));
    }

    @Test
    public void cacheEvictsLeastRecentlyUsed() {
        PatternCache cache = new PatternCache(2);
        Pattern a = cache.getPattern("a");
        Pattern b = cache.getPattern("b");
        assertSame(a, cache.getPattern("a"));
        cache.getPattern("c");
        assertSame(a, cache.getPattern("a"));
        assertNotSame(b, cache.getPattern("b"));
    }
}
