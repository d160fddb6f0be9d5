// Stand-in for the Bukkit API's ChatColor enum: the colours MobControl uses, each printing its chat code.
package org.bukkit;

public enum ChatColor {
    GOLD('6'),
    GREEN('a'),
    RESET('r'),
    RED('c'),
    DARK_RED('4');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
