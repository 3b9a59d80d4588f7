// Stand-in for the server API's Listener. Not the real API.
package org.bukkit.event;

public interface Listener {
}
