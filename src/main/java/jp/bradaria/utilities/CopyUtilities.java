/*
 * Overloaded copy methods move data between readers, writers, byte streams, files, strings, string
 * buffers and URLs. Each reports success as a boolean and prints the stack trace of any
 * IOException instead of throwing it. The file, String and URL overloads open their endpoints and
 * delegate to the stream or reader overloads, which run the copy loop and close the streams they
 * were given. Character copies go line by line, so line endings are rewritten, while the
 * InputStream to OutputStream copy moves raw bytes. Text read from bytes into a StringBuffer is
 * decoded with the JISAutoDetect charset.
 */
package jp.bradaria.utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class CopyUtilities {

    /**
     * このメソッドはReaderからWriterにコピーを行います。
     * @param from 読み込み元のReader
     * @param to 出力のWriter
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(Reader from, Writer to) {
        // Each line is written followed by newLine, so line ends become the platform separator. A
        // final line end is added even when the source lacked one, and empty input writes nothing.
        // On success both of the caller's streams are closed.
        try {
            BufferedReader reader = new BufferedReader(from);
            BufferedWriter writer = new BufferedWriter(to);
            String temp = reader.readLine();
            while(temp != null) {
                writer.write(temp);
                writer.newLine();
                temp = reader.readLine();
            }
            reader.close();
            writer.flush();
            writer.close();
            reader = null;
            writer = null;
            return true;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }

    /**
     * このメソッドはBufferedReaderからBufferedWriterにコピーを行います。
     * @param from 読み込み元のReader
     * @param to 出力のWriter
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(BufferedReader from, BufferedWriter to) {
        // This runs the same loop without extra wrapping. For BufferedReader and BufferedWriter
        // arguments, overload resolution picks it, which copy(StringBuffer, File) relies on.
        try {
            String temp = from.readLine();
            while(temp != null) {
                to.write(temp);
                to.newLine();
                temp = from.readLine();
            }
            from.close();
            to.flush();
            to.close();
            from = null;
            to = null;
            return true;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはInputStreamからOutputStreamにコピーを行います。
     * @param from 読み込み元のInputStream
     * @param to 出力のOutputStream
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(InputStream from, OutputStream to) {
        try {
            // The copy goes in 8192-byte chunks. read returns how many bytes it filled, so only
            // that many are written, and -1 ends the loop.
            byte[] b = new byte[8192];
            int endPoint = from.read(b);
            while(endPoint > -1) {
                to.write(b, 0, endPoint);
                endPoint = from.read(b);
            }
            // Flushing before closing pushes buffered bytes to the target; the caller's streams
            // are closed too.
            to.flush();
            from.close();
            to.close();
            from = null;
            to = null;
            return true;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはファイル・コピーを行います。
     * @param from 読み込み元のファイル
     * @param to 出力のファイル
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(File from, File to) {
        // An existing source or target that is not a regular file is refused. A missing source
        // passes this check but makes FileInputStream throw, which ends in false. A missing target
        // is created and an existing one is overwritten.
        if(from.exists() && (!from.isFile() || from.isDirectory()))
            return false;
        else if(to.exists() && (!to.isFile() || to.isDirectory()))
            return false;
        try {
            InputStream is = new FileInputStream(from);
            OutputStream os;
            try {
                os = new FileOutputStream(to);
            }
            catch(IOException io) {
                // The target could not be opened: close the source before reporting the failure.
                is.close();
                throw io;
            }
            // The delegate already closes both streams. Closing a closed stream again has no
            // effect.
            boolean b = CopyUtilities.copy(is, os);
            is.close();
            os.close();
            is = null;
            os = null;
            return b;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはBufferedReaderからStringBufferにコピーを行います。
     * @param from 読み込み元のReader
     * @param to 出力するStringBuffer
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(BufferedReader from, StringBuffer to) {
        try {
            // Lines are joined with the platform line separator and appended to whatever the
            // buffer already holds; the buffer is not cleared.
            StringWriter sw = new StringWriter();
            String temp = from.readLine();
            String separater = System.getProperty("line.separator");
            while(temp != null) {
                sw.write(temp);
                sw.write(separater);
                temp = from.readLine();
            }
            sw.flush();
            from.close();
            sw.close();
            to.append(sw.toString());
            from = null;
            sw = null;
            temp = null;
            separater = null;
            return true;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはInputStreamからStringBufferにコピーを行います。
     * @param from 読み込み元のInputStream
     * @param to 出力するStringBuffer
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(InputStream from, StringBuffer to) {
        try {
            // JISAutoDetect is the JDK charset that guesses among Japanese encodings. If it is
            // unavailable, the constructor throws UnsupportedEncodingException, an IOException,
            // and false is returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(from, "JISAutoDetect"));
            return copy(reader, to);
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはファイルからStringBufferにコピーを行います。
     * 文字コードの自動判別を行います。
     * @param from 読み込み元のファイル
     * @param to 出力のStringBuffer
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(File from, StringBuffer to) {
        // Only an existing non-regular file is refused here. A missing file fails when
        // FileInputStream opens it.
        if(from.exists() && (!from.isFile() || from.isDirectory()))
            return false;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(from), "JISAutoDetect"));
            return copy(reader, to);
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはStringからファイルにコピーを行います。
     * @param from 読み込み元のString
     * @param to 出力のファイル
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(String from, File to) {
        StringBuffer sb = new StringBuffer(from);
        return copy(sb, to);
    }
    
    /**
     * このメソッドはStringBufferからファイルにコピーを行います。
     * @param from 読み込み元のStringBuffer
     * @param to 出力のファイル
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(StringBuffer from, File to) {
        if(to.exists() && (!to.isFile() || to.isDirectory()))
            return false;
        try {
            // The text is re-read line by line, so breaks become the platform separator and a
            // final one is always added. FileWriter encodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new StringReader(from.toString()));
            BufferedWriter writer = new BufferedWriter(new FileWriter(to));
            boolean b = CopyUtilities.copy(reader, writer);
            reader.close();
            writer.close();
            reader = null;
            writer = null;
            return b;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはWebからファイルにコピーを行います。
     * 文字化けに対する対策はしていません。
     * @param from 読み込み元のURL
     * @param to 出力のファイル
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(URL from, File to) {
        if(to.exists() && (!to.isFile() || to.isDirectory()))
            return false;
        try {
            // Bytes are copied unchanged, so the file keeps whatever encoding the server sent.
            InputStream is = from.openStream();
            OutputStream os;
            try {
                os = new FileOutputStream(to);
            }
            catch(IOException io) {
                is.close();
                throw io;
            }
            boolean b = CopyUtilities.copy(is, os);
            is.close();
            os.close();
            is = null;
            os = null;
            return b;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはWebからStringBufferにコピーを行います。
     * @param from 読み込み元のURL
     * @param to 出力のStringBuffer
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(URL from, StringBuffer to) {
        try {
            InputStream is = from.openStream();
            // Unlike the other StringBuffer overloads, this one empties the buffer first, so it
            // ends up holding only the fetched text.
            if(to.length() > 0)
                to.delete(0, to.length());
            boolean b = CopyUtilities.copy(is, to);
            is.close();
            is = null;
            return b;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
    
    /**
     * このメソッドはWebからWebにコピーを行います。
     * @param from 読み込み元のURL
     * @param to 出力のURL
     * @return 成功ならtrue,失敗ならfalse
     */
    public static boolean copy(URL from, URL to) {
        try {
            InputStream is = from.openStream();
            // The source is opened first, and if the target's output stream cannot be opened, the
            // source is closed before failing. For an HTTP target, enabling output turns the
            // default GET into a POST that carries the copied bytes.
            URLConnection connection = to.openConnection();
            // Writing needs output enabled first.
            connection.setDoOutput(true);
            OutputStream os;
            try {
                os = connection.getOutputStream();
            }
            catch(IOException io) {
                is.close();
                throw io;
            }
            boolean b = CopyUtilities.copy(is, os);
            // An HTTP request goes out only when its response is read, so only after a full copy; an
            // error status throws here.
            if(b && connection instanceof HttpURLConnection)
                connection.getInputStream().close();
            is.close();
            os.close();
            is = null;
            os = null;
            return b;
        }
        catch(IOException io) {
            io.printStackTrace();
        }
        return false;
    }
}
