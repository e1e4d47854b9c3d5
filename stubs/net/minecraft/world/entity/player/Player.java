// Stand-in for the host (Minecraft): a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.level.Level;

public class Player {
    public Level f_19853_;
    private final SimpleContainer inventory;
    /**
     * The inventory has 36 slots here, while Minecraft's has 41, counting armor and offhand.
     */
    public Player(Level level) { f_19853_ = level; inventory = new SimpleContainer(36); }
    public SimpleContainer getInventory() { return inventory; }
}
