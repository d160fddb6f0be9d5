package com.dalrador.mobcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrador.mobcontrol.commands.Messages;

import java.io.File;

import org.bukkit.entity.EntityType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

public class MobControlTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private StandInServer.StandInPlayer playerA;

    @Before
    public void start() throws Exception {
        server = new StandInServer(folder.getRoot());
        playerA = server.join("playerA");
        server.line("op playerA");
    }

    @Test
    public void loadsFromPluginYmlAndMakesItsDataFile() {
        assertTrue(new File(folder.getRoot(), "plugins/MobControl/playerData.json").isFile());
    }

    @Test
    public void helpAndMobList() throws Exception {
        server.line("sudo playerA mt help");
        server.line("sudo playerA mobtoggle moblist");
        assertEquals(Messages.help(), playerA.messages.get(0));
        assertEquals(Messages.mobs(), playerA.messages.get(1));
    }

    @Test
    public void disabledMobTargetingIsCancelledForThatPlayerAlone() throws Exception {
        server.join("playerB");
        server.line("sudo playerA mt zombie");
        assertFalse(server.target(EntityType.ZOMBIE, "playerA"));
        assertTrue(server.target(EntityType.ZOMBIE, "playerB"));
    }
}
