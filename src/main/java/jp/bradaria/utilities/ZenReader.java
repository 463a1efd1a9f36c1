/*
 * A Reader wrapper that pulls characters from another Reader and, for each one, returns the result
 * of HanZenTable's katakana check, else its ASCII check, else the character unchanged. The
 * single-character read does the conversion, the array read fills a buffer by calling it
 * repeatedly, and both share the isEndOfStream flag. close releases the wrapped reader once.
 */
package jp.bradaria.utilities;

import java.io.IOException;
import java.io.Reader;

/**
 * <code>Reader</code>から文字を読み、半角文字を全角文字に変換して返すクラス。
 * 半角カナの判定を先に行い、次に半角英数字等の判定を行う。
 * いずれにも該当しない文字はそのまま返す。
 */
public class ZenReader
        extends Reader {

    /** <code>boolean</code>型のfalse。 */
    protected static final boolean IS_DEBUG = false;

    /** <code>ZenReader</code>で実際に読み込んでいる<code>Reader</code>。 */
    protected Reader reader = null;

    /**
     * Set once the wrapped reader reports its end, so that later array reads return -1 without
     * touching it again.
     */
    protected boolean isEndOfStream = false;

    /**
     * コンストラクタ。
     * @param reader <code>Reader</code>を指定。
     */
    public ZenReader(Reader reader) {
        this.reader = reader;
    }

    /**
     * 1文字読み出す。但し、半角文字は全角にしてから返す。
     * @return UNICODEの<code>char</code>値を<code>int</code>に入れて返す。終端の場合は-1。
     * @exception java.io.IOException 指定された<code>Reader</code>の<code>read()</code>でIOExceptionが発生した場合に発生。
     */
    public int read()
            throws IOException {
        int iRead = reader.read();
        if (iRead < 0) {
            isEndOfStream = true;
            return (iRead);
        }
        // A negative result from a check means it did not apply; each check is given the wrapped
        // reader as well as the current character.
        int iReturn = HanZenTable.checkHankakuKatakana(reader, iRead);
        if (iReturn >= 0) {
            return (iReturn);
        }
        iReturn = HanZenTable.checkHankakuAscii(reader, iRead);
        if (iReturn >= 0) {
            return (iReturn);
        }
        return (iRead);
    }

    /**
     * <code>char</code>の配列に<code>Reader</code>からの文字列を格納するメソッド。
     * @param cbuf 文字配列を指定。
     * @param off 書き込み位置を表すオフセットを指定。
     * @param len 読み出す最大文字数を指定。
     * @return 実際に読み出した文字数を返す。既に終端に達していた場合、-1。
     */
    final public int read(char[] cbuf, int off, int len)
            throws IOException {
        if (isEndOfStream == true) {
            return (-1);
        }
        int index = off;
        int iNumberOfCharacters = 0;
        int iTill = off + len;
        // Stops early at the end of the stream; if the very first read hits the end, the count
        // returned is 0, and the flag then makes the next call return -1.
        for (; index < iTill; index++) {
            int iRead = this.read();
            if (iRead < 0) {
                isEndOfStream = true;
                break;
            }
            cbuf[index] = (char) iRead;
            iNumberOfCharacters++;
        }
        return (iNumberOfCharacters);
    }

    /**
     * この<code>Reader</code>を閉じてリソースを開放する。
     * @exception java.io.IOException
     * 指定された<code>Reader</code>の<code>close()</code>でIOExceptionが発生した場合に発生。
     */
    final public void close()
            throws IOException {
        // Nulling the field makes a second close do nothing.
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
