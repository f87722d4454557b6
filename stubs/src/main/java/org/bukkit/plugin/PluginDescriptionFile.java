// Stand-in for Bukkit's PluginDescriptionFile: what a plugin's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final List<String> labels = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> yml = new Yaml().load(in);
		name = (String) yml.get("name");
		version = String.valueOf(yml.get("version"));
		// Nothing is checked: a missing name or main stays null, where Bukkit rejects the file
		// with InvalidDescriptionException.
		main = (String) yml.get("main");
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yml.get("commands");
		if (commands != null) {
			for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
				labels.add(command.getKey());
				if (command.getValue() != null && command.getValue().get("aliases") != null) {
					labels.addAll((List<String>) command.getValue().get("aliases"));
				}
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	/** The command names and their aliases. */
	public List<String> getLabels() {
		return labels;
	}
}
