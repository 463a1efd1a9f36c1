/*
 * Checks that Logger appends to an existing log file. The old line must stay first, an entry with
 * false must be written verbatim, and an entry with true must carry a yyyy/MM/dd HH:mm:ss prefix,
 * each on its own line.
 */
package jp.bradaria.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggerTest{
  @Rule public TemporaryFolder folder=new TemporaryFolder();

  @Test
  public void entryAppendsLines() throws Exception{
    File file=folder.newFile("app.log");
    Files.write(file.toPath(),"old\n".getBytes());
    Logger logger=new Logger(file.getPath());
    logger.entry("plain",false);
    logger.entry("dated",true);

    List<String> lines=Files.readAllLines(file.toPath());
    assertEquals(Arrays.asList("old","plain"),lines.subList(0,2));
    // The regex pins the stamp to four-digit year, two-digit fields and one space before the text.
    assertTrue(lines.get(2),lines.get(2).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2} dated"));
    assertEquals(3,lines.size());
  }
}
