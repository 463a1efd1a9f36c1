/*
 * Exercises the CopyUtilities.copy overloads between files, strings, string buffers, streams and
 * URLs. Binary copies must match byte for byte. Text reads turn each line into the text plus the
 * platform line separator, and a Shift_JIS file must be decoded without naming its charset. An
 * HTTP server on a free port receives a POSTed copy.
 */
package jp.bradaria.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CopyUtilitiesTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Text copies end every line, the last one included, with this separator, so the expected
     * strings use it instead of a literal newline.
     */
    private static final String NL = System.getProperty("line.separator");

    @Test
    public void copyFileToFile() throws Exception {
        byte[] bytes = new byte[20000];
        // 20000 bytes cycle through every byte value, since the cast wraps i to i mod 256.
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) i;
        File from = folder.newFile("from.bin");
        Files.write(from.toPath(), bytes);
        File to = new File(folder.getRoot(), "to.bin");
        assertTrue(CopyUtilities.copy(from, to));
        assertArrayEquals(bytes, Files.readAllBytes(to.toPath()));
        // Copying to a directory yields false rather than throwing.
        assertFalse(CopyUtilities.copy(from, folder.getRoot()));
    }

    @Test
    public void copyStringToFileAndBack() throws Exception {
        File file = new File(folder.getRoot(), "text.txt");
        assertTrue(CopyUtilities.copy("one\ntwo", file));
        // A copy from a file appends to the buffer, so the held: prefix survives; a copy from a
        // URL clears the buffer first.
        StringBuffer sb = new StringBuffer("held:");
        assertTrue(CopyUtilities.copy(file, sb));
        assertEquals("held:one" + NL + "two" + NL, sb.toString());
    }

    @Test
    public void copyShiftJisFileDetectsEncoding() throws Exception {
        String text = "日本語のテキストをシフトJISで書きました。";
        File file = folder.newFile("sjis.txt");
        // The bytes are written as Shift_JIS, and the copy must still yield the original text
        // without being told the charset.
        Files.write(file.toPath(), text.getBytes("Shift_JIS"));
        StringBuffer sb = new StringBuffer();
        assertTrue(CopyUtilities.copy(file, sb));
        assertEquals(text + NL, sb.toString());
    }

    @Test
    public void copyUrlClearsBuffer() throws Exception {
        File file = folder.newFile("page.txt");
        Files.write(file.toPath(), "page".getBytes("US-ASCII"));
        StringBuffer sb = new StringBuffer("old");
        assertTrue(CopyUtilities.copy(file.toURI().toURL(), sb));
        assertEquals("page" + NL, sb.toString());
    }

    @Test
    public void copyUrlToHttpUrl() throws Exception {
        File file = folder.newFile("post.txt");
        Files.write(file.toPath(), "posted".getBytes("US-ASCII"));
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            CopyUtilities.copy(exchange.getRequestBody(), received);
            // The handler answers 204, and -1 means no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // Copying a file URL to an http URL must send the file's bytes as the request body.
            assertTrue(CopyUtilities.copy(file.toURI().toURL(), new URL("http://localhost:" + server.getAddress().getPort() + "/")));
            assertEquals("posted", received.toString("US-ASCII"));
        }
        finally {
            server.stop(0);
        }
    }
}
