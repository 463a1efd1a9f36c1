/*
 * Checks the full-width and half-width conversions in StringUtilities and ZenReader. Half-width
 * kana with a following voicing mark merge into one full-width character. ASCII becomes full-width
 * only in the general conversion, and InteriHan2Zen maps full-width back to half-width.
 */
package jp.bradaria.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

public class ZenReaderTest {

    @Test
    public void han2Zen() {
        assertEquals("ガッコウ　ＡＢＣ", StringUtilities.Han2Zen("ｶﾞｯｺｳ ABC"));
        assertEquals("パ", StringUtilities.Han2Zen("ﾊﾟ"));
        // The base kana has no voiced form, so the mark is kept separately, unmerged and still
        // half-width.
        assertEquals("アﾞ", StringUtilities.Han2Zen("ｱﾞ"));
    }

    @Test
    public void hanKana2ZenKanaLeavesAscii() {
        assertEquals("ガA1", StringUtilities.HanKana2ZenKana("ｶﾞA1"));
    }

    @Test
    public void interiHan2Zen() {
        // Full-width space, letters and digits become ASCII, but half-width kana still come out
        // full-width.
        assertEquals("ア A1", StringUtilities.InteriHan2Zen("ｱ　Ａ１"));
        assertNull(StringUtilities.InteriHan2Zen(null));
    }

    @Test
    public void readsThroughBufferedReader() throws Exception {
        // ZenReader converts as characters are read, while line breaks pass through so readLine
        // still splits at them.
        BufferedReader reader = new BufferedReader(new ZenReader(new StringReader("ｶﾞ1\nz")));
        assertEquals("ガ１", reader.readLine());
        assertEquals("ｚ", reader.readLine());
        assertNull(reader.readLine());
        reader.close();
    }
}
