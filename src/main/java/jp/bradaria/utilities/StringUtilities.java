/*
 * Static string helpers: taking characters from either end, splitting and joining on a literal
 * delimiter, literal replacement, zero-padding, SQL and HTML escaping, and half-width to
 * full-width conversion. Replace is the shared primitive that SQLEscape and HTMLEscape call in a
 * fixed order, and ZeroFormat builds on Right. Each of the three conversion methods wraps the
 * input in a StringReader and pushes it through a converting Reader subclass one character at a
 * time into a StringWriter. An IOException from that copy is printed and turned into a null
 * result, and no state is kept between calls.
 */
package jp.bradaria.utilities;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * LEFT、RIGHT関数等まとめ
 *
 */
public class StringUtilities {

    /**
     * LEFT関数
     */
    public static String Left(String str, int len) {
        // Takes the first len characters; a len beyond the string length, or a negative one, makes
        // substring throw StringIndexOutOfBoundsException.
        return str.substring(0, len);
    }

    /**
     * RIGHT関数
     */
    public static String Right(String str, int len) {
        // Takes the last len characters, e.g. Right("abcde", 2) starts at 5-2=3 and gives "de"; a
        // len greater than the length throws.
        return str.substring(str.length() - len, str.length());
    }

    /**
     * split関数
     * 
     *   String[] a = StringUtilities.Split("a", ",");
     * のように使用する
     * @param str 検索対象となる文字列
     * @param delimiter 検索キーとなる文字列
     * @return 配列
     */
    public static String[] Split(String str, String delimiter) {
        // The first pass counts delimiter occurrences without overlap, so the result has count+1
        // elements; an empty delimiter stops the loop at once, giving the whole string as the only
        // element.
        int index = 0;
        int size = 0;
        while (true) {
            int ret = str.indexOf(delimiter, index);
            if (ret < 0 || delimiter.length() == 0) {
                break;
            }
            index = ret + delimiter.length();
            size++;
        }
        String[] value = new String[size + 1];
        index = 0;
        // The second pass cuts between occurrences and puts the remainder in the last slot, e.g.
        // "a,,b" with "," counts 2 and yields "a", "", "b"; a trailing delimiter yields a final
        // empty string.
        for (int i = 0; i < value.length; i++) {
            if (i == size) {
                value[i] = str.substring(index, str.length());
            } else {
                int ret = str.indexOf(delimiter, index);
                value[i] = str.substring(index, ret);
                index = ret + delimiter.length();
            }
        }
        return value;
    }

    /**
     * join関数
     * 
     *   StringUtilities.Join(String[], "," );
     * のようにして使用する
     * @param str 配列
     * @param delimiter 区切り文字
     * @return 文字列
     */
    public static String Join(String[] str, String delimiter) {
        String value = "";
        for (int i = 0; i < str.length; i++) {
            value = value + str[i] + delimiter;
        }
        // Every element was followed by the delimiter, so the last one is trimmed; Math.max keeps
        // an empty array from producing a negative end index, and the result is then "".
        value = value.substring(0, Math.max(value.length() - delimiter.length(), 0));
        return value;
    }

    /**
     * 置換
     * @param str 対象の文字列
     * @param find 置換したい文字列
     * @param replace 置換後の文字列
     * @return 置換後
     */
    public static String Replace(String str, String find, String replace) {
        StringBuffer sb = new StringBuffer(str);
        int index = -1;
        int i = 0;
        int flength = find.length();
        int rlength = replace.length();
        do {
            // Matches are searched for in the unchanged original str, while the edits go to sb, so
            // replaced text is never searched again.
            index = str.indexOf(find, index + 1);
            if (index != -1) {
                // Shifts the original index by the length change of the i earlier replacements,
                // e.g. "aXbXc" with "X"→"YY": the second match is at 3 with i=1, so it starts at
                // 3+1=4 in sb.
                int start = index + (rlength - flength) * i;
                int end = start + flength;
                sb.replace(start, end, replace);
                // Search again after the match, so an overlapping match is not replaced; an empty
                // find still moves on by one.
                index += Math.max(flength - 1, 0);
                i++;
            }
        } while (index != -1);
        return sb.toString();
    }

