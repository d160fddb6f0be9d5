/*
 * Tests MobControl end to end: each test builds a StandInServer over a fresh temporary folder,
 * which reads plugin.yml, creates the plug-in and enables it. Two players then join and playerA is
 * made operator. Tests drive the server with console lines (sudo runs a command as a player, perm
 * grants a node, quit takes a player offline). They assert on the messages each sender collected,
 * compared with Messages builders, and on whether a mob's targeting of a player stood.
 */
package com.dalrador.mobcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrador.mobcontrol.commands.Messages;

import java.io.File;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class MobControlTest {

    /**
     * A new root per test keeps one test's playerData.json out of the next; choicesSurviveARestart
     * reuses this same root on purpose.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private StandInServer.StandInPlayer playerA;
    private StandInServer.StandInPlayer playerB;

    @Before
    public void start() throws Exception {
        server = new StandInServer(folder.getRoot());
        // Players must join before op, perm or sudo name them, since player() throws for anyone
        // not online.
        playerA = server.join("playerA");
        playerB = server.join("playerB");
        // Only playerA is operator; playerB has just the nodes later granted with perm, which the
        // permission tests rely on.
        server.line("op playerA");
    }

    @Test
    public void loadsFromPluginYmlAndMakesItsDataFile() {
        // Enabling the plug-in alone makes the data file, before any command runs.
        assertTrue(new File(folder.getRoot(), "plugins/MobControl/playerData.json").isFile());
    }

    @Test
    public void helpAndMobList() throws Exception {
        server.line("sudo playerA mt help");
        server.line("sudo playerA mobtoggle moblist");
        assertEquals(Arrays.asList(Messages.help(), Messages.mobs()), playerA.messages);
    }

    @Test
    public void mobToggleDisablesThatMobAloneForThatPlayerThenEnablesIt() throws Exception {
        server.line("sudo playerA mt zombie");
        // The third argument follows the toggle state: false after the first run here, true after
        // the second.
        assertEquals(Messages.entityTarget("", "ZOMBIE", false, false), playerA.messages.get(0));
        assertFalse(server.target(EntityType.ZOMBIE, "playerA"));
        assertTrue(server.target(EntityType.CREEPER, "playerA"));
        assertTrue(server.target(EntityType.ZOMBIE, "playerB"));

        server.line("sudo playerA mt zombie");
        assertEquals(Messages.entityTarget("", "ZOMBIE", true, false), playerA.messages.get(1));
        assertTrue(server.target(EntityType.ZOMBIE, "playerA"));

        // No lookup leaves the data file open (seen where /proc lists this process's handles).
        File[] handles = new File("/proc/self/fd").listFiles();
        // Where /proc is absent, listFiles returns null, so the loop gets an empty array and the
        // check passes without testing anything.
        for (File handle : handles == null ? new File[0] : handles) {
            assertFalse(handle.getCanonicalPath().endsWith("playerData.json"));
        }
    }

    @Test
    public void allToggleTurnsEveryMobOffThenOn() throws Exception {
        // PIG still targets after "all", and "mt pig" is rejected as invalid in
        // usageAndInvalidMob.
        server.line("sudo playerA mt all");
        assertEquals(Messages.allTargeting("", false, false), playerA.messages.get(0));
        assertFalse(server.target(EntityType.WOLF, "playerA"));
        assertTrue(server.target(EntityType.PIG, "playerA"));

        server.line("sudo playerA mt all");
        assertEquals(Messages.allTargeting("", true, false), playerA.messages.get(1));
        assertTrue(server.target(EntityType.WOLF, "playerA"));
    }

    @Test
    public void listShowsDisabledMobsOfSelfAndOthers() throws Exception {
        // The list header with nothing after it means no mob is disabled.
        String none = ChatColor.GOLD + "Disabled entities: " + ChatColor.RESET;
        server.line("sudo playerA mt list");
        server.line("sudo playerA mt playerB list");
        // playerB has no permissions yet, so this attempt changes nothing; only after the grant
        // does its own toggle disable ZOMBIE.
        server.line("sudo playerB mt playerB zombie");
        server.line("perm playerB mobcontrol.toggle.zombie");
        server.line("sudo playerB mt zombie");
        server.line("sudo playerB mt list");
        server.line("sudo playerA mt playerB list");
        // playerA sees its own empty list, playerB's empty list, then playerB's list after the
        // toggle.
        assertEquals(Arrays.asList(none, none, none + "ZOMBIE"), playerA.messages);
        assertEquals(none + "ZOMBIE", playerB.messages.get(playerB.messages.size() - 1));
    }

    @Test
    public void togglesForAnotherPlayerTellBothOfThem() throws Exception {
        server.line("perm playerB mobcontrol.toggle.creeper");
        server.line("sudo playerB mt playerB creeper");
        server.line("sudo playerA mt playerB zombie");
        // Sent from the console, which is operator; the upper-case name still resolves because the
        // server looks players up in lower case.
        server.line("mt PLAYERB all");
        assertEquals(Arrays.asList(Messages.entityTarget("", "CREEPER", false, false), Messages.entityTarget("", "ZOMBIE", false, false),
                Messages.allTargeting("", false, false)), playerB.messages);
        assertEquals(Arrays.asList(Messages.entityTarget("playerB", "ZOMBIE", false, true)), playerA.messages);
        assertEquals(Arrays.asList(Messages.allTargeting("playerB", false, true)), server.console.messages);
    }

    @Test
    public void choicesSurviveARestart() throws Exception {
        server.line("sudo playerA mt zombie");
        // Same folder, new server: the player's UUID is derived from its name, so the rejoined
        // player matches the stored choices.
        server = new StandInServer(folder.getRoot());
        server.join("playerA");
        assertFalse(server.target(EntityType.ZOMBIE, "playerA"));
        assertTrue(server.target(EntityType.CREEPER, "playerA"));
    }

    @Test
    public void usageAndInvalidMob() throws Exception {
        // Lines with no arguments, with too many arguments, with an unknown mob, and with a mob
        // the plug-in does not toggle.
        for (String line : new String[] {"mt", "mt playerB zombie now", "mt dragon", "mt pig"}) {
            server.line("sudo playerA " + line);
        }
        // playerB lacks permissions yet gets invalidMob, so the mob is checked before permission.
        server.line("sudo playerB mt pig");
        assertEquals(Arrays.asList(Messages.incorrectUsage(), Messages.incorrectUsage(), Messages.invalidMob(), Messages.invalidMob()), playerA.messages);
        assertEquals(Arrays.asList(Messages.invalidMob()), playerB.messages);
    }

    @Test
    public void noPermission() throws Exception {
        for (String line : new String[] {"mt zombie", "mt all", "mt playerA zombie"}) {
            server.line("sudo playerB " + line);
        }
        assertEquals(Arrays.asList(Messages.noPermission(), Messages.noPermission(), Messages.noPermission()), playerB.messages);
        assertTrue(server.target(EntityType.ZOMBIE, "playerB"));
    }

    @Test
    public void playerDoesNotExistOrIsOffline() throws Exception {
        server.line("sudo playerA mt playerB zombie");
        server.line("quit playerB");
        // "nobody" never joined and playerB is now offline; toggling for either fails, yet listing
        // offline playerB still shows its ZOMBIE.
        for (String line : new String[] {"mt nobody zombie", "mt playerB creeper", "mt playerB list"}) {
            server.line("sudo playerA " + line);
        }
        assertEquals(Arrays.asList(Messages.entityTarget("playerB", "ZOMBIE", false, true), Messages.playerNotExist(), Messages.playerNotExist(),
                ChatColor.GOLD + "Disabled entities: " + ChatColor.RESET + "ZOMBIE"), playerA.messages);
    }

    @Test
    public void consoleIsNotAPlayer() throws Exception {
        // The console is not a Player, so both self commands answer onlyPlayers.
        server.line("mt zombie");
        server.line("mt list");
        assertEquals(Arrays.asList(Messages.onlyPlayers(), Messages.onlyPlayers()), server.console.messages);
    }
}
