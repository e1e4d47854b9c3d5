// Stand-in for the host (Minecraft): the overlay.
package net.minecraft.client.gui;

public class Gui extends GuiComponent { }
