/*
 * Tests the plug-in end to end by feeding console lines to the server and comparing what it
 * prints, § colour codes included. Before each test the saved config is deleted, System.out is
 * redirected into a buffer, and the plug-in is loaded and enabled, so every test starts from the
 * bundled defaults and also captures what enable prints. After each test the plug-in is disabled
 * before System.out is restored, so the disable message goes to the buffer and not to the
 * terminal.
 */
package de.elmelor.minechat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Runs in target/, where the stand-in server loads the plug-in from classes/. */
class MineChatTest {

	/**
	 * Every message the plug-in sends through its own message helpers is expected to begin with
	 * this.
	 */
	static final String PREFIX = "§8[§bMineChat§8] §7";
	/**
	 * Relative to the working directory; it is deleted before each test so that enable has to
	 * write it afresh.
	 */
	static final Path CONFIG = Path.of("plugins/MineChat/config.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;

	@BeforeEach
	void enable() throws Exception {
		Files.deleteIfExists(CONFIG);
		// Autoflush is on, so each println reaches the buffer before a test reads it.
		System.setOut(new PrintStream(out, true, UTF_8));
		// Loading also enables the plug-in, which writes the config and prints the greeting that
		// the enable test checks.
		Bukkit.getPluginManager().loadPlugin(new File("classes"));
	}

	@AfterEach
	void disable() {
		Bukkit.getPluginManager().disablePlugins();
		System.setOut(stdout);
	}

	/**
	 * Clearing the buffer first means the result holds only the output of this one line.
	 */
	String console(String line) throws Exception {
		out.reset();
		Bukkit.console(line);
		return out.toString(UTF_8);
	}

	@Test
	void enableWritesDefaultsAndGreets() throws Exception {
		// The parsed YAML is compared, not the text, because the saved file is written out again
		// and can differ in layout and quoting from the bundled one.
		Object defaults = new Yaml().load(Files.readString(Path.of("classes/config.yml")));
		assertEquals(defaults, new Yaml().load(Files.readString(CONFIG)));
		assertEquals(PREFIX + "Registration was a §asuccses!\n" + PREFIX + "The plugin was §aenabled\n", out.toString(UTF_8));
	}

	@Test
	void disableSaysSo() {
		// Drops the enable greeting. The later AfterEach call to disablePlugins prints nothing,
		// because the plug-in list is already empty by then.
		out.reset();
		Bukkit.getPluginManager().disablePlugins();
		assertEquals(PREFIX + "The plugin was §cdisabled\n", out.toString(UTF_8));
	}

	@Test
	void chatShowsRankTemplate() throws Exception {
		// The line splits into the player name, comma-separated permissions and the message.
		assertEquals("§cMod §7Alex: hi\n", console("chat Alex minechat.moderator hi"));
	}

	@Test
	void rankRules() throws Exception {
		// the first permission in AsyncChat's order wins, whatever order the player holds them in
		assertEquals("§4Owner §7Bo: hi\n", console("chat Bo minechat.admin,minechat.owner hi"));
		// "-" gives the player just the permission "-", which matches no rank, so the plain player
		// template applies.
		assertEquals("§7Steve: hi\n", console("chat Steve - hi"));
		// The player's & code is not translated, and the % stays literal because the message goes
		// to String.format as an argument, not as format text.
		assertEquals("§4Owner §7Alex: 50% &cnot red\n", console("chat Alex minechat.owner 50% &cnot red"));
		assertEquals("§6Premium+ §7Pat: hi\n", console("chat Pat minechat.premiumplus hi"));
	}

	@Test
	void rlmcReloadsConfig() throws Exception {
		// Changes only the file on disk: the indented player: line gets a new template with &
		// codes and the %player% and %message% placeholders.
		Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll("(?m)^  player: .*$", "  player: '&2%player% says %message%'"));
		// The old template still applies, because the config read earlier stays in memory until
		// /rlmc.
		assertEquals("§7Steve: hi\n", console("chat Steve - hi"));
		// A leading slash makes the chat a command, and the reply goes to the player, which shows
		// up as a "[Steve] " tag.
		assertEquals("[Steve] " + PREFIX + "The config was §areloaded\n", console("chat Steve - /rlmc"));
		assertEquals("§2Steve says hi\n", console("chat Steve - hi"));
		// From the console the same reply carries no player tag.
		assertEquals(PREFIX + "The config was §areloaded\n", console("rlmc"));
	}
}
