/*
 * Root object Gson reads and writes for the JSON file; its list holds one entry per saved player.
 */
package com.dalrador.mobcontrol;

import java.util.ArrayList;
import java.util.List;

public class PlayerDataStorage {
    private List<PlayerDisabledMobs> players;
    public PlayerDataStorage() {
        players = new ArrayList<>();
    }

    public List<PlayerDisabledMobs> getPlayerData() {
        return players;
    }
}
