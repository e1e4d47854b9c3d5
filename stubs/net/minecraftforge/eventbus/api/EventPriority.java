// Stand-in for the host (Forge): listener priorities.
package net.minecraftforge.eventbus.api;

public enum EventPriority { NORMAL }
