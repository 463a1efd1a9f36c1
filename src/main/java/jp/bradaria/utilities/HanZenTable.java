/*
 * Lookup tables pair half-width characters with their full-width forms, and static helpers convert
 * one character at a time through them. In each row, column 0 holds the half-width character and
 * column 1 the full-width one. Lookups scan the rows in order and return -1 when nothing matches,
 * so callers test for a non-negative result. The katakana helper may read one character ahead from
 * the given Reader to join a following voiced or semi-voiced mark into one full-width kana. It
 * uses mark and reset to give back any character it does not use, so the reader must support mark.
 */
package jp.bradaria.utilities;

import java.io.IOException;
import java.io.Reader;

/**
 * 半角カナを全角カナに、半角英数字を全角英数字にするためのテーブルと、 実際に処理を行うクラスです。<br>
 */
public class HanZenTable {

    /**
     * The 95 rows cover printable ASCII from space to tilde and serve both directions. A backslash
     * becomes the full-width yen sign, and that sign turns back into a backslash.
     */
    public static final char[][] tableAnk = {
        { ' ', '　'}, {'!', '！'}, {'"', '”'}, {'#', '＃'}, {'$', '＄'}, {'%', '％'}, {'&', '＆'}, {'\'','’'},
        { '(', '（'}, { ')', '）'}, { '*', '＊'}, { '+', '＋'}, { ',', '，'}, { '-', '－'}, { '.', '．'}, { '/', '／'},
        { '0', '０'}, { '1', '１'}, { '2', '２'}, { '3', '３'}, { '4', '４'}, { '5', '５'}, { '6', '６'}, { '7', '７'},
        { '8', '８'}, { '9', '９'}, { ':', '：'}, { ';', '；'}, { '<', '＜'}, { '=', '＝'}, { '>', '＞'}, { '?', '？'},
        { '@', '＠'}, { 'A', 'Ａ'}, { 'B', 'Ｂ'}, { 'C', 'Ｃ'}, { 'D', 'Ｄ'}, { 'E', 'Ｅ'}, { 'F', 'Ｆ'}, { 'G', 'Ｇ'},
        { 'H', 'Ｈ'}, { 'I', 'Ｉ'}, { 'J', 'Ｊ'}, { 'K', 'Ｋ'}, { 'L', 'Ｌ'}, { 'M', 'Ｍ'}, { 'N', 'Ｎ'}, { 'O', 'Ｏ'},
        { 'P', 'Ｐ'}, { 'Q', 'Ｑ'}, { 'R', 'Ｒ'}, { 'S', 'Ｓ'}, { 'T', 'Ｔ'}, { 'U', 'Ｕ'}, { 'V', 'Ｖ'}, { 'W', 'Ｗ'},
        { 'X', 'Ｘ'}, { 'Y', 'Ｙ'}, { 'Z', 'Ｚ'}, { '[', '［'}, {'\\', '￥'}, { ']', '］'}, { '^', '＾'}, { '_', '＿'},
        { '`', '｀'}, { 'a', 'ａ'}, { 'b', 'ｂ'}, { 'c', 'ｃ'}, { 'd', 'ｄ'}, { 'e', 'ｅ'}, { 'f', 'ｆ'}, { 'g', 'ｇ'},
        { 'h', 'ｈ'}, { 'i', 'ｉ'}, { 'j', 'ｊ'}, { 'k', 'ｋ'}, { 'l', 'ｌ'}, { 'm', 'ｍ'}, { 'n', 'ｎ'}, { 'o', 'ｏ'},
        { 'p', 'ｐ'}, { 'q', 'ｑ'}, { 'r', 'ｒ'}, { 's', 'ｓ'}, { 't', 'ｔ'}, { 'u', 'ｕ'}, { 'v', 'ｖ'}, { 'w', 'ｗ'},
        { 'x', 'ｘ'}, { 'y', 'ｙ'}, { 'z', 'ｚ'}, { '{', '｛'}, { '|', '｜'}, { '}', '｝'}, { '~', '～'}
    };

