/*
 * A reader whose read turns half-width katakana into full-width, joining a following mark, turns
 * full-width ASCII into half-width, and passes any other character through.
 */
package jp.bradaria.utilities;

import java.io.IOException;
import java.io.Reader;

public class InteriZenReader extends ZenReader{

    public InteriZenReader(Reader reader) {
        super(reader);
    }

    public int read() throws IOException {
        int iRead = reader.read();
        if (iRead < 0)
            return iRead;
        int iReturn = HanZenTable.checkHankakuKatakana(reader, iRead);
        if (iReturn >= 0)
            return iReturn;
        iReturn = HanZenTable.checkZenkakuAscii(reader, iRead);
        if (iReturn >= 0)
            return iReturn;
        return iRead;
    }
}
