// Stand-in for the host (Minecraft): the client.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;
    public Player player;
    public final Set<Integer> keysDown = new HashSet<>();
    public static Minecraft getInstance() { return INSTANCE; }
    public void setScreen(Screen screen) {
        this.screen = screen;
        // Screens here always get 320x240, unlike Minecraft, which passes the window's scaled
        // size.
        if (screen != null) screen.init(this, 320, 240);
    }
    public void pressKey(int key) {
        KeyMapping.click(key);
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }
}