    /**
     * Only characters listed here start the mark lookahead in checkHankakuKatakana. The marks
     * themselves are not listed, so a mark that cannot be joined is left as read.
     */
    public static final char[][] tableKatakana = {
            { 0x7f, '・'}, /*ダミー*/
            { 0xff61, '。'}, { 0xff62, '「'}, { 0xff63, '」'}, { 0xff64, '、'}, { 0xff65, '・'}, { 0xff66, 'ヲ'}, { 0xff67, 'ァ'}, 
            { 0xff68, 'ィ'}, { 0xff69, 'ゥ'}, { 0xff6a, 'ェ'}, { 0xff6b, 'ォ'}, { 0xff6c, 'ャ'}, { 0xff6d, 'ュ'}, { 0xff6e, 'ョ'}, 
            { 0xff6f, 'ッ'}, { 0xff70, 'ー'}, { 0xff71, 'ア'}, { 0xff72, 'イ'}, { 0xff73, 'ウ'}, { 0xff74, 'エ'}, { 0xff75, 'オ'}, 
            { 0xff76, 'カ'}, { 0xff77, 'キ'}, { 0xff78, 'ク'}, { 0xff79, 'ケ'}, { 0xff7a, 'コ'}, { 0xff7b, 'サ'}, { 0xff7c, 'シ'}, 
            { 0xff7d, 'ス'}, { 0xff7e, 'セ'}, { 0xff7f, 'ソ'}, { 0xff80, 'タ'}, { 0xff81, 'チ'}, { 0xff82, 'ツ'}, { 0xff83, 'テ'}, 
            { 0xff84, 'ト'}, { 0xff85, 'ナ'}, { 0xff86, 'ニ'}, { 0xff87, 'ヌ'}, { 0xff88, 'ネ'}, { 0xff89, 'ノ'}, { 0xff8a, 'ハ'}, 
            { 0xff8b, 'ヒ'}, { 0xff8c, 'フ'}, { 0xff8d, 'ヘ'}, { 0xff8e, 'ホ'}, { 0xff8f, 'マ'}, { 0xff90, 'ミ'}, { 0xff91, 'ム'},
            { 0xff92, 'メ'}, { 0xff93, 'モ'}, { 0xff94, 'ヤ'}, { 0xff95, 'ユ'}, { 0xff96, 'ヨ'}, { 0xff97, 'ラ'}, { 0xff98, 'リ'}, 
            { 0xff99, 'ル'}, { 0xff9a, 'レ'}, { 0xff9b, 'ロ'}, { 0xff9c, 'ワ'}, { 0xff9d, 'ン'} 
    };

    /**
     * These are the bases that take the voiced mark, consulted only after a base from
     * tableKatakana has matched.
     */
    public static final char[][] tableKatakanaDakuonFirst = {
            { 0xff73, 'ヴ'}, { 0xff76, 'ガ'}, { 0xff77, 'ギ'}, { 0xff78, 'グ'}, { 0xff79, 'ゲ'}, { 0xff7a, 'ゴ'},
            { 0xff7b, 'ザ'}, { 0xff7c, 'ジ'}, { 0xff7d, 'ズ'}, { 0xff7e, 'ゼ'}, { 0xff7f, 'ゾ'}, { 0xff80, 'ダ'}, 
            { 0xff81, 'ヂ'}, { 0xff82, 'ヅ'}, { 0xff83, 'デ'}, { 0xff84, 'ド'}, { 0xff8a, 'バ'}, { 0xff8b, 'ビ'}, 
            { 0xff8c, 'ブ'}, { 0xff8d, 'ベ'}, { 0xff8e, 'ボ'} 
    };

    /**
     * These five bases also appear in tableKatakanaDakuonFirst, so either mark can join them.
     */
    public static final char[][] tableKatakanaDakuonSecond = {
            { 0xff8a, 'パ'}, { 0xff8b, 'ピ'}, { 0xff8c, 'プ'}, { 0xff8d, 'ペ'}, { 0xff8e, 'ポ'}
    };

