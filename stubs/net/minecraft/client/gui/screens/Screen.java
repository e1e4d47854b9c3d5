// Stand-in for the host (Minecraft): a screen.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class Screen extends GuiComponent {
    protected final Component title;
    public int width, height;
    protected Font font;
    protected Minecraft minecraft;
    public Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    /**
     * Unlike Minecraft, this only stores the fields; it clears no widgets and calls no init()
     * afterwards.
     */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.width = width; this.height = height; font = minecraft.font;
    }
    public void render(PoseStack p, int mouseX, int mouseY, float partialTicks) { }
    public void renderBackground(PoseStack p) { }
    public boolean mouseClicked(double x, double y, int button) { return false; }
    public boolean isPauseScreen() { return true; }
    public void onClose() { minecraft.setScreen(null); }
    /**
     * Reads keysDown rather than the real keyboard.
     */
    public static boolean hasShiftDown() {
        var keys = Minecraft.getInstance().keysDown;
        return keys.contains(GLFW.GLFW_KEY_LEFT_SHIFT) || keys.contains(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }
}