    /*
     * 先頭を0で埋めて指定桁数の文字列にする
     */
    public static String ZeroFormat(String str, int digit) {
        String strWork = "";
        for (int i = 0; i < digit; i++) {
            strWork = "0" + strWork;
        }
        strWork = strWork + str;
        // Keeps the rightmost digit characters, so ZeroFormat("7", 3) turns "0007" into "007", and
        // a longer input keeps only its tail, e.g. "12345" with 3 gives "345".
        return Right(strWork, digit);
    }

    /**
     * Same padding as the String overload, applied to the decimal text of scr.
     */
    public static String ZeroFormat(int scr, int digit) {
        String str = Integer.toString(scr);
        String strWork = "";
        for (int i = 0; i < digit; i++) {
            strWork = "0" + strWork;
        }
        strWork = strWork + str;
        return Right(strWork, digit);
    }

    /**
     * 文字列を半角文字から全角文字に変換して返す。
     * @param strSource <code>String</code>型の文字列を指定。
     * @return 半角文字から全角文字に変換された<code>String</code>型の文字列を返す。
     */
    public static final String Han2Zen(String strSource) {
        try {
            ZenReader reader = new ZenReader(new StringReader(strSource));
            StringWriter writer = new StringWriter();
            // Copies converted characters until the reader signals the end with a negative value.
            while (true) {
                int iRead = reader.read();
                if (iRead < 0) {
                    break;
                }
                writer.write(iRead);
            }
            reader.close();
            writer.flush();
            writer.close();
            return (writer.toString());
        } catch (IOException ex) {
            // The IOException is reported on standard output and the error stream, and the caller
            // gets null instead of an exception.
            System.out.println(ex.toString());
            ex.printStackTrace();
            return (null);
        }
    }

    /**
     * 半角カナを全角カナに変換して返す。
     * @param strSource <code>String</code>型の文字列を指定。
     * @return 半角カナから全角カナに変換された<code>String</code>型の文字列を返す。
     */
    public static final String HanKana2ZenKana(String strSource) {
        try {
            // Same copy loop as Han2Zen, but through KanaZenReader.
            KanaZenReader reader = new KanaZenReader(new StringReader(strSource));
            StringWriter writer = new StringWriter();
            while (true) {
                int iRead = reader.read();
                if (iRead < 0) {
                    break;
                }
                writer.write(iRead);
            }
            reader.close();
            writer.flush();
            writer.close();
            return (writer.toString());
        } catch (IOException ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
            return (null);
        }
    }

    /**
     * 文字列を半角文字から全角文字に変換して返す。
     * @param strSource <code>String</code>型の文字列を指定。
     * @return 半角文字から全角文字に変換された<code>String</code>型の文字列を返す。nullが指定された場合、nullを返す。
     */
    public static final String InteriHan2Zen(String strSource) {
        // Unlike Han2Zen and HanKana2ZenKana, a null input is answered here before any
        // StringReader is built.
        if (strSource == null) {
            return (null);
        }
        try {
            InteriZenReader reader = new InteriZenReader(new StringReader(strSource));
            StringWriter writer = new StringWriter();
            while (true) {
                int iRead = reader.read();
                if (iRead < 0) {
                    break;
                }
                writer.write(iRead);
            }
            reader.close();
            writer.flush();
            writer.close();
            return (writer.toString());
        } catch (IOException ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
            return (null);
        }
    }

    /**
     * SQLのwhere区の文字列に使う場合のエスケープを行う。
     * @param input String エスケープの対象とするString
     * @return String エスケープ済みのString
     */
    public static final String SQLEscape(String input) {
        // Quotes are doubled first, then backslashes; neither replacement adds the other's
        // character, so O'a\b becomes O''a\\b in either order.
        input = Replace(input, "\'", "\'\'");
        input = Replace(input, "\\", "\\\\");
        return input;
    }
    /**
     * HTMLエスケープ。
     * &, <, >, "をそれぞれ&amp;, &lt;, &gt;, &quot;に変換。
     * @param input String
     * @return String
     */
    public static final String HTMLEscape(String input) {
        // & must be replaced first; otherwise the & produced by &lt;, &gt; and &quot; would be
        // escaped again into &amp;lt; and so on.
        input = Replace(input, "&", "&amp;");
        input = Replace(input, "<", "&lt;");
        input = Replace(input, ">", "&gt;");
        input = Replace(input, "\"", "&quot;");
        return input;
    }
}
