/*
 * Black-box tests: each starts a separate JVM in a fresh temporary folder, pipes console lines to
 * it and compares everything it printed. config() and run() share that folder, so a config written
 * before run() is the one loaded, and reading it afterwards shows what the run left there.
 */
package me.MiroTix.AntiSwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test runs the built jar on the stand-in server, as the README does, in a new folder.
public class MainTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private Path config() throws Exception {
		return Files.createDirectories(dir.getRoot().toPath().resolve("plugins/AntiSwear")).resolve("config.yml");
	}

	private String run(String... lines) throws Exception {
		// Reuses this JVM's java binary and class path; the jar path is made absolute because the
		// child starts in the temporary folder.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "org.bukkit.Server",
				new File("target/AntiSwear.jar").getAbsolutePath()).directory(dir.getRoot())
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		server.getOutputStream().write(String.join("\n", lines).getBytes());
		// Closing standard input ends the server's read loop; without it readAllBytes below would
		// block forever.
		server.getOutputStream().close();
		return new String(server.getInputStream().readAllBytes());
	}

	@Test
	public void enableWritesDefaultsAndKeepsSetValues() throws Exception {
		run();
		String written = Files.readString(config());
		assertTrue(written, written.startsWith("kickOnSwear: false\n") && written.contains("censorChar: '*'\n")
				&& written.endsWith("- ass\n- idiot\n"));
		Files.writeString(config(), "censorChar: '#'\nSwearWords: [bad]\n");
		assertEquals("<bob> so ###\n<bob> shit\n", run("chat bob so bad", "chat bob shit"));
		// Keys already set keep their order at the top, and missing defaults such as kickOnSwear
		// are written after them.
		assertTrue(Files.readString(config()).startsWith("censorChar: '#'\nSwearWords:\n- bad\nkickOnSwear: false\n"));
	}

	@Test
	public void listBannedWordsGoesToPlayersOnly() throws Exception {
		Files.writeString(config(), "SwearWords: [bad, worse]\n");
		assertEquals("[to bob] bad\n[to bob] worse\n", run("chat bob /listbannedwords", "listbannedwords"));
	}

	@Test
	public void enswSwitchesCensoringOffAndOnForOperatorsOnly() throws Exception {
		// Console ensw turns censoring off; bob's /ensw does nothing and prints nothing until 'op
		// bob', after which it turns censoring back on.
		assertEquals("<bob> shit\n<bob> shit\n<bob> ****\n", run("ensw", "chat bob shit", "chat bob /ensw",
				"chat bob shit", "op bob", "chat bob /ensw", "chat bob shit"));
	}

	@Test
	public void chatMasksBannedWordsPlainOrSpaced() throws Exception {
		assertEquals("<bob> You ***, ******* and ********\n<bob> hello class\n",
				run("chat bob You ASS, s h i t and DickHead", "chat bob hello class"));
	}

	@Test
	public void kickOnSwearKicksAndDropsTheLine() throws Exception {
		Files.writeString(config(), "kickOnSwear: true\nkickMessage: Bye\n");
		assertEquals("bob was kicked: Bye\nbob was kicked: Bye\n", run("chat bob shit", "chat bob s h i t"));
	}
}
