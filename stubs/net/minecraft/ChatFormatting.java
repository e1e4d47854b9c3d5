// Stand-in for the host (Minecraft): text styles.
package net.minecraft;

public enum ChatFormatting { AQUA }
