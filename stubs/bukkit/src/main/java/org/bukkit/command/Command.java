// Stand-in for the Bukkit API, not the real one: a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

import java.util.List;

public class Command {
    private final String name;
    private TabExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(TabExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return executor == null ? List.of() : executor.onTabComplete(sender, this, alias, args);
    }
}