    /**
     * 半角英数字の処理を行います。
     * @param reader 読み込む文字列
     * @param iRead 対象の文字
     * @return 全角にした文字を返します。1文字のみを返し、変更なかった場合は負を返します。
     * @throws IOException
     */
    static final int checkHankakuAscii(Reader reader, int iRead) throws IOException {
        // A linear search of column 0 returns the full-width form as an int; for example 'A' gives
        // 'Ａ'.
        for (int iLoop2 = 0; iLoop2 < tableAnk.length; iLoop2++) {
            if (tableAnk[iLoop2][0] == iRead)
                return tableAnk[iLoop2][1];
        }
        return -1;
    }

    /**
     * 全角英数字の処理を行います。
     * @param reader 読み込む文字列
     * @param iRead 対象の文字
     * @return 半角にした文字を返します。1文字のみを返し、変更なかった場合は負を返します。
     * @throws IOException
     */
    static final int checkZenkakuAscii(Reader reader, int iRead) throws IOException {
        // A reverse lookup on column 1; for example '５' gives '5'.
        for (int iLoop2 = 0; iLoop2 < tableAnk.length; iLoop2++) {
            if (tableAnk[iLoop2][1] == iRead)
                return tableAnk[iLoop2][0];
        }
        return -1;
    }

    /**
     * 半角カナの処理を行います。
     * @param reader 読み込む文字列
     * @param iRead 対象の文字
     * @return 全角にした文字を返します。1文字のみを返し、変更なかった場合は負を返します。
     * @throws IOException
     */
    static final int checkHankakuKatakana(Reader reader, int iRead) throws IOException {
        for (int iLoop = 0; iLoop < tableKatakana.length; iLoop++) {
            if (tableKatakana[iLoop][0] == iRead) {
                // The voiced mark is tried first and the semi-voiced mark second. Each check puts
                // back the character it peeked at when it cannot combine. For 'ﾊ' then 'ﾟ', the
                // first check resets, and the second returns 'パ' with the mark consumed.
                int iDakuon = checkDakuon1(reader, iRead);
                if (iDakuon >= 0) {
                    return iDakuon;
                }
                iDakuon = checkDakuon2(reader, iRead);
                if (iDakuon >= 0) {
                    return iDakuon;
                }
                // When no mark joins, the plain full-width kana is returned and the peeked
                // character stays unread. For 'ｱ' followed by a voiced mark this gives 'ア', and
                // the mark is left for the next read.
                return tableKatakana[iLoop][1];
            }
        }
        return -1;
    }

    // 次の文字が半角濁点なら濁音を返す。該当しなければ読み位置を戻す
    private static final int checkDakuon1(Reader reader, int iRead) throws IOException {
        // A read-ahead limit of 1 covers the single peeked character. Reader.mark throws
        // IOException on readers without mark support.
        reader.mark(1);
        int iNext = reader.read();
        // At end of stream there is nothing to join, so the base kana is returned alone.
        if (iNext < 0) {
            reader.reset();
            return -1;
        }
        // On a match the mark stays consumed, which is how two input characters become one output
        // character.
        if (iNext == 0xff9e) {
            for (int iLoopDakuon = 0; iLoopDakuon < tableKatakanaDakuonFirst.length; iLoopDakuon++) {
                if (tableKatakanaDakuonFirst[iLoopDakuon][0] == iRead) {
                    return tableKatakanaDakuonFirst[iLoopDakuon][1];
                }
            }
        }
        reader.reset();
        return -1;
    }

    // 次の文字が半角半濁点なら半濁音を返す。該当しなければ読み位置を戻す
    private static final int checkDakuon2(Reader reader, int iRead) throws IOException {
        // This is the same one-character peek as checkDakuon1, tested against the semi-voiced mark
        // and its five bases.
        reader.mark(1);
        int iNext = reader.read();
        if (iNext < 0) {
            reader.reset();
            return -1;
        }
        if (iNext == 0xff9f) {
            for (int iLoopDakuon = 0; iLoopDakuon < tableKatakanaDakuonSecond.length; iLoopDakuon++) {
                if (tableKatakanaDakuonSecond[iLoopDakuon][0] == iRead) {
                    return tableKatakanaDakuonSecond[iLoopDakuon][1];
                }
            }
        }
        reader.reset();
        return -1;
    }

}
