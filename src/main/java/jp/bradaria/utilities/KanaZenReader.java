/*
 * A reader whose single-character read turns half-width katakana into full-width, joining a
 * following voiced or semi-voiced mark, and returns every other character unchanged.
 */
package jp.bradaria.utilities;

import java.io.IOException;
import java.io.Reader;

public class KanaZenReader extends ZenReader {

    public KanaZenReader(Reader reader) {
        super(reader);
    }

    public int read() throws IOException {
        int iRead = reader.read();
        if (iRead < 0)
            return iRead;
        int iReturn = HanZenTable.checkHankakuKatakana(reader, iRead);
        if (iReturn >= 0)
            return iReturn;
        return iRead;
    }
}
