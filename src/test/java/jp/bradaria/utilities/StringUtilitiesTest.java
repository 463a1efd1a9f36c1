/*
 * Pins the behaviour of the StringUtilities helpers: left and right slices, splitting and joining,
 * literal replace, zero padding, and SQL and HTML escaping.
 */
package jp.bradaria.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilitiesTest {

    @Test
    public void leftAndRight() {
        assertEquals("ab", StringUtilities.Left("abcdef", 2));
        assertEquals("ef", StringUtilities.Right("abcdef", 2));
    }

    @Test
    public void splitAndJoin() {
        // Split keeps empty fields, trailing ones included, and an empty delimiter returns the
        // whole string as one element.
        assertArrayEquals(new String[] {"a", "", "b", ""}, StringUtilities.Split("a,,b,", ","));
        assertArrayEquals(new String[] {"a", "b"}, StringUtilities.Split("a::b", "::"));
        assertArrayEquals(new String[] {"a,b"}, StringUtilities.Split("a,b", ""));
        assertEquals("a-b-c", StringUtilities.Join(new String[] {"a", "b", "c"}, "-"));
        assertEquals("", StringUtilities.Join(new String[0], "-"));
    }

    @Test
    public void replace() {
        assertEquals("a''b''c", StringUtilities.Replace("a'b'c", "'", "''"));
        // The scan does not reuse replaced text: aaaaa gives b for the first pair, b for the
        // second and keeps the last a.
        assertEquals("bba", StringUtilities.Replace("aaaaa", "aa", "b"));
    }

    @Test
    public void zeroFormat() {
        assertEquals("00042", StringUtilities.ZeroFormat("42", 5));
        // The int overload pads the same way as the string one.
        assertEquals("007", StringUtilities.ZeroFormat(7, 3));
    }

    @Test
    public void escapes() {
        // Single quotes are doubled and each backslash becomes two.
        assertEquals("it''s \\\\n", StringUtilities.SQLEscape("it's \\n"));
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&lt;/a&gt;", StringUtilities.HTMLEscape("<a href=\"x\">&</a>"));
    }
}
