// Stand-in for the SMS gateway and the mail server: appends "to<TAB>text" to the file outbox.file names.
package outbox;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class Outbox {

	public static synchronized void send(String to, String text) {
		try {
			Files.writeString(Path.of(System.getProperty("outbox.file", "outbox.log")), to + "\t" + text + "\n",
					StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
