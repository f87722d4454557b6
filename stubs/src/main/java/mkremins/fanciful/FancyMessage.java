// A small working replacement for the fanciful chat library, not the real one: it builds Minecraft's
// chat JSON, part by part, and sends it to a player as a raw message.
package mkremins.fanciful;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FancyMessage {
	private final JsonArray parts = new JsonArray();
	private JsonObject latest;

	public FancyMessage(String text) {
		then(text);
	}

	public FancyMessage then(String text) {
		latest = new JsonObject();
		latest.addProperty("text", text);
		parts.add(latest);
		return this;
	}

	public FancyMessage color(ChatColor color) {
		latest.addProperty("color", color.name().toLowerCase());
		return this;
	}

	public FancyMessage style(ChatColor style) {
		latest.addProperty(style == ChatColor.UNDERLINE ? "underlined" : style.name().toLowerCase(), true);
		return this;
	}

	public FancyMessage tooltip(String text) {
		return event("hoverEvent", "show_text", text);
	}

	public FancyMessage command(String command) {
		return event("clickEvent", "run_command", command);
	}

	private FancyMessage event(String name, String action, String value) {
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		latest.add(name, event);
		return this;
	}

	public void send(Player player) {
		JsonObject message = new JsonObject();
		message.addProperty("text", "");
		message.add("extra", parts);
		player.sendRawMessage(message.toString());
	}
}
