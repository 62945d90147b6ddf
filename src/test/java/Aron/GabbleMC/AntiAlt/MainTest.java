package Aron.GabbleMC.AntiAlt;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	/**
	 * The path is relative, like the target/classes path passed to the server, so both resolve
	 * against the working directory.
	 */
	static final Path CONFIG = Path.of("plugins/AntiAlt/config.yml");

	@Before
	public void freshConfig() throws Exception {
		// Without this delete, config.yml would carry over between tests, and the enable test
		// would not see a first-start file.
		Files.deleteIfExists(CONFIG);
	}

	// Starts the stand-in server, types the lines, and returns what it printed without colour codes.
	static String run(String lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The server's Scanner reads until this input ends, so main returns once every typed line
		// is handled.
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Bukkit.main(new String[] { "target/classes" });
		} finally {
			System.setOut(console);
		}
		return printed.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	@Test
	public void enable() throws Exception {
		run("");
		assertEquals("Players: {}\nBanned: []\n", Files.readString(CONFIG));
	}

	@Test
	public void record() throws Exception {
		run("join Op 127.0.0.2\njoin Alt 127.0.0.3");
		// Op rejoins from a new address: the expected map replaces Op's old address and keeps Alt.
		run("join Op 127.0.0.4");
		assertEquals("Players: {Op: /127.0.0.4, Alt: /127.0.0.3}\nBanned: []\n", Files.readString(CONFIG));
	}

	@Test
	public void kickOnJoin() throws Exception {
		// The ban follows the address, not the name: Alt2 shares Alt's address and is kicked on
		// joining.
		assertEquals("Alt joined\nThat player has been banned.\nAlt2 joined\nAlt2 was kicked: You have been banned for alting.\n",
				run("join Alt 127.0.0.3\naaban Alt\njoin Alt2 127.0.0.3"));
		assertEquals("Players: {Alt: /127.0.0.3, Alt2: /127.0.0.3}\nBanned: [/127.0.0.3]\n", Files.readString(CONFIG));
	}

	@Test
	public void banAsPlayer() throws Exception {
		// Banning an online player kicks them at once, and a non-op sender gets only the
		// permission message.
		assertEquals("Op joined\nAlt joined\n[Alt] No permission\n[Op] That player has been banned.\nAlt was kicked: You "
				+ "have been banned for alting.\n[Op] This ip is already banned.\n[Op] This player has never joined.\n"
				+ "[Op] Error, Incorrect usage.\n", run("join Op 127.0.0.2\nop Op\njoin Alt 127.0.0.3\nAlt: /aaban Op\n"
						+ "Op: /aaban Alt\nOp: /aaban Alt\nOp: /aaban Nobody\nOp: /aaban"));
	}

	@Test
	public void unbanAsPlayer() throws Exception {
		run("join Alt 127.0.0.3\naaban Alt");
		// The ban saved by the first run is lifted by name, so Alt then rejoins without a kick.
		assertEquals("Op joined\n[Op] That player has been unbanned.\nAlt joined\n[Op] This ip is not banned.\n"
				+ "[Op] Error, Incorrect usage.\n", run("join Op 127.0.0.2\nop Op\nOp: /aaunban Alt\njoin Alt 127.0.0.3\n"
						+ "Op: /aaunban Nobody\nOp: /aaunban"));
	}

	@Test
	public void console() throws Exception {
		// Console replies have no name prefix, because the console sender prints the message as it
		// is.
		assertEquals("This player has never joined.\nAlt joined\nThat player has been banned.\nThat player has been unbanned.\n",
				run("aaban Nobody\njoin Alt 127.0.0.3\naaban Alt\naaunban Alt"));
	}
}
