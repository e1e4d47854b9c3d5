// Stand-in for the host (Minecraft): the font, 6 pixels a character.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class Font {
    public int width(String s) { return 6 * s.length(); }
    public int width(Component c) { return width(c.getString()); }
    /**
     * Only records the string and draws nothing, unlike Minecraft.
     */
    public int draw(PoseStack p, Component c, float x, float y, int color) {
        RenderSystem.RECORDED.add(c.getString());
        return (int) x + width(c);
    }
    public int drawShadow(PoseStack p, Component c, float x, float y, int color) { return draw(p, c, x, y, color); }
}
