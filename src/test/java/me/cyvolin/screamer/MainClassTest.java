/*
 * Drives the plugin through a fresh Server per test, with alice, bob and carol joined, and
 * compares the exact text printed. The type and ticks helpers empty the shared buffer first, so
 * each assertion sees only the output of its own lines. Ticks advance the scheduler by hand, which
 * lets a test check that a scare's helmet comes back on the hundredth tick and not before.
 */
package me.cyvolin.screamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/** The commands and signs of MainClass, loaded from plugin.yml by the stand-in server and driven by its console lines. */
public class MainClassTest {
	/**
	 * Bob's scare output in order: pumpkin helmet, slowness of 100 ticks at amplifier 100, the
	 * sound, then the message.
	 */
	private static final String SCARED_BOB = "[bob] helmet PUMPKIN\n[bob] effect SLOW 100 100\n[bob] sound WITHER_DEATH\n[bob] You Have been trolled!\n";
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Autoflush sends each printed line to the buffer at once; the constructor also sets the
		// server that Bukkit's static methods return.
		server = new Server(new PrintStream(printed, true));
		server.load("target/classes");
		type("join alice", "join bob", "join carol");
	}

	private String type(String... lines) throws Exception {
		printed.reset();
		for (String line : lines) {
			server.line(line);
		}
		return printed.toString();
	}

	private String ticks(int count) {
		printed.reset();
		for (int i = 0; i < count; i++) {
			server.getScheduler().tick();
		}
		return printed.toString();
	}

	@Test
	public void enableAndDisableAreLogged() throws Exception {
		final List<String> logged = new ArrayList<>();
		Logger logger = Logger.getLogger("Screamer");
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		logger.addHandler(handler);
		// @Before ran before the handler was attached, so a second start loads a new server, and
		// only that server's enable is logged.
		start();
		server.disable();
		// Loggers are shared per name across the JVM, so the handler must not outlive this test.
		logger.removeHandler(handler);
		assertEquals(Arrays.asList("Screamer Version 1.0 is enabled!", "This plugin is made by: ghostmaker and managed by pumpkinkeeper!", "Screamer1.0 is now disabled!"), logged);
	}

	@Test
	public void helpNeedsUseOrOp() throws Exception {
		assertEquals("", type("alice /scare"));
		// /scream works because the server maps every label and alias in plugin.yml to the plugin.
		assertTrue(type("perm alice screamer.use", "alice /scream").endsWith("[alice]   /scare broadcast\n[alice] <>-----------------------------<>\n"));
		assertTrue(type("op bob", "bob /screamer").startsWith("[bob]             JKC-Scare\n"));
	}

	@Test
	public void scareByPartialNameUntilHundredTicks() throws Exception {
		// The server's prefix match finds bob from bo, but the message echoes the name as typed.
		assertEquals(SCARED_BOB + "[alice] [JKC-Scare] Successfully scared: bo\n", type("perm alice screamer.scare", "alice /scare bo"));
		assertEquals("", ticks(99));
		// The restore runs on the hundredth tick; bob wore nothing before, so AIR returns.
		assertEquals("[bob] helmet AIR\n", ticks(1));
		type("bob wear DIAMOND_HELMET", "alice /scare bob");
		// The restore gives back the helmet worn before the scare.
		assertEquals("[bob] helmet DIAMOND_HELMET\n", ticks(100));
	}

	@Test
	public void scareRules() throws Exception {
		assertEquals("[alice] [ERROR] You don't have permission to scare people!\n", type("alice /scare bob"));
		assertEquals(SCARED_BOB + "[alice] [JKC-Scare] Successfully scared: bob\n", type("op alice", "alice /scare bob"));
		// screamer.block on the target beats even an op sender.
		assertEquals("[alice] [ERROR] The player: bob can not be scared!\n", type("perm bob screamer.block", "alice /scare bob"));
		// screamer.return on alice sends carol's scare back onto carol.
		assertEquals("[carol] helmet PUMPKIN\n[carol] effect SLOW 100 100\n[carol] sound WITHER_DEATH\n[carol] [JKC-Scare] This player has return-to-sender permission!\n[carol] [JKC-Scare] Scared you! MUHHAHAHAHA!\n",
				type("perm alice screamer.return", "carol /scare alice"));
		type("carol wear DIAMOND_HELMET", "carol /scare alice");
		assertEquals("[alice] [ERROR] The player zed is not Online!\n", type("alice /scare zed"));
		assertEquals("[alice] [ERROR] Wrong usage!\n", type("alice /scare bob carol"));
		// All three restores were set at tick 0, so they run on one tick in scheduling order:
		// bob's, then carol's first restoring nothing, then her second restoring the diamond
		// helmet.
		assertEquals("[bob] helmet AIR\n[carol] helmet AIR\n[carol] helmet DIAMOND_HELMET\n", ticks(100));
	}

	@Test
	public void scareMeNeedsNoPermission() throws Exception {
		assertEquals("[bob] helmet PUMPKIN\n[bob] effect SLOW 100 100\n[bob] sound WITHER_DEATH\n[bob] [JKC-Scare] You have been trolled!\n", type("bob /scare me"));
		assertEquals("[bob] helmet AIR\n", ticks(100));
		type("bob wear DIAMOND_HELMET", "bob /scare me");
		assertEquals("[bob] helmet DIAMOND_HELMET\n", ticks(100));
	}

	@Test
	public void broadcastReachesEveryPlayer() throws Exception {
		// FancyMessage's JSON: an empty root text with the parts in extra; clicking the second
		// part runs /scare me.
		String bait = "{\"text\":\"\",\"extra\":[{\"text\":\"To get free server money\",\"color\":\"gold\"},{\"text\":\" click here!\",\"underlined\":true,\"color\":\"green\","
				+ "\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"If you click here then you get free money!\"},\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/scare me\"}}]}\n";
		String everyone = "[alice] " + bait + "[bob] " + bait + "[carol] " + bait;
		assertEquals("[JKC-Scare] Message has been broadcast!\n" + everyone, type("scare broadcast"));
		// Without screamer.use, broadcast is read as a player name.
		assertEquals("[bob] [ERROR] The player broadcast is not Online!\n", type("bob /scare broadcast"));
		assertEquals(everyone, type("perm bob screamer.use", "bob /scare broadcast"));
	}

	@Test
	public void consoleScares() throws Exception {
		assertTrue(type("scare").startsWith("            JKC-Scare\n<>-----------------------------<>\n"));
		// From the console, the target needs screamer.target.
		assertEquals("[ERROR] The player: bob can not be scared!\n", type("scare bob"));
		assertEquals(SCARED_BOB + "[JKC-Scare] Successfully scared: bob\n", type("perm bob screamer.target", "scare bob"));
		assertEquals("[JKC-Scare] You must be a player to do that!\n", type("scare me"));
		// Unlike a player's scare, the console's does not resolve the prefix bo.
		assertEquals("[ERROR] The player bo is not Online!\n", type("scare bo"));
		assertEquals("[ERROR] Wrong usage!\n", type("scare bob carol"));
		assertEquals("[bob] helmet AIR\n", ticks(100));
		type("bob wear DIAMOND_HELMET", "scare bob");
		assertEquals("[bob] helmet DIAMOND_HELMET\n", ticks(100));
	}

	@Test
	public void freeSignScaresWhoRightClicksIt() throws Exception {
		assertEquals("[alice] [JKC-Scare] Successfully created scare sign!\n", type("perm alice screamer.sign.create", "alice sign s1 -[Free]-"));
		assertEquals("[bob] effect SLOW 100 100\n[bob] helmet PUMPKIN\n[bob] sound WITHER_DEATH\n[bob] You Have been trolled!\n", type("bob right s1"));
		assertEquals("[bob] helmet AIR\n", ticks(100));
		// Each prints nothing: a left click, a click on a plain block, and a sign without the
		// dashes, which is not reported as created either.
		assertEquals("", type("bob left s1", "bob right stone", "alice sign s3 [Free]", "bob right s3"));
		type("bob wear DIAMOND_HELMET", "bob right s1");
		ticks(50);
		// A click 50 ticks into a scare yields one restore in all: the next 100 ticks cover both
		// due times yet print the diamond helmet once.
		type("bob right s1");
		assertEquals("[bob] helmet DIAMOND_HELMET\n", ticks(100));
	}

	@Test
	public void freeSignWithoutPermissionIsRefused() throws Exception {
		// The sign marker matches regardless of case.
		assertEquals("[bob] [JKC-Scare] Failed to scare sign, You don't have permission!\n", type("bob sign s2 -[free]-"));
		// The refused sign is still placed, and clicking it tells the clicker why it does nothing.
		assertEquals("[carol] [JKC-Scare] That sign isn't working, the creator had no permission!\n", type("carol right s2"));
	}
}
